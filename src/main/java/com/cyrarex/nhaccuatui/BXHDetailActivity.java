/*
 * Shows a top-20 chart detail screen. The intent's nation filter picks both the title and the
 * filter value, and its music type picks a song, playlist or video fragment for the content area.
 * Both extras default to 0 when the bundle or the key is absent.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.fragment.Top20PlaylistFragment;
import com.cyrarex.fragment.Top20SongFragment;
import com.cyrarex.fragment.Top20VideoFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

public class BXHDetailActivity extends BaseFragmentActivity {
	private RelativeLayout infoLayout;
	private TextView titleView;
	private String[] filterValues;
	private int nationFilter;
	private int musicType;

	public BXHDetailActivity() {
		// Indexed by nationFilter, so only nation filters 0 to 2 are usable; any other value
		// throws at the array access below.
		String[] values = new String[] { "1", "2", "3"};
		this.filterValues = values;
		this.nationFilter = 0;
		this.musicType = 0;
	}

	/**
	 * Package-private way to end this screen.
	 */
	final void closeActivity() {
		finish();
	}

	public void onBackPressed() {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top20_detail_activity);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.nationFilter = bundle.getInt("filter_list_nation", 0);
			this.musicType = bundle.getInt("type_music", 0);
		}

		this.infoLayout = (RelativeLayout) this
				.findViewById(R.id.info_top_layout);
		this.titleView = (TextView) this
				.findViewById(R.id.head_title_bar_title);
		this.infoLayout.setOnClickListener(new BXHDetailBackListener(this));
		// Any value other than 0 or 1 takes the last title.
		if (this.nationFilter == 0) {
			this.titleView.setText(this.getString(R.string.top20_vn));
		} else if (this.nationFilter == 1) {
			this.titleView.setText(this.getString(R.string.top20_aumy));
		} else {
			this.titleView.setText(this.getString(R.string.top20_korea));
		}

		// Example: nationFilter 1 and musicType 2 set the top20_aumy title and load
		// Top20VideoFragment.newInstance("2", 1). A musicType other than 0, 1 or 2 adds no
		// fragment and leaves the transaction uncommitted.
		int type = this.musicType;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (type == 0) {
			transaction.replace(R.id.top20_detail_activity_content_fragment,
					Top20SongFragment
							.newInstance(this.filterValues[this.nationFilter],
									this.nationFilter));
			transaction.commit();
		} else if (type == 1) {
			transaction.replace(R.id.top20_detail_activity_content_fragment,
					Top20PlaylistFragment
							.newInstance(this.filterValues[this.nationFilter],
									this.nationFilter));
			transaction.commit();
		} else if (type == 2) {
			transaction.replace(R.id.top20_detail_activity_content_fragment,
					Top20VideoFragment.newInstance(
							this.filterValues[this.nationFilter],
							this.nationFilter));
			transaction.commit();
		}

	}
}
