/*
 * Shows a bottom sheet with a selectable list in a RecyclerView, built entirely in the
 * constructor: initView inflates the layout, wires the clicks, creates the adapter, then creates
 * the dialog. Callers fill rows with setData, call show, and read the selected values as strings
 * through getSelectedLocks, which asks the adapter. A select-all checkbox writes its state into
 * every row, and a header opens or closes the list. Both the OK text and the overlay close the
 * dialog.
 */
package app.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.PubLockSelBean;
import com.brisario.smartapartment.page.order.adapter.PubLockAuthAdapter;

import java.util.List;

/**
 * 大门锁权限Dialog
 */

public class LockAuthDialog {

	/**
	 * Created once by createDialog during construction and reused for every show.
	 */
	public AppDialog dialog;

	/**
	 * Assigned in setupAdapter; the click and check listeners below read this field only when they
	 * fire, after construction has finished.
	 */
	public PubLockAuthAdapter adapter;

	public LockAuthDialog(Activity activity) {
		initView(activity);
	}


	public final void initView(Activity activity) {

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pub_auth, null);

		FrameLayout overlay = view.findViewById(R.id.dialog_pub_auth_overlay);
		TextView okText = view.findViewById(R.id.dialog_pub_auth_ok);

		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only logs the selected count. The selection stays in the adapter, so
				// getSelectedLocks still returns it after the dialog closes.
				Logger.log("======已选大门锁：" + adapter.getSelectedPubDids().size());
				dismiss2();
			}
		});

		//		点击空白
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		LinearLayout linearLayout = view.findViewById(R.id.dialog_pub_auth_toggle_layout);
		ImageView arrowImage = view.findViewById(R.id.dialog_pub_auth_arrow);

		FrameLayout allSelectLayout = view.findViewById(R.id.dialog_pub_auth_all_select_layout);
		CheckBox allSelectCheckBox = view.findViewById(R.id.dialog_pub_auth_all_select);

		RecyclerView recyclerView = view.findViewById(R.id.dialog_pub_auth_recycle_view);

		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleList(recyclerView, arrowImage);
			}
		});

		allSelectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the checkbox; the change listener below then applies the new state to
				// every row.
				if (allSelectCheckBox.isChecked()) {
					allSelectCheckBox.setChecked(false);
				} else {
					allSelectCheckBox.setChecked(true);
				}
			}
		});

		allSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sets every row to the checkbox state and refreshes the whole list. A setChecked
				// call with an unchanged value does not fire this.
				for (int i = 0; i < adapter.getData().size(); i++) {
					adapter.getData().get(i).setSel(isChecked);
				}
				adapter.notifyDataSetChanged();
			}
		});

		setupAdapter(recyclerView,activity);

		createDialog(activity,view);

	}

	/**
	 * Shows or hides the list and swaps the arrow image to match; the starting state is whatever
	 * visibility the layout gives the list.
	 */
	public final void toggleList(RecyclerView recyclerView,ImageView arrowImage){
		if(recyclerView.getVisibility() == View.VISIBLE){
			recyclerView.setVisibility(View.GONE);
			arrowImage.setImageResource(R.mipmap.icon_arrow_allocate);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.mipmap.ic_expand);
		}
	}

	public final void setupAdapter(RecyclerView recyclerView,Activity activity) {

		// Starts with no data; rows arrive through setData.
		adapter = new PubLockAuthAdapter(null);

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(adapter);
	}


	public void setData(List<PubLockSelBean> lockSelBeanList) {
		// Replaces the adapter's rows; the select-all checkbox keeps its current state.
		adapter.setNewData(lockSelBeanList);

	}

	public List<String> getSelectedLocks(){
		return  adapter.getSelectedPubDids();
	}

	public void show() {
		// Skips the call when the dialog is already showing.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss2() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public final void createDialog(Activity activity, View view) {
		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		if (windowParams != null) {
			// Full height here, unlike the wrap-content sheets in DialogBuilder.
			windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(windowParams);
		}
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
	}



}
