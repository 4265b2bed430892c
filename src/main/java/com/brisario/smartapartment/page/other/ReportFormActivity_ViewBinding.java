/*
 * Connects ReportFormActivity's annotated view fields and its onAboutClick handler to the views of
 * its layout, and undoes that connection. The constructor looks each view up by id in source and
 * stores it into the matching field of the target. For the seven clickable views, it also installs
 * a listener that calls onAboutClick and keeps the view in a field of its own. unbind may run only
 * once after construction: it clears the target's view fields and removes those seven listeners.
 */
package com.brisario.smartapartment.page.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds the activity and the clickable views from construction until unbind releases them.
 */
public class ReportFormActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public ReportFormActivity target;

    /**
     * Kept only so unbind can detach the click listeners; views bound without a click handler need
     * no such field.
     */
    public View rlLeftView;
    public View reportFormGyselView;
    public View reportFormFjselView;
    public View reportFormBtn30View;
    public View reportFormBtn90View;
    public View reportFormBtn180View;
    public View reportFormBtn360View;

    @UiThread
    public ReportFormActivity_ViewBinding(ReportFormActivity target, View source) {
        this.target = target;

        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_headPic, "field 'imgHeadPic'", ImageView.class);
        // For views that are both fields and click targets, the description also names
        // onAboutClick, so an error message mentions both uses. castView then checks the type and
        // throws IllegalStateException on a mismatch.
        View rl_left = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
        target.rlLeft = Utils.castView(rl_left, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = rl_left;
        // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
        // main thread after a click, has run. A fast double tap therefore runs onAboutClick once.
        rl_left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click target routes to the same handler, which tells them apart by view
                // id.
                target.onAboutClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);

        View reportform_gysel = Utils.findRequiredView(source, R.id.reportform_gysel, "field 'reportFormGysel' and method 'onAboutClick'");
        target.reportFormGysel = Utils.castView(reportform_gysel, R.id.reportform_gysel, "field 'reportFormGysel'", LinearLayout.class);
        reportFormGyselView = reportform_gysel;
        reportform_gysel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        target.reportFormGytv = Utils.findRequiredViewAsType(source, R.id.reportform_gytv, "field 'reportFormGytv'", TextView.class);
        target.reportFormCb1 = Utils.findRequiredViewAsType(source, R.id.reportform_cb1, "field 'reportFormCb1'", ImageView.class);

        View reportform_fjsel = Utils.findRequiredView(source, R.id.reportform_fjsel, "field 'reportFormFjsel' and method 'onAboutClick'");
        target.reportFormFjsel = Utils.castView(reportform_fjsel, R.id.reportform_fjsel, "field 'reportFormFjsel'", LinearLayout.class);
        reportFormFjselView = reportform_fjsel;
        reportform_fjsel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        target.reportFormCb2 = Utils.findRequiredViewAsType(source, R.id.reportform_cb2, "field 'reportFormCb2'", ImageView.class);
        target.reportFormRoomtv = Utils.findRequiredViewAsType(source, R.id.reportform_roomtv, "field 'reportFormRoomtv'", TextView.class);
        target.reportYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.report_yesterdayIncome, "field 'reportYesterdayIncome'", TextView.class);
        target.reportYesterdayPercent = Utils.findRequiredViewAsType(source, R.id.report_yesterdayPercent, "field 'reportYesterdayPercent'", TextView.class);
        // reportChart must be a LineChart; findRequiredViewAsType fails like castView when the
        // view has another type.
        target.reportChart = Utils.findRequiredViewAsType(source, R.id.report_chart, "field 'reportChart'", LineChart.class);

        // The four period buttons are wired the same way, each keeping its view so unbind can
        // clear the listener.
        View reportform_btn30 = Utils.findRequiredView(source, R.id.reportform_btn30, "field 'reportFormBtn30' and method 'onAboutClick'");
        target.reportFormBtn30 = Utils.castView(reportform_btn30, R.id.reportform_btn30, "field 'reportFormBtn30'", TextView.class);
        reportFormBtn30View = reportform_btn30;
        reportform_btn30.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        View reportform_btn90 = Utils.findRequiredView(source, R.id.reportform_btn90, "field 'reportFormBtn90' and method 'onAboutClick'");
        target.reportFormBtn90 = Utils.castView(reportform_btn90, R.id.reportform_btn90, "field 'reportFormBtn90'", TextView.class);
        reportFormBtn90View = reportform_btn90;
        reportform_btn90.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        View reportform_btn180 = Utils.findRequiredView(source, R.id.reportform_btn180, "field 'reportFormBtn180' and method 'onAboutClick'");
        target.reportFormBtn180 = Utils.castView(reportform_btn180, R.id.reportform_btn180, "field 'reportFormBtn180'", TextView.class);
        reportFormBtn180View = reportform_btn180;
        reportform_btn180.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        View reportform_btn360 = Utils.findRequiredView(source, R.id.reportform_btn360, "field 'reportFormBtn360' and method 'onAboutClick'");
        target.reportFormBtn360 = Utils.castView(reportform_btn360, R.id.reportform_btn360, "field 'reportFormBtn360'", TextView.class);
        reportFormBtn360View = reportform_btn360;
        reportform_btn360.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick(v);
            }
        });

        target.reportIncome = Utils.findRequiredViewAsType(source, R.id.report_income, "field 'reportIncome'", TextView.class);
        target.reportPercent = Utils.findRequiredViewAsType(source, R.id.report_percent, "field 'reportPercent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local lets the following lines still clear the activity's fields
        // after the binding itself is marked unbound.
        ReportFormActivity target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields means the activity no longer refers to the bound views through
        // them.
        target.viewStatus = null;
        target.imgLeft = null;
        target.imgHeadPic = null;
        target.rlLeft = null;
        target.tvTitle = null;
        target.imgRight = null;
        target.tvRight = null;
        target.rlRight = null;
        target.reportFormGysel = null;
        target.reportFormGytv = null;
        target.reportFormCb1 = null;
        target.reportFormFjsel = null;
        target.reportFormCb2 = null;
        target.reportFormRoomtv = null;
        target.reportYesterdayIncome = null;
        target.reportYesterdayPercent = null;
        target.reportChart = null;
        target.reportFormBtn30 = null;
        target.reportFormBtn90 = null;
        target.reportFormBtn180 = null;
        target.reportFormBtn360 = null;
        target.reportIncome = null;
        target.reportPercent = null;

        // Each listener captures target, so listeners are removed from the stored views before
        // those views are dropped. Otherwise the views would keep reaching the activity through
        // them.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        reportFormGyselView.setOnClickListener(null);
        reportFormGyselView = null;
        reportFormFjselView.setOnClickListener(null);
        reportFormFjselView = null;
        reportFormBtn30View.setOnClickListener(null);
        reportFormBtn30View = null;
        reportFormBtn90View.setOnClickListener(null);
        reportFormBtn90View = null;
        reportFormBtn180View.setOnClickListener(null);
        reportFormBtn180View = null;
        reportFormBtn360View.setOnClickListener(null);
        reportFormBtn360View = null;
    }
}
