/*
 * Holds the shared state of the video player screens and leaves playback, loading UI and messages
 * to subclasses through abstract hooks. onCreate reads the video id from the intent, applies the
 * language preference, prepares the time formatter and the music audio stream, and registers a
 * noisy-audio receiver that onDestroy unregisters. loadVideo checks the network, calls
 * prepareForLoad and sends the info request, and LoadVideoHandler answers through setCurrentVideo,
 * hideLoading or onLoadFailed. loadOfflineVideo reads the same id from the offline cache instead.
 * A PlayVideoEvent received while isLoaded is true releases the player, pushes the old id on a
 * stack and loads the new one.
 */
package com.cyrarex.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.cyrarex.database.OfflineCache;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.event.PlayVideoEvent;
import com.cyrarex.model.VideoObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.HistoryStorage;

import java.util.Formatter;
import java.util.Locale;
import java.util.Stack;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

/**
 * Base class for video playback activities.
 */
@SuppressWarnings("deprecation")
public abstract class BaseVideoPlayerActivity extends BaseFragmentActivity {
    private AudioManager audioManager;
    protected int playbackIndex = -1;

    protected VideoObject video;
    protected String artistId;
    protected String videoId;
    /**
     * Gates onEvent: loadVideo sets it to false when a new info request goes out, and while it
     * stays false any PlayVideoEvent is ignored.
     */
    protected boolean isLoaded = false;
    protected boolean isReady = false;
    protected boolean isLandscape;

    /**
     * Ids of the videos that onEvent moved away from, with the most recent on top.
     */
    private Stack<String> videoIdHistory = new Stack<>();

    private int maxVolume;
    protected float brightness;

    /* Brightness Setting callback */
    protected final void setBrightness(float brightness, boolean showCaption) {
        // Clamps the value to the 0..1 range that screenBrightness takes; for example 1.3 becomes
        // 1 and the caption reads 100%.
        if (brightness < 0) brightness = 0;
        if (brightness > 1) brightness = 1;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = brightness;
        getWindow().setAttributes(params);
        if (showCaption) {
            showMessage("Brightness: " + (int) (brightness * 100) + "%", true);
        }
    }

    /* Volume Setting callback */
    abstract protected void onVolumeChanged(int current, int max);

    /**
     * A null video only clears the field and leaves artistId and the history untouched; a non-null
     * video is saved to HistoryStorage every time it is set.
     */
    protected void setCurrentVideo(VideoObject video) {
        this.video = video;
        if (video != null) {
            this.artistId = video.ArtistId;
            HistoryStorage.saveVideoHistory(BaseVideoPlayerActivity.this, video);
        }
    }

    /* Loading Control callbacks */
    protected void setLoading(boolean isLoading) {
    }

    /* Called before the video info request is sent */
    abstract protected void prepareForLoad();

    abstract protected void hideLoading();

    /* Notify load failed */
    abstract protected void onLoadFailed();

    /* Display message */
    abstract protected void showMessage(String name, boolean value);

    /* Stop and release video resources */
    abstract protected void stopPlayback();

    abstract protected void releasePlayer();

    /* Show (true) or hide (false) the system bars */
    protected final void setFullscreen(boolean showSystemUi) {
        // Despite its name, true shows the system bars: the visibility flags stay 0, and before
        // API 16 the window fullscreen flag is swapped for force-not-fullscreen. False hides the
        // bars by adding the layout-stable and full-screen flags, plus immersive from API 19, or
        // on older APIs by setting the window fullscreen flag.
        int systemUiVisibility = 0;
        if (showSystemUi) {
            if (Build.VERSION.SDK_INT < 16) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= 16) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= 19) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    protected final void loadOfflineVideo() {
        setLoading(false);
        // Looks the video up by the id taken from the intent or from the last PlayVideoEvent; on a
        // miss the unsupported-video message is shown and the current video is left as it was.
        VideoObject offlineVideo = OfflineCache.getInstance(this).getDownloadedVideoByKey(videoId);
        if (offlineVideo != null) {
            setCurrentVideo(offlineVideo);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.rattiecvideokhonghotro));
        }
    }

    /* Load an online video programmatically */
    @SuppressWarnings("deprecation")
    protected final void loadVideo() {
        Logger.log("loadVideoDetail");
        setLoading(true);
        if (AppUtils.isNetworkAvailable(this)) {
            // prepareForLoad runs before the request is sent. isLoaded is cleared so that onEvent
            // ignores new videos while this load is pending.
            prepareForLoad();
            isLoaded = false;
            // LoadVideoHandler handles the reply: it calls setCurrentVideo on success, or
            // hideLoading and onLoadFailed when the request fails.
            DataLoader.get(URLProvider.getVideoInfo(videoId), false, new LoadVideoHandler(this));
        } else {
            onLoadFailed();
        }
    }

    /* Return the formatted time corresponding to the given milliseconds */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Splits the milliseconds into hours, minutes and seconds: 3725000 gives 1:02:05 and 65000
     * gives 01:05. formatBuilder is cleared first because the formatter appends to it. Both
     * objects are created in onCreate, so this must not be called before that.
     */
    protected final String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;

        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /* Activity Lifecycle */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        videoId = getIntent().getStringExtra("VIDEO_ID");
        super.onCreate(savedInstanceState);

        final Configuration configuration = new Configuration(getResources().getConfiguration());
        // A language preference of 0 selects US English, and any other value selects Vietnamese.
        int lang = AppUtils.getIntPref("SETTINGS_LANGUAGE", this);
        if (lang == 0) {
            configuration.locale = new Locale("en", "US");
        } else {
            configuration.locale = new Locale("vi", "VN");
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Kept as the upper bound for increaseVolume and as the max reported to onVolumeChanged.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        this.noisyReceiver = new NoisyAudioReceiver(this);
        this.registerReceiver(this.noisyReceiver, noisyFilter);
    }

    private NoisyAudioReceiver noisyReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.noisyReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a pause action to PlayerService every time this screen resumes.
        Intent i = new Intent(this, PlayerService.class);
        i.setAction("ht.nct.ACTION_PAUSE");
        startService(i);
    }

    @SuppressWarnings("unused")
    public void onEvent(PlayVideoEvent event) {
        // Acts only when isLoaded is true and the event carries a video; any other event is
        // dropped.
        if (isLoaded && event != null && event.video != null) {
            releasePlayer();
            // The outgoing id is pushed before videoId is overwritten, so the previous video stays
            // on record.
            videoIdHistory.push(videoId);
            videoId = event.video.videoId;
            this.artistId = event.video.ArtistId;
            loadVideo();
        }
    }

    protected final void addToCloud() {
        // Posts the current videoId; the reply only produces a toast through AddToCloudHandler.
        DataLoader.postAddVideoCloud(videoId, new AddToCloudHandler(this));
    }

    @SuppressWarnings("unused")
    protected final void increaseVolume() {
        if (audioManager != null) {
            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Steps up by one unit and caps at maxVolume, so a stream already at 15 of 15 stays at
            // 15. Flags of 0 change the volume without showing the system volume UI.
            vol = Math.min(vol + 1, maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
            onVolumeChanged(vol, maxVolume);
        }
    }

    @SuppressWarnings("unused")
    protected final void decreaseVolume() {
        if (audioManager != null) {
            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Steps down by one unit with a floor of 0, then reports the new level to the
            // subclass.
            vol = Math.max(vol - 1, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
            onVolumeChanged(vol, maxVolume);
        }
    }
}
