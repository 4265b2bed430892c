/*
 * Connects MainActivity's view fields to views found by id, routes clicks on eight of them to
 * onAboutClick, and undoes all of it in unbind. For each clickable view, the constructor stores
 * the view in the activity field and also keeps its own reference, so the listener can still be
 * removed after the fields are nulled. unbind clears the target first, then every field, then
 * every listener, and it can run only once.
 */
package com.brisario.smartapartment.page;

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
import com.brisario.smartapartment.page.view.ImageViewPlus;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * The target is set from construction until unbind, and null afterwards marks the bindings as
	 * cleared.
	 */
	private MainActivity target;

	/**
	 * These are kept apart from the activity's fields because unbind nulls those fields before it
	 * removes the listeners.
	 */
	private View viewRlLeft;
	private View viewRlRight;
	private View viewMainUseHead;
	private View viewMainCreateGy;
	private View viewMainToForm;
	private View viewMainInstructions;
	private View viewMainAbout;
	private View viewMainExit;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// The window's decor view is used as the root, so each id is searched across the
		// activity's whole window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or the view has another type, and the
		// quoted description names the field in that error.
		target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
		target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
		// A clickable view is found once, cast for its field, saved for unbind, and then given its
		// listener.
		view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
		target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
		viewRlLeft = view;
		// The debouncing listener drops repeat clicks that come too quickly, then passes the view
		// to onAboutClick, which tells the buttons apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onAboutClick'");
		target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
		viewRlRight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		target.mainRefresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mainRefresh'", SwipeRefreshLayout.class);
		// The search box is bound but gets no listener here.
		target.mainSrarchGyEd = Utils.findRequiredViewAsType(source, R.id.main_srarch_gy_ed, "field 'mainSrarchGyEd'", EditText.class);
		target.mainGyRv = Utils.findRequiredViewAsType(source, R.id.main_gy_rv, "field 'mainGyRv'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.main_use_head, "field 'mainUseHead' and method 'onAboutClick'");
		target.mainUseHead = Utils.castView(view, R.id.main_use_head, "field 'mainUseHead'", ImageViewPlus.class);
		viewMainUseHead = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		target.mainUserName = Utils.findRequiredViewAsType(source, R.id.main_user_name, "field 'mainUserName'", TextView.class);
		target.mainUserPhone = Utils.findRequiredViewAsType(source, R.id.main_user_phone, "field 'mainUserPhone'", TextView.class);
		view = Utils.findRequiredView(source, R.id.main_create_gy, "field 'mainCreateGy' and method 'onAboutClick'");
		target.mainCreateGy = Utils.castView(view, R.id.main_create_gy, "field 'mainCreateGy'", LinearLayout.class);
		viewMainCreateGy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.main_to_form, "field 'mainToForm' and method 'onAboutClick'");
		target.mainToForm = Utils.castView(view, R.id.main_to_form, "field 'mainToForm'", LinearLayout.class);
		viewMainToForm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.main_instructions, "field 'mainInstructions' and method 'onAboutClick'");
		target.mainInstructions = Utils.castView(view, R.id.main_instructions, "field 'mainInstructions'", LinearLayout.class);
		viewMainInstructions = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.main_about, "field 'mainAbout' and method 'onAboutClick'");
		target.mainAbout = Utils.castView(view, R.id.main_about, "field 'mainAbout'", LinearLayout.class);
		viewMainAbout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.main_exit, "field 'mainExit' and method 'onAboutClick'");
		target.mainExit = Utils.castView(view, R.id.main_exit, "field 'mainExit'", LinearLayout.class);
		viewMainExit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		// onAboutClick uses this drawer to open the side panel when rl_left is clicked.
		target.mainDl = Utils.findRequiredViewAsType(source, R.id.main_dl, "field 'mainDl'", DrawerLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Taking and nulling the target before anything else makes a second call throw instead of
		// clearing twice.
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this point, code in the activity that touches these view fields finds null.
		target.imgLeft = null;
		target.imgHeadPic = null;
		target.rlLeft = null;
		target.tvTitle = null;
		target.imgRight = null;
		target.tvRight = null;
		target.rlRight = null;
		target.mainRefresh = null;
		target.mainSrarchGyEd = null;
		target.mainGyRv = null;
		target.mainUseHead = null;
		target.mainUserName = null;
		target.mainUserPhone = null;
		target.mainCreateGy = null;
		target.mainToForm = null;
		target.mainInstructions = null;
		target.mainAbout = null;
		target.mainExit = null;
		target.mainDl = null;

		// Listeners are removed through the saved views because the activity fields are already
		// null, so the views stop calling into the activity.
		viewRlLeft.setOnClickListener(null);
		viewRlLeft = null;
		viewRlRight.setOnClickListener(null);
		viewRlRight = null;
		viewMainUseHead.setOnClickListener(null);
		viewMainUseHead = null;
		viewMainCreateGy.setOnClickListener(null);
		viewMainCreateGy = null;
		viewMainToForm.setOnClickListener(null);
		viewMainToForm = null;
		viewMainInstructions.setOnClickListener(null);
		viewMainInstructions = null;
		viewMainAbout.setOnClickListener(null);
		viewMainAbout = null;
		viewMainExit.setOnClickListener(null);
		viewMainExit = null;
	}
}
