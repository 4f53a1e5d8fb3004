package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.cyrarex.fragment.OtherAppFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * The list of the maker's other apps, hosting OtherAppFragment.
 */
public class OtherAppActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_activity);

		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.lbl_other_apps);
		findViewById(R.id.title_return_layout).setOnClickListener(new OtherAppClickListener(this));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container_activity_content, new OtherAppFragment());
		transaction.commit();
	}

	/**
	 * The title bar's back view: leaves the list and goes back to the app.
	 */
	final void openApp() {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
