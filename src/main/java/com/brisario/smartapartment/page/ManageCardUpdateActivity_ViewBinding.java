/*
 * Binds ManageCardUpdateActivity's header views and cardUpdateFaka by id, and sends clicks on
 * rl_left alone to onAboutClick. unbind clears the fields and that listener. The single-argument
 * constructor uses the window's decor view as the search root, and a second unbind throws.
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

public class ManageCardUpdateActivity_ViewBinding implements Unbinder {
	private ManageCardUpdateActivity target;

	/**
	 * Only rl_left gets a listener, so this is the single view unbind must detach after the
	 * activity fields are nulled.
	 */
	private View viewRlLeft;

	@UiThread
	public ManageCardUpdateActivity_ViewBinding(ManageCardUpdateActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ManageCardUpdateActivity_ViewBinding(final ManageCardUpdateActivity target, View source) {
		this.target = target;

		View view;
		// Every lookup is required: a missing id or a view of another type throws, with the quoted
		// text naming the field.
		target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
		target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onAboutClick'");
		target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
		viewRlLeft = view;
		// Repeat clicks that come too quickly are dropped before onAboutClick runs, and for
		// rl_left onAboutClick closes the screen.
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
		// cardUpdateFaka is bound as a field only and gets no click listener here.
		target.cardUpdateFaka = Utils.findRequiredViewAsType(source, R.id.card_update_faka, "field 'cardUpdateFaka'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ManageCardUpdateActivity target = this.target;
		// The target is cleared first, so a repeated unbind throws rather than clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgLeft = null;
		target.imgHeadPic = null;
		target.rlLeft = null;
		target.tvTitle = null;
		target.imgRight = null;
		target.tvRight = null;
		target.rlRight = null;
		target.cardUpdateFaka = null;

		viewRlLeft.setOnClickListener(null);
		viewRlLeft = null;
	}
}
