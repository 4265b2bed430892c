/*
 * Builds a focusable popup with a vertical list of PopRvItemBean entries and passes its two
 * outcomes to the listeners held in fields. createPopup inflates the layout and routes list child
 * clicks so they close the window, then report the tapped position and entry. It also routes the
 * window's own dismiss to the dismiss listener, so a pick reaches that listener too. Both
 * listeners are read when the event happens, so they may be set before or after createPopup.
 * release clears the listeners before closing the window, so that last close reports to no one.
 */
package app.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.PopRvItemBean;
import com.brisario.smartapartment.view.pop.PopRvSelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

/**
 * 选择弹窗: a popup listing entries to choose one from; the choice goes to the item select
 * listener and closes the popup, a close goes to the dismiss listener.
 */
public class PopupHelper {

    public interface DismissListener {
        void onDismiss();
    }

    public interface ItemSelectListener {
        void onItemSelected(int position, PopRvItemBean item);
    }

    public PopupWindow popupWindow;
    public DismissListener dismissListener;
    public ItemSelectListener itemSelectListener;

    /**
     * The click handler reads the popupWindow field when a click arrives, not when it is built.
     * The field is assigned further down, before the returned window can be shown, and each call
     * replaces it.
     */
    public PopupWindow createPopup(Activity activity, final List<PopRvItemBean> items) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_export_gy, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.pop_gy_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new PopRvSelAdapter(items));
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was given, so this is the tapped
                // entry. It is read before dismissing so it can be handed to the listener
                // afterwards.
                PopRvItemBean item = items.get(position);
                popupWindow.dismiss();
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position, item);
                }
            }
        });
        // The last argument makes the window focusable, so it takes key input while it is shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        return popupWindow;
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /** Closes a popup still open and lets go of the listeners. */
    public void release() {
        dismissListener = null;
        itemSelectListener = null;
        // The guard skips dismiss when no popup was created or it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
