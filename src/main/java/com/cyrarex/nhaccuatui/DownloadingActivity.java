package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.event.DownloadFinishedEvent;
import com.cyrarex.event.DownloadSuccessEvent;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * The songs waiting for download, with buttons that start and stop the whole queue. PREF_DOWNLOAD
 * remembers which of the two was pressed last.
 */
public class DownloadingActivity extends BaseFragmentActivity {

	DownloadingSongAdapter adapter;
	View startButton;
	View stopButton;
	/**
	 * The adapter's own list, so a position means the same song in both.
	 */
	ArrayList<SongObject> downloadingSongs = new ArrayList<SongObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloading_activity);

		((TextView) findViewById(R.id.title_bar_title)).setText(R.string.downloading_title);
		startButton = findViewById(R.id.downloading_activity_bnt_start);
		stopButton = findViewById(R.id.downloading_activity_bnt_stop);
		ListView listView = (ListView) findViewById(R.id.downloading_activity_listview);

		findViewById(R.id.title_return_layout).setOnClickListener(new FinishDownloadingClickListener(this));
		startButton.setOnClickListener(new StartDownloadClickListener(this));
		stopButton.setOnClickListener(new StopDownloadClickListener(this));

		boolean downloading = AppUtils.getBooleanPref("PREF_DOWNLOAD", this);
		startButton.setEnabled(!downloading);
		stopButton.setEnabled(downloading);

		adapter = new DownloadingSongAdapter(this, this, downloadingSongs);
		listView.setAdapter(adapter);
		refreshList();
	}

	/**
	 * Reads the queue again from the offline cache.
	 */
	final void refreshList() {
		adapter.replaceSongs(new ArrayList<SongObject>(OfflineCache.getInstance(this).getDownloadingSongs()));
	}

	/**
	 * A song reached the download manager: its row shows the spinner.
	 */
	public void onEvent(DownloadSuccessEvent event) {
		if (event != null) {
			refreshList();
		}
	}

	/**
	 * A download is done: the song leaves the queue.
	 */
	public void onEvent(DownloadFinishedEvent event) {
		if (event != null) {
			refreshList();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
