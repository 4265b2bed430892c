/*
 * Holds dialog settings in public fields, set through chainable setters, and builds one of several
 * dialogs from them. Each build method first closes the dialog this builder is still showing, then
 * inflates a layout and copies the stored texts, colours and listeners into it. It records the new
 * dialog and its button or input views in fields and returns the dialog without showing it.
 * Settings persist between builds until they are changed, so a reused builder carries the first
 * dialog's text into the second; reset clears only the listeners and the dialog reference.
 */
package app.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;

public class DialogBuilder {

	//自定义对话框
	public AppDialog dialog;

	//标题
	public String title;
	//消息
	public String message;

	//提示
	public String hint;

	//输入文本
	public String inputValue;

	//左按钮
	public View leftButton;

	//右按钮
	public View rightButton;

	//左按钮字颜色
	public int leftColor = 0xff666666;

	//左按钮文字
	public String leftText = "取消";
	//左按钮点击事件
	public View.OnClickListener leftListener;

	//右按钮字颜色
	public int rightColor = 0xff7270d3;

	//右按钮文字
	public String rightText = "确定";
	//右按钮点击事件
	public View.OnClickListener rightListener;


	//输入框
	public EditText inputField;

	/**
	 * 提醒
	 */
	public Dialog createAlertDialog(Activity activity) {

		// Only this builder's previous dialog is closed, and only if it is showing; that instance
		// is then replaced below.
		dismiss();

		final View viewGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
		TextView titleText = (TextView) viewGroup.findViewById(R.id.dialog_alert_title);
		TextView messageText = (TextView) viewGroup.findViewById(R.id.dialog_alert_message);
		TextView okText = (TextView) viewGroup.findViewById(R.id.dialog_alert_ok);

		// The alert uses only the right-hand settings; leftText, leftColor and leftListener are
		// not read here.
		titleText.setText(title);
		messageText.setText(message);
		okText.setText(rightText);
		okText.setTextColor(rightColor);
		rightButton = okText;

		// Without a right listener, the OK text gets no click handler, so the dialog closes only
		// through cancellation, which setCancelable(true) allows.
		if (rightListener != null) {
			okText.setOnClickListener(rightListener);
		}

		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before content is added, as Android requires; setting
		// content first would make requestWindowFeature throw.
		dialog.getWindow().setContentView(viewGroup);
		// Returned unshown; the caller must call show().
		return dialog;
	}

	/**
	 * 确认框
	 */
	public Dialog createConfirmDialog(Activity activity) {

		dismiss();

		final View viewGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
		TextView titleText = (TextView) viewGroup.findViewById(R.id.dialog_confirm_title);
		TextView contentText = (TextView) viewGroup.findViewById(R.id.dialog_confirm_message);

		TextView cancelText = (TextView) viewGroup.findViewById(R.id.dialog_confirm_cancel);
		TextView okText = (TextView) viewGroup.findViewById(R.id.dialog_confirm_ok);


		cancelText.setTextColor(leftColor);
		cancelText.setText(leftText);

		okText.setTextColor(rightColor);
		okText.setText(rightText);

		titleText.setText(title);
		contentText.setText(message);

		leftButton = cancelText;
		rightButton = okText;

		if (leftListener != null) {
			cancelText.setOnClickListener(leftListener);
		} else {
			// The default cancel handler calls the builder's dismiss, which closes whatever dialog
			// the field holds at click time, normally this one.
			cancelText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		if (rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		}

		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setContentView(viewGroup);
		return dialog;
	}


	/**
	 * 带输入框确认
	 */
	public Dialog createInputDialog(Activity activity) {

		dismiss();

		final View viewGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
		TextView titleText = (TextView) viewGroup.findViewById(R.id.dialog_input_title);

		EditText inputEditText = (EditText) viewGroup.findViewById(R.id.dialog_input_edit);

		TextView cancelText = (TextView) viewGroup.findViewById(R.id.dialog_input_cancel);
		TextView okText = (TextView) viewGroup.findViewById(R.id.dialog_input_ok);

		titleText.setText(title);
		inputEditText.setHint(hint);

		// Only leftColor is applied; leftText is not copied, so the cancel label is whatever the
		// layout defines.
		cancelText.setTextColor(leftColor);

		okText.setTextColor(rightColor);
		okText.setText(rightText);

		leftButton = cancelText;
		rightButton = okText;
		// Kept so that getInputValue can read the typed text later.
		inputField = inputEditText;

		if (leftListener != null) {
			cancelText.setOnClickListener(leftListener);
		} else {
			cancelText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		if (rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		}

		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setContentView(viewGroup);
		return dialog;
	}


	/**
	 * 带标题/内容/输入框确认
	 */
	public Dialog createInputMessageDialog(Activity activity) {

		dismiss();

		// Same flow as createInputDialog, plus a message line under the title.
		final View viewGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_input_message, null);
		TextView titleText = (TextView) viewGroup.findViewById(R.id.dialog_input_message_title);
		TextView messageText = (TextView) viewGroup.findViewById(R.id.dialog_input_message_message);

		EditText inputEditText = (EditText) viewGroup.findViewById(R.id.dialog_input_message_edit);

		TextView cancelText = (TextView) viewGroup.findViewById(R.id.dialog_input_message_cancel);
		TextView okText = (TextView) viewGroup.findViewById(R.id.dialog_input_message_ok);

		titleText.setText(title);
		messageText.setText(message);
		inputEditText.setHint(hint);

		cancelText.setTextColor(leftColor);

		okText.setTextColor(rightColor);
		okText.setText(rightText);

		leftButton = cancelText;
		rightButton = okText;
		inputField = inputEditText;

		if (leftListener != null) {
			cancelText.setOnClickListener(leftListener);
		} else {
			cancelText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		if (rightListener != null) {
			rightButton.setOnClickListener(rightListener);
		}

		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setContentView(viewGroup);
		return dialog;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setHint(String hint) {
		this.hint = hint;
		return this;
	}

	/**
	 * Also resets the colour to the default 0xff666666, replacing any colour set earlier by
	 * setLeftButton.
	 */
	public DialogBuilder setLeftText(String text) {
		leftText = text;
		leftColor = 0xff666666;
		return this;
	}

	public DialogBuilder setLeftButton(String text, int color) {
		leftText = text;
		leftColor = color;
		return this;
	}

	public DialogBuilder setLeftListener(View.OnClickListener listener) {
		leftListener = listener;
		return this;
	}

	/**
	 * Likewise restores the default right colour 0xff7270d3.
	 */
	public DialogBuilder setRightText(String text) {
		rightText = text;
		rightColor = 0xff7270d3;
		return this;
	}

	public DialogBuilder setRightButton(String text, int color) {
		rightText = text;
		rightColor = color;
		return this;
	}

	public DialogBuilder setRightListener(View.OnClickListener listener) {
		rightListener = listener;
		return this;
	}

	/**
	 * Reads the live input view, trimmed, once an input dialog has been built. Otherwise it
	 * returns the last cached value, which is null if there is none. reset does not clear
	 * inputField, so the last input view is still read after reset.
	 */
	public String getInputValue() {
		if (inputField != null) {
			inputValue = inputField.getText().toString().trim();
		}
		return inputValue;
	}

	/**
	 * Keeps the title, message, hint, texts, colours, button views and input view; only the
	 * listeners and the dialog reference are cleared.
	 */
	public void reset() {
		dismiss();
		leftListener = null;
		rightListener = null;
		dialog = null;
	}

	/**
	 * Does nothing when no dialog exists or it is not showing.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}


	//******************************分享dialog***************************************


	public interface OnShareSelectedListener {
		void onSelected(String type);
	}

	/**
	 * 分享对话框
	 */
	public Dialog showShareDialog(Activity activity, final OnShareSelectedListener listener) {

		// Like the create methods, this returns the dialog without showing it. Each option reports
		// a fixed code to the listener, "wx", "msg" or "copy", and does not dismiss the dialog.
		dismiss();

		View viewGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
		LinearLayout wechatLayout = (LinearLayout) viewGroup.findViewById(R.id.dialog_share_wx);
		LinearLayout msgLayout = (LinearLayout) viewGroup.findViewById(R.id.dialog_share_msg);
		LinearLayout copyLayout = (LinearLayout) viewGroup.findViewById(R.id.dialog_share_copy);


		wechatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelected("wx");
			}
		});

		msgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelected("msg");
			}
		});

		copyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelected("copy");
			}
		});


		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setContentView(viewGroup);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// Clearing the decor padding, together with the MATCH_PARENT width below, lets the sheet
		// span the full screen width at the bottom, with its height sized to its content.
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		if (windowParams != null) {
			windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(windowParams);
		}
		// Applies the shared enter and exit animation style.
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		return dialog;
	}

	//******************************分配dialog***************************************


	public interface OnTypeSelectedListener {
		void onSelected(String type);
	}

	/**
	 * 分配的dialog
	 */
	public Dialog showTypeDialog(Activity activity, String jobType, final OnTypeSelectedListener listener) {

		dismiss();

		// jobType must be non-null, because equals is called on it. The option matching the
		// current type is hidden: jobType "2" leaves only the "3" and "0" options, and any other
		// value hides none.
		View viewGroup = LayoutInflater.from(activity).inflate(R.layout.dialog_type, null);
		LinearLayout threeLayout = (LinearLayout) viewGroup.findViewById(R.id.dialog_type_three);
		LinearLayout twoLayout = (LinearLayout) viewGroup.findViewById(R.id.dialog_type_two);
		LinearLayout zeroLayout = (LinearLayout) viewGroup.findViewById(R.id.dialog_type_zero);

		// 隐藏当前类型对应的选项
		if (jobType.equals("0")) {
			zeroLayout.setVisibility(View.GONE);
		} else if (jobType.equals("2")) {
			twoLayout.setVisibility(View.GONE);
		} else if (jobType.equals("3")) {
			threeLayout.setVisibility(View.GONE);
		}

		// Each option reports its code and, as in the share dialog, leaves dismissal to the
		// listener.
		threeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelected("3");
			}
		});

		twoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelected("2");
			}
		});

		zeroLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelected("0");
			}
		});


		// Window setup is the same as in showShareDialog.
		dialog = new AppDialog(activity, R.style.BaseDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setContentView(viewGroup);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		if (windowParams != null) {
			windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			windowParams.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(windowParams);
		}
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		return dialog;
	}


}
