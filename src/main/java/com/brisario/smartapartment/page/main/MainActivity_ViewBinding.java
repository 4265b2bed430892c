/*
 * Connects the main screen's views to a MainActivity's fields and routes clicks on its title bar
 * and drawer entries to onAboutClick. The constructor looks up each view by id in the given source
 * view, casts it to the field's type, and stores it on the target. Each clickable view is also
 * kept in a field here so unbind can remove its listener later. unbind may be called only once: it
 * clears every target field, detaches each listener and drops the kept views.
 */
package com.brisario.smartapartment.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.view.ImageViewPlus;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding was already
   * released.
   */
  public MainActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can remove that
   * listener.
   */
  public View rlLeftView;
  public View rlRightView;
  public View mainUseLLView;
  public View mainUseHeadView;
  public View mainCreateGyView;
  public View mainToFormView;
  public View mainInstructionsView;
  public View mainMessageView;
  public View mainAboutView;
  public View mainExitView;
  public View mainOtherView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. A view of the wrong class
    // throws instead of being assigned.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageViewPlus.class);
    // A view that is both a field and a click target is looked up once, then cast, kept, and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps do
    // not call onAboutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share onAboutClick, which has to tell them apart by the view passed
        // in.
        target.onAboutClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // Views without a click handler are only looked up and stored.
    target.mainRefresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mainRefresh'", SwipeRefreshLayout.class);
    target.mainSrarchGyLL = Utils.findRequiredViewAsType(source, R.id.main_srarch_gy_ll, "field 'mainSrarchGyLL'", LinearLayout.class);
    target.mainSrarchGyEd = Utils.findRequiredViewAsType(source, R.id.main_srarch_gy_ed, "field 'mainSrarchGyEd'", EditText.class);
    target.mainGyRv = Utils.findRequiredViewAsType(source, R.id.main_gy_rv, "field 'mainGyRv'", RecyclerView.class);
    // The same find, cast, keep and listen sequence repeats for each clickable drawer entry below.
    view = Utils.findRequiredView(source, R.id.main_use_ll, "field 'mainUseLL' and method 'onAboutClick'");
    target.mainUseLL = Utils.castView(view, R.id.main_use_ll, "field 'mainUseLL'", LinearLayout.class);
    mainUseLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_use_head, "field 'mainUseHead' and method 'onAboutClick'");
    target.mainUseHead = Utils.castView(view, R.id.main_use_head, "field 'mainUseHead'", ImageViewPlus.class);
    mainUseHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    target.mainUserName = Utils.findRequiredViewAsType(source, R.id.main_user_name, "field 'mainUserName'", TextView.class);
    target.mainUserPhone = Utils.findRequiredViewAsType(source, R.id.main_user_phone, "field 'mainUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_create_gy, "field 'mainCreateGy' and method 'onAboutClick'");
    target.mainCreateGy = Utils.castView(view, R.id.main_create_gy, "field 'mainCreateGy'", LinearLayout.class);
    mainCreateGyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_to_form, "field 'mainToForm' and method 'onAboutClick'");
    target.mainToForm = Utils.castView(view, R.id.main_to_form, "field 'mainToForm'", LinearLayout.class);
    mainToFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_instructions, "field 'mainInstructions' and method 'onAboutClick'");
    target.mainInstructions = Utils.castView(view, R.id.main_instructions, "field 'mainInstructions'", LinearLayout.class);
    mainInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_message, "field 'mainMessage' and method 'onAboutClick'");
    target.mainMessage = Utils.castView(view, R.id.main_message, "field 'mainMessage'", LinearLayout.class);
    mainMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_about, "field 'mainAbout' and method 'onAboutClick'");
    target.mainAbout = Utils.castView(view, R.id.main_about, "field 'mainAbout'", LinearLayout.class);
    mainAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The exit entry also goes to onAboutClick; this binding has no separate handler for it.
    view = Utils.findRequiredView(source, R.id.main_exit, "field 'mainExit' and method 'onAboutClick'");
    target.mainExit = Utils.castView(view, R.id.main_exit, "field 'mainExit'", LinearLayout.class);
    mainExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
    // The drawer layout is stored without a listener.
    target.mainDl = Utils.findRequiredViewAsType(source, R.id.main_dl, "field 'mainDl'", DrawerLayout.class);
    // main_other_set is bound only for its click. No target field receives it, so unbind has no
    // field to clear for it.
    view = Utils.findRequiredView(source, R.id.main_other_set, "method 'onAboutClick'");
    mainOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the field first, so a second unbind call fails the
    // check below instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds these views after
    // unbinding.
    target.imgLeft = null;
    target.imgHeadPic = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.tvRight = null;
    target.rlRight = null;
    target.mainRefresh = null;
    target.mainSrarchGyLL = null;
    target.mainSrarchGyEd = null;
    target.mainGyRv = null;
    target.mainUseLL = null;
    target.mainUseHead = null;
    target.mainUserName = null;
    target.mainUserPhone = null;
    target.mainCreateGy = null;
    target.mainToForm = null;
    target.mainInstructions = null;
    target.mainMessage = null;
    target.mainAbout = null;
    target.mainExit = null;
    target.mainDl = null;

    // Listeners are removed before the kept views are dropped. Each listener captures the target,
    // so leaving them attached would keep the activity reachable through its views.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    mainUseLLView.setOnClickListener(null);
    mainUseLLView = null;
    mainUseHeadView.setOnClickListener(null);
    mainUseHeadView = null;
    mainCreateGyView.setOnClickListener(null);
    mainCreateGyView = null;
    mainToFormView.setOnClickListener(null);
    mainToFormView = null;
    mainInstructionsView.setOnClickListener(null);
    mainInstructionsView = null;
    mainMessageView.setOnClickListener(null);
    mainMessageView = null;
    mainAboutView.setOnClickListener(null);
    mainAboutView = null;
    mainExitView.setOnClickListener(null);
    mainExitView = null;
    // mainOtherView is detached too, even though no target field matches it.
    mainOtherView.setOnClickListener(null);
    mainOtherView = null;
  }
}
