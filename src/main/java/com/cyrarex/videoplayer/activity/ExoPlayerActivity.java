/*
 * Plays one stream from the intent's URI with ExoPlayer, drawing video onto a SurfaceView and
 * captions onto a SubtitleLayout. handleIntent reads the URI and content type and applies the
 * user's caption style, then either builds the player through initPlayer or brings an existing
 * player back to the foreground. Above API 23 the player is created and released around onStart
 * and onStop, and at or below API 23 around onResume and onPause. releasePlayer saves the
 * position, and initPlayer seeks back to it. The player reports to this activity's listener
 * methods: a size change sets the frame's aspect ratio, and an error marks the player for
 * re-preparation and shows the controls.
 */
package com.cyrarex.videoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.Util;

import com.cyrarex.videoplayer.player.CaptionListener;
import com.cyrarex.videoplayer.player.DashRendererBuilder;
import com.cyrarex.videoplayer.player.DrmCallbackInfo;
import com.cyrarex.videoplayer.player.DrmTokenProvider;
import com.cyrarex.videoplayer.player.ExtractorRendererBuilder;
import com.cyrarex.videoplayer.player.HlsRendererBuilder;
import com.cyrarex.videoplayer.player.PlayerListener;
import com.cyrarex.videoplayer.player.RendererBuilder;
import com.cyrarex.videoplayer.player.SmoothStreamingRendererBuilder;
import com.cyrarex.videoplayer.player.VideoPlayer;
import com.cyrarex.videoplayer.player.VideoSizeListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import vn.cyrarex.nhaccuatui.R;

public class ExoPlayerActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener,
        AudioCapabilitiesReceiver.Listener, PlayerListener, VideoSizeListener, CaptionListener {
    /**
     * One manager is shared by every instance and installed as the process default handler in
     * onCreate; ACCEPT_ORIGINAL_SERVER accepts only cookies from the server that sent them.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Bind(R.id.shutter)
    View shutterView;
    @Bind(R.id.video_frame)
    AspectRatioFrameLayout videoFrame;
    @Bind(R.id.surface_view)
    SurfaceView surfaceView;
    @Bind(R.id.subtitles)
    SubtitleLayout subtitleLayout;
    @Bind(R.id.menu_bar)
    View menuBarLayout;
    @Bind(R.id.mvBackBtn)
    View btnBack;
    @Bind(R.id.mvTitle)
    TextView txtTitle;
    @Bind(R.id.media_controller)
    View mediaControllerLayout;
    @Bind(R.id.mc_play_pause_btn)
    ImageButton btnPlayPause;
    @Bind(R.id.mc_time_now_text)
    TextView txtPlayingTime;
    @Bind(R.id.mc_time_all_text)
    TextView txtTotalTime;
    @Bind(R.id.mc_play_progress)
    SeekBar mSeekBar;

    private VideoPlayer player;

    /**
     * Set when a new player is built or after an error, so that the next initPlayer calls prepare
     * exactly once.
     */
    private boolean playerNeedsReset;

    private Uri contentUri;
    private int contentType;
    private String contentId;
    private String provider;

    private AudioCapabilitiesReceiver audioCapsReceiver;
    /**
     * Playback position in milliseconds, kept across releases; 0 means start from the beginning.
     */
    private long playerPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        // Must run after setContentView, because binding looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        View root = findViewById(R.id.root);
        root.setOnTouchListener(new ControlsTouchListener(this));
        btnBack.setOnClickListener(this);

        surfaceView.getHolder().addCallback(this);

        // The default handler is replaced only when it is not already this manager, so a recreated
        // activity does not install it again.
        if (CookieHandler.getDefault() != cookieManager)
            CookieHandler.setDefault(cookieManager);

        audioCapsReceiver = new AudioCapabilitiesReceiver(this, this);
        // Unregistered in onDestroy. While it is registered, a change in audio capabilities
        // rebuilds the player.
        audioCapsReceiver.register();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 an activity can be visible while paused, as in multi-window mode, so there
        // the player follows start and stop; at API 23 and below it follows resume and pause.
        if (Util.SDK_INT > 23) {
            handleIntent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also covers API 24 and above when no player exists by the time the activity resumes.
        if (Util.SDK_INT <= 23 || player == null) {
            handleIntent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            // suspendPlayer releases the player but keeps its position, so the next handleIntent
            // continues from there.
            suspendPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            suspendPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioCapsReceiver.unregister();
        // Saves the position and frees the player if one still exists.
        releasePlayer();
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mvBackBtn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The old stream is dropped and the position is reset so the new intent starts from zero;
        // the next handleIntent, run from onStart or onResume, plays it.
        releasePlayer();
        playerPosition = 0;
        setIntent(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        contentUri = intent.getData();
        String type = intent.getStringExtra("type");
        // A type extra such as m3u8 becomes .m3u8 so that inferContentType reads it as an
        // extension; without the extra, the last path segment of the URI is used, for example
        // video.mpd.
        if (!TextUtils.isEmpty(type)) {
            type = "." + type;
        } else {
            type = contentUri.getLastPathSegment();
        }
        // An explicit content_type extra overrides the inferred type.
        contentType = intent.getIntExtra("content_type", Util.inferContentType(type));
        contentId = intent.getStringExtra("content_id");
        provider = intent.getStringExtra("provider");

        // Captioning
        CaptionStyleCompat captionStyle;
        float captionTextSize;
        if (Util.SDK_INT >= 19) {
            captionStyle = CaptionStyleCompat.createFromCaptionStyle(((CaptioningManager)
                    getSystemService(Context.CAPTIONING_SERVICE)).getUserStyle());
            captionTextSize = ((CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE)).getFontScale();
        } else {
            captionStyle = CaptionStyleCompat.DEFAULT;
            captionTextSize = 1f;
        }
        subtitleLayout.setStyle(captionStyle);
        // The text size fraction is 0.0533 times the user's font scale; a scale of 1.5 gives about
        // 0.08.
        subtitleLayout.setFractionalTextSize(captionTextSize * 0.0533f);

        // An existing player was kept while the activity was in the background, so it is only
        // brought back to the foreground.
        if (player == null) {
            initPlayer(true);
        } else {
            player.setBackgrounded(false);
        }
    }

    /* Shows the controls if they are hidden, hides them otherwise */
    static void toggleControls(ExoPlayerActivity activity) {
        // The media controller's visibility decides the state, and the menu bar always follows it.
        if (activity.mediaControllerLayout.getVisibility() == View.VISIBLE) {
            activity.menuBarLayout.setVisibility(View.GONE);
            activity.mediaControllerLayout.setVisibility(View.GONE);
        } else {
            activity.showControls();
        }
    }

    private void initPlayer(boolean playWhenReady) {
        // Picks the renderer builder from the content type: Smooth Streaming, DASH with the
        // content id and provider for DRM, HLS, or a plain extractor for other files. Any other
        // value throws.
        if (player == null) {
            // Build the player
            String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
            RendererBuilder rendererBuilder;
            switch (contentType) {
                case Util.TYPE_SS:
                    rendererBuilder = new SmoothStreamingRendererBuilder(this, userAgent, contentUri.toString(),
                            new DrmTokenProvider());
                    break;
                case Util.TYPE_DASH:
                    rendererBuilder = new DashRendererBuilder(this, userAgent, contentUri.toString(),
                            new DrmCallbackInfo(contentId, provider));
                    break;
                case Util.TYPE_HLS:
                    rendererBuilder = new HlsRendererBuilder(this, userAgent, contentUri.toString());
                    break;
                case Util.TYPE_OTHER:
                    rendererBuilder = new ExtractorRendererBuilder(this, userAgent, contentUri);
                    break;
                default:
                    throw new IllegalStateException("Unsupported type: " + contentType);
            }
            player = new VideoPlayer(rendererBuilder);
            player.setCaptionListener(this);
            player.setPlayerListener(this);
            player.setVideoSizeListener(this);
            // Resumes from the saved position, which is 0 after a new intent.
            player.seekTo(playerPosition);
            playerNeedsReset = true;
        }
        // Only a new player, or one that reported an error, is prepared again; the surface and
        // playWhenReady are applied on every call.
        if (playerNeedsReset) {
            player.prepare();
            playerNeedsReset = false;
        }
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    private void suspendPlayer() {
        releasePlayer();
        // The shutter covers the frame until onVideoSizeChanged hides it for the next player.
        shutterView.setVisibility(View.VISIBLE);
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is read before the player is released and nulled, so the next
            // initPlayer can seek back to it.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // Do nothing.
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A player built before the surface existed receives the surface here; surfaceDestroyed
        // detaches it again.
        if (player != null) {
            player.setSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.clearSurface();
        }
    }

    final void showControls() {
        menuBarLayout.setVisibility(View.VISIBLE);
        mediaControllerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (player == null) {
            return;
        }
        // The backgrounded state and playWhenReady are captured before the release and restored on
        // the rebuilt player, which resumes at the saved position.
        boolean backgrounded = player.isBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        releasePlayer();
        initPlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        shutterView.setVisibility(View.GONE);
        // The ratio is display width over height: 1280 by 720 with square pixels gives about 1.78,
        // and a height of 0 falls back to 1.
        videoFrame.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public final void onError(Exception e) {
        if (!(e instanceof UnsupportedDrmException) && e instanceof ExoPlaybackException) {
            e.getCause();
        }
        // The player is not rebuilt here; the flag makes the next initPlayer call prepare again,
        // and the controls are shown.
        playerNeedsReset = true;
        showControls();
    }

    @Override
    public final void onCues(List<Cue> cues) {
        subtitleLayout.setCues(cues);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // When playback reaches its end, the controls are shown again.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            showControls();
        }
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                text += "idle";
                break;
            case ExoPlayer.STATE_PREPARING:
                text += "preparing";
                break;
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                break;
            case ExoPlayer.STATE_READY:
                text += "ready";
                break;
            case ExoPlayer.STATE_ENDED:
                text += "ended";
                break;
            default:
                text += "unknown";
                break;
        }
    }

    @Override
    public final void onMetadata(List<Id3Frame> id3Frames) {
        // Logs each ID3 frame, with the extra fields of TXXX, PRIV and GEOB frames and only the id
        // for any other kind.
        for (Id3Frame id3Frame : id3Frames) {
            if (id3Frame instanceof TxxxFrame) {
                TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
                Log.i("PlayerActivity", String.format("ID3 TimedMetadata %s: description=%s, value=%s",
                        txxxFrame.id, txxxFrame.description, txxxFrame.value));
            } else if (id3Frame instanceof PrivFrame) {
                PrivFrame privFrame = (PrivFrame) id3Frame;
                Log.i("PlayerActivity", String.format("ID3 TimedMetadata %s: owner=%s",
                        privFrame.id, privFrame.owner));
            } else if (id3Frame instanceof GeobFrame) {
                GeobFrame geobFrame = (GeobFrame) id3Frame;
                Log.i("PlayerActivity", String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
            } else {
                Log.i("PlayerActivity", String.format("ID3 TimedMetadata %s", id3Frame.id));
            }
        }
    }
}
