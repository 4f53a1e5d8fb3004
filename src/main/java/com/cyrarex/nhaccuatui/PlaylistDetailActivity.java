package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.app.AppSettings;
import com.cyrarex.customui.SegmentedRadioGroup;
import com.cyrarex.fragment.PlaylistDetailFragment;
import com.cyrarex.fragment.RelatedPlaylistFragment;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.HistoryStorage;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * One online playlist, handed over in AppSettings.currentPlaylist: its songs, or the playlists
 * related to it. The header with the cover and the segments slides up as the list scrolls.
 */
public class PlaylistDetailActivity extends BaseFragmentActivity {

	SegmentedRadioGroup segmentGroup;
	private View headerLayout;
	private ImageView coverImage;
	private TextView titleText;
	private TextView singerText;

	PlaylistObject playlist;
	PlaylistDetailFragment songsFragment;
	private int maxOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_detail_activity);

		// Header travel limit, as on the singer page: 150 dp in pixels.
		maxOffset = AppUtils.dpToPx(150, this);
		playlist = AppSettings.getInstance().currentPlaylist;

		headerLayout = findViewById(R.id.album_detail_activity_linear_header);
		coverImage = (ImageView) findViewById(R.id.album_detail_activity_img);
		titleText = (TextView) findViewById(R.id.album_detail_activity_tv_title);
		singerText = (TextView) findViewById(R.id.album_detail_activity_tv_singer);
		segmentGroup = (SegmentedRadioGroup) findViewById(R.id.album_detail_activity_segment);

		PlaylistActionClickListener actionListener = new PlaylistActionClickListener(this);
		findViewById(R.id.album_detail_activity_bnt_playall).setOnClickListener(actionListener);
		findViewById(R.id.album_detail_activity_bnt_download).setOnClickListener(actionListener);
		findViewById(R.id.album_detail_activity_bnt_cloud).setOnClickListener(actionListener);
		segmentGroup.setOnCheckedChangeListener(new PlaylistSegmentListener(this));

		// What the opener knew is shown at once; the detail reply fills in the rest.
		showPlaylistData(playlist);
		segmentGroup.check(R.id.album_detail_activity_segment_bnt_baihat);
	}

	/**
	 * Tab 0 lists the songs, tab 1 the related playlists.
	 */
	final void selectTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (index == 0) {
			songsFragment = PlaylistDetailFragment.newInstance(playlist.playlistId);
			transaction.replace(R.id.album_detail_activity_content_fragment, songsFragment);
			transaction.commit();
			songsFragment.setScrollListener(new PlaylistDetailTabListener(this));
		} else if (index == 1) {
			RelatedPlaylistFragment relatedFragment = RelatedPlaylistFragment.newInstance(playlist.playlistId);
			transaction.replace(R.id.album_detail_activity_content_fragment, relatedFragment);
			transaction.commit();
			relatedFragment.setScrollListener(new PlaylistDetailPageListener(this));
		}
	}

	/**
	 * Moves the header with the list while top is above -maxOffset, then holds it at -maxOffset.
	 */
	final void updateHeaderPosition(int top) {
		if (top > -maxOffset) {
			TrackingUtils.translateViewY(headerLayout, top);
		} else {
			TrackingUtils.translateViewY(headerLayout, -maxOffset);
		}
	}

	/**
	 * Called by PlaylistDetailFragment with the playlist of the detail reply.
	 */
	public final void showPlaylistData(PlaylistObject data) {
		if (data != null) {
			titleText.setText(data.playlistTitle);
			singerText.setText(data.singerName);
			Glide.with(this).load(data.playlistImage).placeholder(R.drawable.default_playlist_cover).into(coverImage);
		}
	}

	/**
	 * A song of this playlist is played: the playlist goes into the play history.
	 */
	public final void onSongItemClicked() {
		HistoryStorage.savePlaylistHistory(this, playlist);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
