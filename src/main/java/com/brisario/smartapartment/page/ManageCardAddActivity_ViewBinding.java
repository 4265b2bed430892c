/*
 * Binds ManageCardAddActivity's header views and add button by id and wires a click handler only
 * on rl_left, which calls onAboutClick. unbind reverses both. The single-argument constructor
 * searches the window's decor view, and unbind can run only once.
 */
package com.brisario.smartapartment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisario.smartapartment.R;

public class ManageCardAddActivity_ViewBinding implements Unbinder {
	private ManageCardAddActivity target;

	/**
	 * This is the only clickable view. It is saved so unbind can remove its listener after the
	 * activity fields are cleared.
	 */
	private View viewRlLeft;

	@UiThread
	public ManageCardAddActivity_ViewBinding(ManageCardAddActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ManageCardAddActivity_ViewBinding(final ManageCardAddActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if its id is absent or the view has another type, so the layout must
		// contain every one of these ids.
		target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
		target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
		target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
		viewRlLeft = view;
		// Rapid repeat clicks are filtered out before onAboutClick runs, and for this id
		// onAboutClick finishes the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAboutClick(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
		// The add button gets a field but no listener from this binding.
		target.cardAddBtn = Utils.findRequiredViewAsType(source, R.id.card_add_btn, "field 'cardAddBtn'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ManageCardAddActivity target = this.target;
		// The target is nulled before anything else, so a second unbind throws instead of clearing
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgLeft = null;
		target.imgHeadPic = null;
		target.rlLeft = null;
		target.tvTitle = null;
		target.imgRight = null;
		target.tvRight = null;
		target.rlRight = null;
		target.cardAddBtn = null;

		viewRlLeft.setOnClickListener(null);
		viewRlLeft = null;
	}
}
