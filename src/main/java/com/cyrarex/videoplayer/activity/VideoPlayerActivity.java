package com.cyrarex.videoplayer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrarex.adapter.VideoQualityAdapter;
import com.cyrarex.dialog.ConfirmDialog2;
import com.cyrarex.dialog.DownloadVideoDialog;
import com.cyrarex.event.MessageEvent;
import com.cyrarex.fragment.RelatedVideoFragment;
import com.cyrarex.model.StreamURLObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.AppUtils;
import com.cyrarex.videoplayer.ima.AdTrackingCallback;
import com.cyrarex.videoplayer.ima.ImaLogger;
import com.cyrarex.videoplayer.views.NctVideoPlayer;
import com.cyrarex.videoplayer.views.PlayerActionCallback;

import vn.cyrarex.nhaccuatui.R;

/**
 * Plays one video: the online one named by VIDEO_ID or, with IS_PLAY_VIDEO_OFFLINE, its
 * downloaded copy. Below the video it lists the related videos or those of the same artist. The
 * menu bar switches the quality, downloads the video and adds it to the cloud.
 */
public class VideoPlayerActivity extends BaseVideoPlayerActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * How long the controls stay after they were last shown, in milliseconds.
     */
    private static final int HIDE_DELAY = 3000;

    boolean controllerHidden;
    boolean isScreenLocked;
    boolean pausedByCall;
    boolean prepared;
    int coachMarkStep;
    int selectedQualityIndex;
    View controllerLayout;
    View mMediaController;
    View mMenuBar;
    View qualityLayout;
    View coachMarkLayout;
    View coachMarkStepOne;
    View coachMarkStepTwo;
    View coachMarkStepThree;
    NctVideoPlayer videoView;
    Dialog sleepTimerDialog;

    final AdTrackingCallback adTrackingCallback = new AdTrackingListener(this);
    final ImaLogger imaLogger = new ImaLogListener(this);
    private final PlayerActionCallback controllerCallback = new ControllerVisibilityListener(this);
    private final Handler handler = new Handler(Looper.getMainLooper(), new PlaybackMessageHandler(this));
    private PhoneStateListener phoneStateListener;
    private GestureDetector gestureDetector;
    private VideoQualityAdapter qualityAdapter;
    private View videoLayout;
    private View bottomLayout;
    private View loadingView;
    private TextView messageText;
    private TextView titleText;
    private TextView qualityText;
    private ImageButton playPauseButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;
    private int portraitVideoHeight;
    /**
     * 0 lists the related videos, 1 those of the same artist.
     */
    private int segmentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_activity);

        videoLayout = findViewById(R.id.video_detail_activity_video_layout);
        videoView = (NctVideoPlayer) findViewById(R.id.video_detail_activity_video_view);
        loadingView = findViewById(R.id.video_detail_activity_loading);
        messageText = (TextView) findViewById(R.id.video_detail_activity_message);
        controllerLayout = findViewById(R.id.video_detail_activity_controller);
        mMenuBar = findViewById(R.id.menu_bar);
        titleText = (TextView) findViewById(R.id.mvTitle);
        qualityText = (TextView) findViewById(R.id.video_detail_activity_bnt_quality);
        mMediaController = findViewById(R.id.media_controller);
        playPauseButton = (ImageButton) findViewById(R.id.mc_play_pause_btn);
        currentTimeText = (TextView) findViewById(R.id.mc_time_now_text);
        totalTimeText = (TextView) findViewById(R.id.mc_time_all_text);
        progressBar = (SeekBar) findViewById(R.id.mc_play_progress);
        qualityLayout = findViewById(R.id.video_detail_activity_quality_layout);
        bottomLayout = findViewById(R.id.video_detail_activity_bottom);
        coachMarkLayout = findViewById(R.id.video_detail_activity_coach_mark);
        coachMarkStepOne = findViewById(R.id.video_detail_activity_coach_mark_step_one);
        coachMarkStepTwo = findViewById(R.id.video_detail_activity_coach_mark_step_two);
        coachMarkStepThree = findViewById(R.id.video_detail_activity_coach_mark_step_three);
        portraitVideoHeight = videoLayout.getLayoutParams().height;

        videoView.setOnPreparedListener(new MediaPreparedListener(this));
        videoView.setPlaybackListener(new PlayerControlAdapter(this));
        gestureDetector = new GestureDetector(this, new NoOpGestureListener(this));
        gestureDetector.setOnDoubleTapListener(new DoubleTapGestureListener(this));
        videoLayout.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        qualityAdapter = new VideoQualityAdapter(this);
        ListView qualityList = (ListView) findViewById(R.id.video_detail_activity_quality_list);
        qualityList.setAdapter(qualityAdapter);
        qualityList.setOnItemClickListener(new QualityItemClickListener(this));
        ((RadioGroup) findViewById(R.id.video_detail_activity_segment)).setOnCheckedChangeListener(new SegmentCheckedListener(this));
        findViewById(R.id.mvBackBtn).setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        findViewById(R.id.video_detail_activity_bnt_download).setOnClickListener(this);
        findViewById(R.id.video_detail_activity_bnt_cloud).setOnClickListener(this);

        phoneStateListener = new PhoneCallStateListener(this, (byte) 0);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        applyOrientation(getResources().getConfiguration());

        if (!AppUtils.getBooleanPref("PREF_IS_SHOWED_VIDEO_COACH_MARKS", this)) {
            setCoachMarksVisible(true);
        }
        if (getIntent().getBooleanExtra("IS_PLAY_VIDEO_OFFLINE", false)) {
            loadOfflineVideo();
        } else {
            loadVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video waits while the screen is away; the play button starts it again.
        if (videoView.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    /* In landscape the video fills the screen and the lists below it are hidden */
    private void applyOrientation(Configuration configuration) {
        isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        bottomLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        videoLayout.getLayoutParams().height = isLandscape ? ViewGroup.LayoutParams.MATCH_PARENT : portraitVideoHeight;
        videoLayout.requestLayout();
        // Sent rather than called, so that the system bars change after the new layout.
        handler.sendEmptyMessage(1);
    }

    /**
     * Plays the video that was loaded, after its ad if it has one, with the lists of the segment
     * shown.
     */
    @Override
    protected void setCurrentVideo(VideoObject video) {
        super.setCurrentVideo(video);
        if (video == null) {
            return;
        }
        isLoaded = true;
        titleText.setText(video.getVideoTitle());
        selectedQualityIndex = 0;
        qualityAdapter.replaceItems(video.streamUrls);
        selectSegment(segmentIndex);
        if (video.adv != null) {
            startPreRollAd();
        }
        changeQuality(false);
    }

    /**
     * The controls stay hidden while the ad before the video runs, so the prepared video waits.
     */
    private void startPreRollAd() {
        controllerCallback.onStop();
        imaLogger.logMessage("requestAds " + video.adv.id);
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(video.adv.id);
        interstitialAd.setAdListener(new PreRollAdListener(this, interstitialAd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /* The ad was closed or none could be had: the video plays, now or once it is prepared */
    void onPreRollFinished() {
        controllerCallback.onStart();
        startPlayback();
    }

    /**
     * A warning comes instead of the video, so the loading ends with it.
     */
    @Override
    public void onEvent(MessageEvent event) {
        hideLoading();
        super.onEvent(event);
    }

    /* The selected quality; null without a list of qualities, as for a downloaded video */
    private StreamURLObject getSelectedStream() {
        if (video.streamUrls != null && selectedQualityIndex < video.streamUrls.size()) {
            return video.streamUrls.get(selectedQualityIndex);
        }
        return null;
    }

    /**
     * Plays the selected quality: true goes on from the current position, false starts over. A
     * video without qualities plays its streamURL, the file of a downloaded one.
     */
    void changeQuality(boolean keepPosition) {
        int position = keepPosition ? videoView.getCurrentPosition() : 0;
        qualityAdapter.setSelectedIndex(selectedQualityIndex);
        StreamURLObject stream = getSelectedStream();
        qualityText.setText(stream != null ? stream.type : "");
        prepared = false;
        loadingView.setVisibility(View.VISIBLE);
        videoView.setDataSource(stream != null ? stream.linkDownload : video.streamURL);
        videoView.seekTo(position);
    }

    void selectSegment(int index) {
        segmentIndex = index;
        // Related videos are looked up by the video, the others by its artist.
        RelatedVideoFragment fragment = RelatedVideoFragment.newInstance(index == 0 ? videoId : artistId, index);
        getSupportFragmentManager().beginTransaction().replace(R.id.video_detail_activity_content, fragment).commitAllowingStateLoss();
    }

    void startDownload(int choice) {
        ConfirmDialog2 dialog;
        if (AppUtils.isNetworkAvailable(this)) {
            dialog = new ConfirmDialog2(this, getString(R.string.confirm_download_video, video.streamUrls.get(choice).type));
            dialog.setListener(new DownloadOptionListener(this, video.streamUrls, choice));
            dialog.show();
        } else {
            dialog = new ConfirmDialog2(this, getString(R.string.nonetworktodownload));
            dialog.setListener(new IgnoreOptionListener(this));
            dialog.show();
            dialog.setOkOnly(true, false);
        }
    }

    void setCoachMarksVisible(boolean visible) {
        coachMarkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        coachMarkLayout.setOnClickListener(visible ? new CoachMarkClickListener(this) : null);
    }

    void setLayoutVisible(View layout, boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /* Starts the video, or asks for the start once it is prepared */
    void startPlayback() {
        videoView.start();
    }

    void pausePlayback() {
        videoView.pause();
    }

    /* The video plays: the progress moves and the controls hide after a while */
    void playVideo() {
        updatePlayState(true);
        refreshProgress(true);
        showMediaController(true);
    }

    /* The video waits: the controls stay */
    void pauseVideo() {
        updatePlayState(false);
        showMediaController(false);
    }

    void completeVideo() {
        updatePlayState(false);
        refreshProgress(false);
        showMediaController(false);
    }

    void updatePlayState(boolean playing) {
        playPauseButton.setImageResource(playing ? R.drawable.pause_button : R.drawable.play_button);
    }

    void onPlayerPrepared() {
        hideLoading();
        int duration = videoView.getDuration();
        // The seek bar counts seconds; ProgressSeekBarListener turns its progress back into ms.
        progressBar.setMax(duration / 1000);
        totalTimeText.setText(formatTime(duration));
        refreshProgress(true);
    }

    /* true repeats every second while the video plays */
    void refreshProgress(boolean repeat) {
        handler.removeMessages(3);
        // ProgressSeekBarListener shows the new position as time.
        progressBar.setProgress(videoView.getCurrentPosition() / 1000);
        progressBar.setSecondaryProgress(progressBar.getMax() * videoView.getBufferPercentage() / 100);
        if (repeat && videoView.isPlaying()) {
            handler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    void updateProgress(long position, boolean fromUser) {
        currentTimeText.setText(formatTime(position));
    }

    long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /* While the thumb is dragged, neither the progress nor the controls change by themselves */
    void startSeeking() {
        handler.removeMessages(3);
        handler.removeMessages(2);
    }

    /* Shows how far the thumb moved and where to, for example "+00:30 (01:45)" */
    void showSeekPreview(long delta, long start, boolean autoHide) {
        showMessage((delta < 0 ? "-" : "+") + formatTime(Math.abs(delta)) + " (" + formatTime(start + delta) + ")", autoHide);
    }

    void seekTo(long position) {
        videoView.seekTo((int) position);
        messageText.setVisibility(View.GONE);
        // The player reports the new position only once the seek is done.
        handler.sendEmptyMessageDelayed(3, 1000);
        showMediaController(true);
    }

    /* true hides the controls again after HIDE_DELAY */
    void showMediaController(boolean autoHide) {
        handler.removeMessages(2);
        if (mMediaController.getVisibility() != View.VISIBLE) {
            mMenuBar.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.VISIBLE);
            startAnimation(mMenuBar, R.anim.fadein, new PlainAnimationEndListener(this));
            startAnimation(mMediaController, R.anim.fadein, new PlainAnimationEndListener(this));
        }
        if (autoHide) {
            handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
        }
    }

    /* The bars fade out and are gone once their animations end */
    void hideMediaController() {
        handler.removeMessages(2);
        if (mMediaController.getVisibility() == View.VISIBLE) {
            startAnimation(mMenuBar, R.anim.fadeout, new MenuBarAnimationListener(this));
            startAnimation(mMediaController, R.anim.fadeout, new MediaControllerAnimationListener(this));
        }
        setLayoutVisible(qualityLayout, false);
        messageText.setVisibility(View.GONE);
        updateSystemUi(true);
    }

    private void startAnimation(View view, int animationId, VideoAnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(this, animationId);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /* Hides the system bars in landscape; portrait always shows them */
    void updateSystemUi(boolean hide) {
        setFullscreen(!(hide && isLandscape));
    }

    /* Turns the screen: full screen in landscape, the lists back in portrait */
    void handleDoubleTap() {
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mvBackBtn:
                finish();
                break;
            case R.id.mc_play_pause_btn:
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.video_detail_activity_bnt_quality:
                setLayoutVisible(qualityLayout, qualityLayout.getVisibility() != View.VISIBLE);
                showMediaController(true);
                break;
            case R.id.video_detail_activity_bnt_download:
                // A downloaded video has no qualities to download.
                if (video != null && video.streamUrls != null) {
                    new DownloadVideoDialog(this, video.streamUrls, selectedQualityIndex, new ItemSelectListener(this)).show();
                }
                break;
            case R.id.video_detail_activity_bnt_cloud:
                addToCloud();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every touch of the video goes to the gestures, so that a tap's later events come too.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onVolumeChanged(int current, int max) {
        showMessage("Volume: " + current * 100 / max + "%", true);
    }

    @Override
    protected void prepareForLoad() {
        prepared = false;
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadFailed() {
        hideLoading();
        ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.matketnoimang));
        dialog.setListener(new DiscardOptionListener(this));
        dialog.show();
        dialog.setOkOnly(true, false);
    }

    /* true hides the message with the controls after HIDE_DELAY */
    @Override
    protected void showMessage(String message, boolean autoHide) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        if (autoHide) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, HIDE_DELAY);
        }
    }

    /* The sound is about to come out of the speaker: the video waits */
    @Override
    protected void stopPlayback() {
        pausePlayback();
    }

    @Override
    protected void releasePlayer() {
        handler.removeMessages(3);
        prepared = false;
        videoView.release();
        updatePlayState(false);
    }
}
