package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.adapter.HomePagerAdapter;
import com.cyrarex.fragment.PlayerSongListFragment;
import com.cyrarex.model.SongObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.service.PlayerService;

import vn.cyrarex.nhaccuatui.R;

/**
 * Now-playing screen: three pages (queue, song info, lyrics) over the song's cover, with the seek
 * bar and the play/pause, previous, next and play-mode buttons. The buttons send their action to
 * PlayerService, as the home-screen widget does.
 */
public class PlayerActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Play-mode icons by mode: 0 all, 1 repeat single, 2 repeat all, 3 random, as on the widget.
	 */
	private static final int[] MODE_ICONS = { R.drawable.btn_playing_mode_all,
			R.drawable.btn_playing_mode_repeat_single, R.drawable.btn_playing_mode_repeat_all,
			R.drawable.btn_playing_mode_random };
	private ImageView coverImage;
	ImageView blurImage;
	View mInfoPaper;
	private boolean infoVisible = true;
	private ImageView playButton;
	private ImageView modeButton;
	private ViewGroup pageIndicator;
	TextView timeCurrent, timeTotal;
	SeekBar timeSeekbar;
	/**
	 * The value of the last seek bar change; used when the drag ends.
	 */
	int seekProgress;
	/**
	 * False while the user drags the seek bar, so the progress updates leave it alone.
	 */
	boolean canUpdateSeekBar = true;
	Handler handler = new Handler();
	Runnable progressRunnable = new PlayerProgressUpdater(this);
	int currentPage = 1;
	HomePagerAdapter pagerAdapter;

	final void onCoverLoadFailed() {
		coverImage.setImageResource(R.drawable.default_nhaccuatui);
	}

	final void setInfoVisible(boolean visible) {
		infoVisible = visible;
	}

	final void updatePageIndicator(int page) {
		for (int i = 0; i < pageIndicator.getChildCount(); i++) {
			pageIndicator.getChildAt(i).setSelected(i == page);
		}
		pagerAdapter.onPageSelected(page);
	}

	/**
	 * Shows or hides the page panel; the blurred cover is shown behind it only while it is up.
	 */
	private void toggleInfo() {
		if (infoVisible) {
			Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			fadeOut.setAnimationListener(new BlurHideAnimationListener(this));
			blurImage.startAnimation(fadeOut);
			mInfoPaper.setVisibility(View.GONE);
			setInfoVisible(false);
		} else {
			Animation blurFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
			blurFadeIn.setAnimationListener(new BlurShowAnimationListener(this));
			blurImage.startAnimation(blurFadeIn);
			Animation paperFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
			paperFadeIn.setAnimationListener(new InfoPaperAnimationListener(this));
			mInfoPaper.startAnimation(paperFadeIn);
		}
	}

	private void sendPlayerAction(String action) {
		Intent intent = new Intent(this, PlayerService.class);
		intent.setAction(action);
		startService(intent);
	}

	/**
	 * Shows the current song's cover, the play state and the play mode, and reloads the selected
	 * page.
	 */
	private void refreshPlayer() {
		PlayerService service = playerService;
		if (service == null) {
			return;
		}
		SongObject song = service.getCurrentSong();
		if (song != null) {
			Glide.with(this).load(song.image).listener(new PlayerImageLoadListener(this))
					.placeholder(R.drawable.default_nhaccuatui).into(coverImage);
			Glide.with(this).load(song.image).placeholder(R.drawable.default_nhaccuatui).into(blurImage);
		}
		playButton.setImageResource(service.isPlaying() ? R.drawable.btn_player_pause : R.drawable.btn_player_play);
		modeButton.setImageResource(MODE_ICONS[service.getPlayMode()]);
		pagerAdapter.onPageSelected(currentPage);
	}

	/**
	 * Runs when the service is bound and whenever a song starts playing.
	 */
	@Override
	public void updatePlayState() {
		super.updatePlayState();
		refreshPlayer();
	}

	/**
	 * The queue page takes one tap at a time until the song it picked plays.
	 */
	@Override
	public void onPlay() {
		super.onPlay();
		((PlayerSongListFragment) pagerAdapter.getItem(0)).resetItemClicked();
	}

	@Override
	public void onPlaybackPaused() {
		super.onPlaybackPaused();
		playButton.setImageResource(R.drawable.btn_player_play);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.player_close_btn:
				finish();
				break;

			case R.id.player_info_btn:
				toggleInfo();
				break;

			case R.id.player_play_btn:
				sendPlayerAction("ht.nct.ACTION_PLAY_PAUSE");
				break;

			case R.id.player_prev_btn:
				sendPlayerAction("ht.nct.ACTION_PREV");
				break;

			case R.id.player_next_btn:
				sendPlayerAction("ht.nct.ACTION_NEXT");
				break;

			case R.id.player_mode_btn:
				// The service steps to the next mode in the order of MODE_ICONS.
				if (playerService != null) {
					modeButton.setImageResource(MODE_ICONS[(playerService.getPlayMode() + 1) % 4]);
				}
				sendPlayerAction("ht.nct.ACTION_CHANGE_MODE");
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_activity);

		coverImage = (ImageView) findViewById(R.id.player_cover);
		blurImage = (ImageView) findViewById(R.id.player_blur_bg);
		mInfoPaper = findViewById(R.id.player_info_paper);
		playButton = (ImageView) findViewById(R.id.player_play_btn);
		modeButton = (ImageView) findViewById(R.id.player_mode_btn);
		pageIndicator = (ViewGroup) findViewById(R.id.player_page_indicator);
		timeCurrent = (TextView) findViewById(R.id.player_time_current);
		timeTotal = (TextView) findViewById(R.id.player_time_total);
		timeSeekbar = (SeekBar) findViewById(R.id.player_seekbar);
		timeSeekbar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

		int[] buttonIds = { R.id.player_close_btn, R.id.player_info_btn, R.id.player_play_btn,
				R.id.player_prev_btn, R.id.player_next_btn, R.id.player_mode_btn };
		for (int id : buttonIds) {
			findViewById(id).setOnClickListener(this);
		}

		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		ViewPager viewPager = (ViewPager) findViewById(R.id.player_pager);
		viewPager.setAdapter(pagerAdapter);
		// All three pages stay alive, so the adapter's page objects keep their views.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PlayerPageChangeListener(this));
		viewPager.setCurrentItem(currentPage);
		updatePageIndicator(currentPage);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(progressRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshPlayer();
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
	}
}
