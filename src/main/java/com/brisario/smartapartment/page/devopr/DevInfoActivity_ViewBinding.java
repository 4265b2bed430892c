/*
 * Connects DevInfoActivity's annotated fields and click handler to its inflated layout. The
 * constructor looks each id up in the source view, casts it to the field's type and stores it on
 * the target. It also attaches a debouncing listener to the five clickable containers, which
 * forwards to target.onClick. Those five views are kept here so unbind can remove the listeners;
 * unbind nulls the target's view fields, and a second call throws.
 */
package com.brisario.smartapartment.page.devopr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.brisario.smartapartment.view.MyEditText;

public class DevInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value marks bindings as already released.
	 */
	public DevInfoActivity target;

	/**
	 * Kept only so unbind can remove the click listeners from these views.
	 */
	public View rlLeftView;
	public View rlRightView;
	public View roomtypeLlView;
	public View floorLlView;
	public View loudongLlView;

	@UiThread
	public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
		this.target = target;

		View view;
		target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
		target.imgHeadPic = Utils.findRequiredViewAsType(source, R.id.img_head_pic, "field 'imgHeadPic'", ImageView.class);
		// findRequiredView plus castView is used where the view also needs a listener, so the raw
		// view can be kept and given one; findRequiredViewAsType alone serves the plain fields.
		view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
		target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
		rlLeftView = view;
		// The debouncing listener ignores a click that follows another too closely, then passes
		// the view to onClick, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
		target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
		rlRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.devinfoName = Utils.findRequiredViewAsType(source, R.id.devinfo_name, "field 'devinfoName'", EditText.class);
		target.devinfoRoomtypeTv = Utils.findRequiredViewAsType(source, R.id.devinfo_roomtype_tv, "field 'devinfoRoomtypeTv'", MyEditText.class);
		view = Utils.findRequiredView(source, R.id.devinfo_roomtype_ll, "field 'devinfoRoomtypeLl' and method 'onClick'");
		target.devinfoRoomtypeLl = Utils.castView(view, R.id.devinfo_roomtype_ll, "field 'devinfoRoomtypeLl'", LinearLayout.class);
		roomtypeLlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.devinfoFloorTv = Utils.findRequiredViewAsType(source, R.id.devinfo_floor_tv, "field 'devinfoFloorTv'", EditText.class);
		view = Utils.findRequiredView(source, R.id.devinfo_floor_ll, "field 'devinfoFloorLl' and method 'onClick'");
		target.devinfoFloorLl = Utils.castView(view, R.id.devinfo_floor_ll, "field 'devinfoFloorLl'", LinearLayout.class);
		floorLlView = view;
		// The floor row gets the same forwarding listener, though onClick has no case for its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.devinfoRemark = Utils.findRequiredViewAsType(source, R.id.devinfo_remark, "field 'devinfoRemark'", EditText.class);
		target.devinfoDevnameTv = Utils.findRequiredViewAsType(source, R.id.devinfo_devname_tv, "field 'devinfoDevnameTv'", TextView.class);
		target.devinfoDevnameLl = Utils.findRequiredViewAsType(source, R.id.devinfo_devname_ll, "field 'devinfoDevnameLl'", LinearLayout.class);
		target.devinfoMacTv = Utils.findRequiredViewAsType(source, R.id.devinfo_mac_tv, "field 'devinfoMacTv'", TextView.class);
		target.devinfoMacLl = Utils.findRequiredViewAsType(source, R.id.devinfo_mac_ll, "field 'devinfoMacLl'", LinearLayout.class);
		target.devinfoLoudongEd = Utils.findRequiredViewAsType(source, R.id.devinfo_loudong_ed, "field 'devinfoLoudongEd'", MyEditText.class);
		view = Utils.findRequiredView(source, R.id.devinfo_loudong_ll, "field 'devinfoLoudongLl' and method 'onClick'");
		target.devinfoLoudongLl = Utils.castView(view, R.id.devinfo_loudong_ll, "field 'devinfoLoudongLl'", LinearLayout.class);
		loudongLlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.devinfoRoomNameArrow = Utils.findRequiredViewAsType(source, R.id.devinfo_room_name_arrow, "field 'devinfoRoomNameArrow'", ImageView.class);
		target.devinfoRoomTypeArrow = Utils.findRequiredViewAsType(source, R.id.devinfo_room_type_arrow, "field 'devinfoRoomTypeArrow'", ImageView.class);
		target.devinfoRoomFloorArrow = Utils.findRequiredViewAsType(source, R.id.devinfo_room_floor_arrow, "field 'devinfoRoomFloorArrow'", ImageView.class);
		target.devinfoRoomBlockArrow = Utils.findRequiredViewAsType(source, R.id.devinfo_room_block_arrow, "field 'devinfoRoomBlockArrow'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DevInfoActivity target = this.target;
		// Guards against a second unbind, since target is null after the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is released before its fields so a repeated call fails at the check
		// above.
		this.target = null;

		// Nulling the fields drops the activity's references to the layout's views.
		target.imgLeft = null;
		target.imgHeadPic = null;
		target.rlLeft = null;
		target.tvTitle = null;
		target.imgRight = null;
		target.tvRight = null;
		target.rlRight = null;
		target.devinfoName = null;
		target.devinfoRoomtypeTv = null;
		target.devinfoRoomtypeLl = null;
		target.devinfoFloorTv = null;
		target.devinfoFloorLl = null;
		target.devinfoRemark = null;
		target.devinfoDevnameTv = null;
		target.devinfoDevnameLl = null;
		target.devinfoMacTv = null;
		target.devinfoMacLl = null;
		target.devinfoLoudongEd = null;
		target.devinfoLoudongLl = null;
		target.devinfoRoomNameArrow = null;
		target.devinfoRoomTypeArrow = null;
		target.devinfoRoomFloorArrow = null;
		target.devinfoRoomBlockArrow = null;

		// Listeners are removed and the kept views dropped so clicks no longer reach the activity.
		rlLeftView.setOnClickListener(null);
		rlLeftView = null;
		rlRightView.setOnClickListener(null);
		rlRightView = null;
		roomtypeLlView.setOnClickListener(null);
		roomtypeLlView = null;
		floorLlView.setOnClickListener(null);
		floorLlView = null;
		loudongLlView.setOnClickListener(null);
		loudongLlView = null;
	}
}
