/*
 * Shows a dialog with a percent label, a progress bar and a close image that dismisses it. Back
 * press can cancel it, but outside taps cannot. Views are bound in onCreate, so setProgress before
 * the dialog is first created updates nothing.
 */
package app.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisario.smartapartment.R;

public class ProgressDialog2 extends AppDialog {


	public TextView percentText;
	public ProgressBar progressBar;
	public ImageView closeImg;

	public ProgressDialog2(Context context) {
		super(context,R.style.BaseDialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_progress2);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		initViews();
	}

	public final void initViews() {
		percentText = findViewById(R.id.dialog_progress_percent);
		progressBar  = findViewById(R.id.dialog_progress_progress);
		closeImg = findViewById(R.id.dialog_progress_close);

		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProgressDialog2.this.dismiss();
			}
		});
	}

	/**
	 * Writes the same integer to both the label and the bar: 42 shows "42%" and sets the bar to
	 * 42.
	 */
	public void setProgress(int progress) {
		if (percentText != null) {
			percentText.setText(progress + "%");
			progressBar.setProgress(progress);
		}
	}

}
