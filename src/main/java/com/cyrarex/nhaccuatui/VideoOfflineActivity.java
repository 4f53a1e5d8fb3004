/*
 * Offline video screen with a title bar, back and edit controls, a no-data view that starts
 * hidden, and an OfflineVideoFragment in the content area. setEditVisible and setNoDataVisible let
 * other code show or hide the edit button and the no-data view. isEditing, editButton and
 * offlineFragment are package-visible.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.fragment.OfflineVideoFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

public class VideoOfflineActivity extends BaseFragmentActivity {

	private View noDataView;
	ImageButton editButton;
	private TextView titleText;
	private RelativeLayout backLayout;

	/**
	 * Edit mode flag, false at start; this class never changes it.
	 */
	boolean isEditing = false;
    OfflineVideoFragment offlineFragment;

	final void closeActivity()
	{
		finish();
	}

	/**
	 * Needs onCreate to have run first, because editButton is only looked up there.
	 */
	public final void setEditVisible(boolean isVisible)
	{
		editButton.setVisibility(isVisible== true ? View.VISIBLE : View.GONE);
	}
	public final void setNoDataVisible(boolean isVisible)
	{
		noDataView.setVisibility(isVisible== true ? View.VISIBLE : View.GONE);
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.offline_video_activity);

		titleText= (TextView)findViewById(R.id.title_bar_title);
		backLayout= (RelativeLayout)findViewById(R.id.title_return_layout);
		noDataView= (View)findViewById(R.id.offline_album_fragment_linear_no_data);

		titleText.setText(R.string.title_video_offline);

		backLayout.setOnClickListener(new VideoOfflineClickListener(this));
		// The no-data view starts hidden and stays hidden until setNoDataVisible(true) is called.
		noDataView.setVisibility(View.GONE);
		editButton= (ImageButton)findViewById(R.id.offline_activity_bnt_edit);
		editButton.setOnClickListener(new VideoOfflineSelectListener(this));

		// A fragment is created only when the field is empty. replace then swaps out whatever the
		// container holds, including a fragment restored after recreation.
		if(offlineFragment== null)
			offlineFragment= OfflineVideoFragment.newInstance();
		FragmentManager fragmentManager= getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.offline_song_activit_content_view, offlineFragment);
		transaction.commit();
	}
}
