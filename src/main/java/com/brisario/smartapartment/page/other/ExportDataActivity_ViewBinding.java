/*
 * Connects an ExportDataActivity to its views under a given root: each required view is looked up
 * by id and stored in the activity's field, and seven of them (the two header areas, the two time
 * labels, the two selector rows and the search button) get a click listener that calls the
 * activity's single onClick, which tells them apart by view id. Each clickable view is also kept
 * here so unbind can take its listener off again. unbind nulls the activity's fields and these
 * references, and works once only.
 */
package com.brisario.smartapartment.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class ExportDataActivity_ViewBinding implements Unbinder {
    public ExportDataActivity target;

    /**
     * One reference per clickable view; unbind uses these to remove exactly the listeners the
     * constructor added, then drops them.
     */
    public View viewRlLeft;
    public View viewRlRight;
    public View viewExportStartTime;
    public View viewExportEndTime;
    public View viewExportGyLl;
    public View viewExportTypeLl;
    public View viewExportSearch;

    /**
     * Meant for the UI thread; every lookup is required, so a layout missing any listed id or
     * holding a view of another type makes the constructor throw with the quoted field text in the
     * message.
     */
    @UiThread
    public ExportDataActivity_ViewBinding(final ExportDataActivity target, View source) {
        this.target = target;

        View view;
        // Taken as a plain View with no cast, matching the field's declared type.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        viewRlLeft = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before the previous one has
        // been let through, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same target method with the clicked view, so
                // ExportDataActivity.onClick needs a case for each of these ids.
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        viewRlRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_start_time, "field 'exportStartTime' and method 'onClick'");
        target.exportStartTime = Utils.castView(view, R.id.export_start_time, "field 'exportStartTime'", TextView.class);
        viewExportStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_end_time, "field 'exportEndTime' and method 'onClick'");
        target.exportEndTime = Utils.castView(view, R.id.export_end_time, "field 'exportEndTime'", TextView.class);
        viewExportEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.exportGyTv = Utils.findRequiredViewAsType(source, R.id.export_gy_tv, "field 'exportGyTv'", TextView.class);
        target.exportGyImg = Utils.findRequiredViewAsType(source, R.id.export_gy_img, "field 'exportGyImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.export_gy_ll, "field 'exportGyLl' and method 'onClick'");
        target.exportGyLl = Utils.castView(view, R.id.export_gy_ll, "field 'exportGyLl'", LinearLayout.class);
        viewExportGyLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.exportTypeTv = Utils.findRequiredViewAsType(source, R.id.export_type_tv, "field 'exportTypeTv'", TextView.class);
        target.exportTypeImg = Utils.findRequiredViewAsType(source, R.id.export_type_img, "field 'exportTypeImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.export_type_ll, "field 'exportTypeLl' and method 'onClick'");
        target.exportTypeLl = Utils.castView(view, R.id.export_type_ll, "field 'exportTypeLl'", LinearLayout.class);
        viewExportTypeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.export_search, "field 'exportSearch' and method 'onClick'");
        target.exportSearch = Utils.castView(view, R.id.export_search, "field 'exportSearch'", Button.class);
        viewExportSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The result list gets no listener here; its layout manager and adapters are set by the
        // activity itself.
        target.exportSearchRv = Utils.findRequiredViewAsType(source, R.id.export_search_rv, "field 'exportSearchRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportDataActivity target = this.target;
        // Reading and nulling target first makes a repeated unbind throw rather than touch
        // already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.exportStartTime = null;
        target.exportEndTime = null;
        target.exportGyTv = null;
        target.exportGyImg = null;
        target.exportGyLl = null;
        target.exportTypeTv = null;
        target.exportTypeImg = null;
        target.exportTypeLl = null;
        target.exportSearch = null;
        target.exportSearchRv = null;

        // Listeners are removed through the kept views rather than the activity's fields, which
        // were nulled just above.
        viewRlLeft.setOnClickListener(null);
        viewRlLeft = null;
        viewRlRight.setOnClickListener(null);
        viewRlRight = null;
        viewExportStartTime.setOnClickListener(null);
        viewExportStartTime = null;
        viewExportEndTime.setOnClickListener(null);
        viewExportEndTime = null;
        viewExportGyLl.setOnClickListener(null);
        viewExportGyLl = null;
        viewExportTypeLl.setOnClickListener(null);
        viewExportTypeLl = null;
        viewExportSearch.setOnClickListener(null);
        viewExportSearch = null;
    }
}
