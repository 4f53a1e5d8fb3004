/*
 * Shows the current song's lyric either as one block of text or as a list of timed lines that
 * LyricScrollHandler highlights and scrolls. reloadLyrics resolves the song id and reads a cached
 * file named by the id's MD5, with .lrc for timed text. Otherwise it requests the lyric through
 * LyricResponseHandler, which may go on to TimedLyricTask. These paths end in showLyricContent or
 * showNoLyric. The package-visible fields are shared with the handler, and pending messages are
 * removed before each restart so that only one polling chain runs.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrarex.adapter.LyricAdapter;
import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.MovingLyric;
import com.cyrarex.model.SongObject;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class PlayerLyricFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Holds the timed lines. The scroll handler reads its visible range and scrolls it.
	 */
	ListView lyricListView;

	private TextView lyricText;
	private ImageView lyricControlButton;
	private ImageView copyButton;
	private ImageView updateLyricButton;

	/**
	 * Lines with their ms start times, replaced by the parsed result in showLyricContent. The
	 * handler's search expects them in ascending time.
	 */
	ArrayList<MovingLyric> lyrics = new ArrayList<MovingLyric>();
	LyricAdapter lyricAdapter;

	/**
	 * 1 makes the highlight follow playback, with the handler rescheduling every 600 ms. 0 stops
	 * both, and the handler then ignores its messages.
	 */
	int lyricMode = 1;
	Handler scrollHandler = new LyricScrollHandler(this);

	/**
	 * Clears the old lines, then either shows no lyric at once or starts the network lookup.
	 * Results arrive later through LyricResponseHandler.
	 */
	private void loadLyric(String songId) {
		Logger.log("loadLyricSong");
		if (lyrics != null) {
			lyrics.clear();
		}

		// An id made only of digits, or an empty one, gets the no-lyric text without any request.
		if (songId.trim().matches("^[0-9]*$")) {
			showNoLyric();
		} else {
			DataLoader.get(URLProvider.getLyric(songId), false,
					new LyricResponseHandler(this, songId));
		}

	}

	/**
	 * false shows lyricContent as-is in the text view, and true parses it into lines for the list.
	 * It returns at once when detached, since network and task callbacks can arrive after that.
	 */
	final void showLyricContent(boolean isTimedLyric, String lyricContent) {
		if (!isAdded()) {
			return;
		}

		Logger.log("setLyricContent");
		if (!isTimedLyric) {
			lyricListView.setVisibility(View.GONE);
			lyricControlButton.setVisibility(View.GONE);

			updateLyricButton.setVisibility(View.VISIBLE);

			lyricText.setVisibility(View.VISIBLE);
			lyricText.setText(lyricContent);

			copyButton.setVisibility(View.VISIBLE);
		} else {
			updateLyricButton.setVisibility(View.VISIBLE);

			lyricText.setVisibility(View.GONE);

			lyricControlButton.setVisibility(View.VISIBLE);

			lyricListView.setVisibility(View.VISIBLE);
			try {
				if (lyricAdapter != null) {
					lyricAdapter.clear();
					lyricAdapter.notifyDataSetChanged();
				}
				if (lyrics != null) {
					lyrics.clear();
				}

				scrollHandler.removeCallbacksAndMessages(null);
				// A parse error falls into the catch below and shows the no-lyric text instead.
				lyrics = AppUtils.parseTimedLyric(lyricContent);
				lyricAdapter.setLyrics(lyrics);
				lyricAdapter.notifyDataSetChanged();

				if (lyricMode == 1) {
					lyricControlButton
							.setImageResource(R.drawable.bt_turn_lyric_off);
				} else {
					lyricControlButton
							.setImageResource(R.drawable.bt_turn_lyric_on);
				}

				// Starts from the top, and the first tick then moves the view to the current line.
				lyricListView.setSelection(0);

				// Cleared right before the start so that exactly one chain runs. If lyricMode is
				// 0, that tick does nothing and is not repeated.
				scrollHandler.removeCallbacksAndMessages(null);
				scrollHandler.sendEmptyMessage(0);
			} catch (Exception ex) {
				ex.printStackTrace();

				showNoLyric();

			}

		}

	}

	/**
	 * Leaves the update button visible so the user can retry from this state.
	 */
	final void showNoLyric() {
		if (!isAdded()) {
			return;
		}

		Logger.log("showNoLyric");
		copyButton.setVisibility(View.GONE);
		lyricControlButton.setVisibility(View.GONE);

		updateLyricButton.setVisibility(View.VISIBLE);

		lyricText.setVisibility(View.VISIBLE);
		lyricText.setText(getString(R.string.no_lyris));
	}

	/**
	 * Lets callers force an immediate re-check of the current line. It does nothing when there are
	 * no timed lines or auto-follow is off.
	 */
	public final void scrollToCurrentLine() {
		if (scrollHandler != null && lyrics != null && lyrics.size() > 0
				&& lyricMode == 1) {
			scrollHandler.removeCallbacksAndMessages(null);
			scrollHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * true tries the cached files first. false, which the update button passes, always asks the
	 * network.
	 */
	public final void reloadLyrics(boolean loadFromCache) {
		Logger.log("reloadData");
		try {
			if (scrollHandler != null) {
				// Polling stops before the detached check, so a detached fragment also stops
				// ticking.
				scrollHandler.removeCallbacksAndMessages(null);
			}

			if (!isAdded()) {
				return;
			}

			if (lyricAdapter != null) {
				lyricText.setVisibility(View.VISIBLE);

				lyricText.setText(getString(R.string.lyris_loading));
				lyricListView.setVisibility(View.GONE);

				lyricAdapter.clear();
				lyricAdapter.notifyDataSetChanged();
				lyricListView.setSelection(0);

				// -1 clears the highlight until the handler picks a line again.
				lyricAdapter.setCurrentPosition(-1);
			}

			if (PlayerService.getInstance() != null) {
				SongObject songObject = PlayerService.getInstance().getCurrentSong();
				if (songObject != null) {
					// Offline songs are looked up by their local link
					String songId;
					// Streamed songs carry their own id. A local file path is mapped back to an id
					// through the offline cache.
					if (songObject.streamURL.contains("http://")
							|| songObject.streamURL.contains("https://")) {
						songId = songObject.songId;
					} else {
						songId = OfflineCache.getInstance(getActivity())
								.getSongIDByLink(songObject.streamURL);
					}

					// The cache name is shared with the writers: TimedLyricTask saves fileName
					// plus .lrc, and LyricResponseHandler saves the bare fileName.
					String fileName = TrackingUtils.md5(songId);

					if (loadFromCache) {
						// A cached timed lyric takes priority over a cached plain one.
						if (AppUtils.lyricFileExists(fileName + ".lrc")) {
							String lyricContent = AppUtils.readFile(fileName
									+ ".lrc");
							showLyricContent(true, lyricContent);
						} else if (AppUtils.lyricFileExists(fileName)) {
							String lyricContent = AppUtils.readFile(fileName);
							showLyricContent(false, lyricContent);
						} else {
							loadLyric(songId);
						}
					} else {
						loadLyric(songId);
					}
				}

			}

		} catch (Exception ex) {
			// Errors are only printed, and the loading text set above then stays.
			ex.printStackTrace();
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppUtils.trackScreen(getActivity(), "PlayerLyricFragment");
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyric_control_btn:
			// Turning auto-follow off stops the chain and removes the highlight.
			if (lyricMode == 1) {
				lyricMode = 0;
				scrollHandler.removeCallbacksAndMessages(null);
				lyricAdapter.setCurrentPosition(-1);
				lyricControlButton
						.setImageResource(R.drawable.bt_turn_lyric_on);
			} else {
				lyricMode = 1;
				lyricControlButton
						.setImageResource(R.drawable.bt_turn_lyric_off);
				// Turning it back on restarts polling only when timed lines exist.
				if (lyrics != null && lyrics.size() > 0) {
					scrollHandler.removeCallbacksAndMessages(null);
					scrollHandler.sendEmptyMessage(0);
				}

			}
			break;
		case R.id.update_lyric_control_btn:
			reloadLyrics(false);
			break;
		case R.id.copy_btn:
			if (lyrics != null) {
				String content = "";
				// Lines are joined with no separator between them.
				for (int i = 0; i < lyrics.size(); i++) {
					content += lyrics.get(i).lyric;
				}
				// When the lines hold no text, the text view's current content is copied instead.
				if (TextUtils.isEmpty(content)) {
					content = lyricText.getText().toString();
				}
				if (!TextUtils.isEmpty(content)) {

					// API levels below 11 only offer the older text clipboard class.
					if (android.os.Build.VERSION.SDK_INT < 11) {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(content);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData
								.newPlainText("WordKeeper", content);
						clipboard.setPrimaryClip(clip);
					}
					Toast.makeText(getActivity(), getString(R.string.copy_lyric),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the views and routes the three buttons to onClick.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		Logger.log("onCreateView");
		View view = inflater.inflate(R.layout.player_fragment_lyric, container,
				false);
		lyricListView = (ListView) view
				.findViewById(R.id.playing_music_lyric_listview);
		lyricText = (TextView) view.findViewById(R.id.playing_music_lyric);
		lyricControlButton = (ImageView) view
				.findViewById(R.id.lyric_control_btn);
		copyButton = (ImageView) view.findViewById(R.id.copy_btn);
		updateLyricButton = (ImageView) view
				.findViewById(R.id.update_lyric_control_btn);

		lyricControlButton.setOnClickListener(this);
		updateLyricButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);

		return view;

	}

	

	/**
	 * Polling stays stopped while paused. It restarts through scrollToCurrentLine, the mode button
	 * or a newly shown timed lyric.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		Logger.log("onPause");

		if (scrollHandler != null) {
			scrollHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("onViewCreated");

		// The adapter is made here, after onCreateView has bound the list view, and a cache-first
		// load follows.
		lyricAdapter = new LyricAdapter(getActivity());
		lyricListView.setAdapter(lyricAdapter);

		reloadLyrics(true);
	}

}
