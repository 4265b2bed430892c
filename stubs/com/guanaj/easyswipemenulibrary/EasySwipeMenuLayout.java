package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.brisario.smartapartment.R;

/**
 * Stands in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary, not served by Maven Central):
 * a row whose content child is swiped left to show a menu child beside it. The children are named
 * by the attributes app:contentView and app:rightMenuView (ids; without contentView the first child
 * is the content). The menu lies right of the content's bounds and is shown by scrolling this
 * layout; a swipe past half the menu opens it.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private final int contentId;
    private final int rightMenuId;
    private final int touchSlop;
    private final Scroller scroller;
    private View content;
    private View rightMenu;
    private float downX;
    private float lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout, defStyleAttr, 0);
        contentId = a.getResourceId(R.styleable.EasySwipeMenuLayout_contentView, View.NO_ID);
        rightMenuId = a.getResourceId(R.styleable.EasySwipeMenuLayout_rightMenuView, View.NO_ID);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Closes the open menu, showing the content alone.
     */
    public void a() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void findChildren() {
        content = contentId != View.NO_ID ? findViewById(contentId) : getChildAt(0);
        rightMenu = rightMenuId != View.NO_ID ? findViewById(rightMenuId) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = content == null ? 0 : content.getMeasuredWidth();
        int height = content == null ? 0 : content.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The menu takes the content's height.
        if (rightMenu != null && rightMenu.getVisibility() != GONE) {
            rightMenu.measure(getChildMeasureSpec(widthMeasureSpec, 0, rightMenu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (rightMenu != null) {
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
        }
    }

    private int menuWidth() {
        return rightMenu == null || rightMenu.getVisibility() == GONE ? 0 : rightMenu.getMeasuredWidth();
    }

    /** A move past the touch slop starts a swipe: the parent may no longer take the gesture. */
    private boolean startDrag(MotionEvent ev) {
        if (dragging || Math.abs(ev.getX() - downX) <= touchSlop) {
            return false;
        }
        dragging = true;
        lastX = ev.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // A swipe, not a tap: this layout's own press ends.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    lastX = ev.getX();
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int scrollX = getScrollX();
                    int target = scrollX > menuWidth() / 2 ? menuWidth() : 0;
                    scroller.startScroll(scrollX, 0, target - scrollX, 0);
                    invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
