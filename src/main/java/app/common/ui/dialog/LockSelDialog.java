/*
 * Shows a bottom-anchored dialog with two collapsible lock lists, public and private, each backed
 * by its own adapter of the same type. Callers fill both lists with setLockData, cap the total
 * with setMaxCount and register a LockSelListener before showing. The submit button merges the
 * selections from both lists and hands them to the listener only if their count stays within the
 * cap. The separate confirm button closes the dialog and fires onConfirm. Header taps toggle each
 * list's visibility and flip its arrow icon.
 */
package app.common.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.widget.ToastUtil;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.SelRoomBean;
import com.brisario.smartapartment.page.devopr.adapter.PublicSelLockAdapter;

import java.util.ArrayList;
import java.util.List;

public class LockSelDialog {
    public AppDialog dialog;

    /**
     * Both adapters exist from construction on, because the constructor runs initView, so
     * setLockData can be called right after new.
     */
    public PublicSelLockAdapter publicAdapter, privateAdapter;
    public LinearLayout privateHeader;
    public TextView confirmButton;
    /**
     * Upper bound on combined selections, checked at submit. With the default of 0, any non-empty
     * selection is rejected until setMaxCount raises it.
     */
    public int maxCount = 0;

    public LockSelDialog(Activity activity) {
        initView(activity);
    }

    public final void initPublicList(RecyclerView recyclerView, Activity activity) {
        publicAdapter = new PublicSelLockAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(publicAdapter);
    }

    public void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public final void initView(Activity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_public_sel_lock, null);

        FrameLayout closeView = dialogView.findViewById(R.id.fl_close);
        TextView submitBtn = dialogView.findViewById(R.id.tvBtnSubmit);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Public selections come first, then private ones, copied into one new list so
                // that neither adapter's list is changed.
                List<SelRoomBean> selects = new ArrayList<>();
                selects.addAll(publicAdapter.getSelList());
                selects.addAll(privateAdapter.getSelList());
                com.orhanobut.logger.Logger.d("======已选私有锁：" + selects.size());

                // Example: with maxCount 3, two public and two private picks give 4, which is over
                // the cap, so a toast shows and the listener is not called. Submit never dismisses
                // the dialog itself.
                if (selects.size() > maxCount) {
                    ToastUtil.showToastMessage(activity, "超过公共锁最大绑定数");
                    return;
                }
                listener.onLocksSelected(selects);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //公共锁
        LinearLayout publicHeader = dialogView.findViewById(R.id.linHeaderPublic);
        ImageView ivPublicArrow = dialogView.findViewById(R.id.ivPublicArrow);
        RecyclerView rvPublicList = dialogView.findViewById(R.id.publicRecycler);
        publicHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleList(rvPublicList, ivPublicArrow);
            }
        });

        // The public adapter is created here, so its rows can be set only after construction
        // completes.
        initPublicList(rvPublicList, activity);

        //私有锁
        privateHeader = dialogView.findViewById(R.id.headerPrivate);
        ImageView ivPrivateArrow = dialogView.findViewById(R.id.ivPrivateArrow);
        RecyclerView rvPrivateList = dialogView.findViewById(R.id.privateRecycler);
        privateHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleList(rvPrivateList, ivPrivateArrow);
            }
        });

        initPrivateList(rvPrivateList, activity);


        confirmButton = dialogView.findViewById(R.id.btnConfirm);


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                dismiss3();
                listener.onConfirm();
            }
        });

        setupDialog(activity, dialogView);
    }

    public void hidePrivateHeader() {
        privateHeader.setVisibility(View.GONE);
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as collapsed and gets expanded,
     * leaving the arrow pointing up.
     */
    public final void toggleList(RecyclerView list, ImageView arrow) {
        if (list.getVisibility() == View.VISIBLE) {
            list.setVisibility(View.GONE);
            arrow.setImageResource(R.mipmap.arrow_down);
        } else {
            list.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.mipmap.arrow_up);
        }
    }

    public final void initPrivateList(RecyclerView recyclerView, Activity activity) {
        privateAdapter = new PublicSelLockAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(privateAdapter);

    }

    /**
     * Same window setup as the address dialog: titleless, cancelable, bottom-anchored, full width
     * and height, with the custom animation style.
     */
    public final void setupDialog(Activity activity, View catalogView) {
        dialog = new AppDialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setContentView(catalogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 设置高度
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
    }

    public void dismiss3() {
        if (dialog != null) dialog.dismiss();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The first argument always fills the public list and the second the private list.
     */
    public void setLockData(List<SelRoomBean> publicLockList, List<SelRoomBean> privateLockList) {
        publicAdapter.setNewData(publicLockList);
        privateAdapter.setNewData(privateLockList);
    }

    public LockSelListener listener;

    public void setListener(LockSelListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm fires from the confirm button after dismissal. onLocksSelected fires from submit
     * with the merged selection that passed the cap.
     */
    public interface LockSelListener {

        void onConfirm();

        void onLocksSelected(List<SelRoomBean> locks);
    }
}
