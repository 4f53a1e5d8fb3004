/*
 * Shows the notification list: the shared fragment-container layout gets its title, a close
 * handler on the return view, and a NotifyFragment in its content area.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.cyrarex.fragment.NotifyFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * The notification list, hosting NotifyFragment.
 */
public class NotificationActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_activity);

		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.lbl_notifications);
		findViewById(R.id.title_return_layout).setOnClickListener(new NotificationCloseListener(this));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// On recreation onCreate runs again, and replace swaps out the restored fragment instead
		// of stacking a second list over it.
		transaction.replace(R.id.fragment_container_activity_content, new NotifyFragment());
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
