/*
 * Shows the screen for updating a manager card: it sets the title, hides the right header button
 * and finishes when the left header button is clicked.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

public class ManageCardUpdateActivity extends BaseActivity {
	@Override
	public int getLayoutResID() {
		return R.layout.activity_manager_card_update;
	}

	@Override
	public boolean isBarTransparent() {
		return false;
	}

	ImageView imgLeft;
	ImageView imgHeadPic;
	RelativeLayout rlLeft;
	TextView tvTitle;
	ImageView imgRight;
	TextView tvRight;
	RelativeLayout rlRight;

	TextView cardUpdateFaka;

	@Override
	public void inti() {
		tvTitle.setText(R.string.update_manager_card);
		// INVISIBLE hides the button but keeps its space in the header.
		rlRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only the rl_left id is acted on, and every other id is ignored.
	 */
	void onAboutClick(View view) {
		switch (view.getId()) {
			case R.id.rl_left:
				finish();
				break;
		}
	}

}
