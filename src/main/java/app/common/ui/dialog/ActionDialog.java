/*
 * Shows a bottom-anchored dialog with three text buttons, whose views are looked up only in
 * onCreate, so the button fields stay null until the dialog is created. Clicks on the first two
 * buttons call the matching listener method, and any button click then dismisses the dialog.
 */
package app.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisario.smartapartment.R;

/**
 * 底部弹框,有3个按钮
 */
public class ActionDialog extends AppDialog implements View.OnClickListener {
	public TextView firstButton;
	public TextView secondButton;
	public TextView thirdButton;

	public OnActionListener listener;

	public ActionDialog(Context context, OnActionListener listener) {
		super(context,R.style.BaseDialog);
		this.listener = listener;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_action);

		initViews();
	}

	public final void initViews(){
		firstButton = findViewById(R.id.dialog_action_first);
		firstButton.setOnClickListener(this);
		secondButton = findViewById(R.id.dialog_action_second);
		secondButton.setOnClickListener(this);
		thirdButton = findViewById(R.id.dialog_action_third);
		thirdButton.setOnClickListener(this);

		// Moves the dialog window to the bottom of the screen.
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		if (windowParams != null) {
			windowParams.gravity = Gravity.BOTTOM;
			getWindow().setAttributes(windowParams);
		}
	}

	@Override
	public void onClick(View view) {
		// The third button has no case, so tapping it only closes the dialog.
		switch (view.getId()){
			case R.id.dialog_action_first:
				listener.onFirstAction();
				break;
			case R.id.dialog_action_second:
				listener.onSecondAction();
				break;
		}

		this.dismiss();

	}

	public interface OnActionListener{
		void onFirstAction();
		void onSecondAction();
	}
}
