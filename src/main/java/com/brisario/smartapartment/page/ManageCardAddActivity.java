/*
 * Shows the screen for adding a card: it sets the title, hides the right header button and closes
 * when the left header button is clicked.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

public class ManageCardAddActivity extends BaseActivity {
	@Override
	public int getLayoutResID() {
		return R.layout.activity_manager_card_add;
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

	TextView cardAddBtn;

	@Override
	public void inti() {
		tvTitle.setText(R.string.card_add_title);
		// INVISIBLE keeps the button's space in the header, unlike GONE.
		rlRight.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only rl_left is handled, and any other id does nothing.
	 */
	void onAboutClick(View view) {
		switch (view.getId()) {
			case R.id.rl_left:
				finish();
				break;
		}
	}

}
