/*
 * Shows the playing song's title and artist with action buttons and a music-volume control in the
 * player. updateButtons reads the current song from PlayerService and shows or hides the like,
 * download, share, add-to-playlist, video and karaoke buttons. onClick routes each button, mostly
 * by posting SongActionEvent2 or calling AppUtils. The volume seek bar tracks the STREAM_MUSIC
 * volume both ways: VolumeSeekListener writes user drags to AudioManager, and VolumeObserver pulls
 * outside changes back. onCreateView must run before onActivityCreated, which uses the seek bar
 * and the volume button.
 */
package com.cyrarex.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.cyrarex.event.SongActionEvent2;
import com.cyrarex.dialog.AlarmDialog;
import com.cyrarex.model.SongObject;
import com.cyrarex.model.VideoObject;
import com.cyrarex.nhaccuatui.PlayerActivity;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.service.PlayerService;
import com.cyrarex.util.AppUtils;

import de.greenrobot.event.EventBus;
import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

public final class SongInfoFragment extends Fragment implements View.OnClickListener {
  /**
   * Refreshed by updateButtons and read by the click actions, so they act on the song seen at the
   * last update and do nothing while it is null.
   */
  private SongObject currentSong;
  private ImageView mvButton;
  private ImageView karaokeButton;
  private TextView titleView, artistView;
  private ImageView likeButton, downloadButton, moreButton, shareButton, addPlaylistButton;
  private RelativeLayout volumeToggleLayout;
  private LinearLayout volumeLayout;
  private LinearLayout controlLayout;
  /**
   * These three are package-private so VolumeSeekListener and VolumeObserver can reach them.
   */
  ImageView volumeButton;
  SeekBar volumeSeekBar;
  AudioManager audioManager;
  /**
   * Created with the fragment but attached to the seek bar only in onActivityCreated.
   */
  private SeekBar.OnSeekBarChangeListener volumeSeekListener =
    new VolumeSeekListener(this);
  /**
   * The Handler binds to the looper of the thread that constructs the fragment, and onChange is
   * delivered through it.
   */
  private VolumeObserver volumeObserver =
    new VolumeObserver(this, new Handler());

  public final void updateButtons() {
    try {
      // Returns early when the fragment is detached or the service has no instance. Any exception,
      // such as from the activity cast or a null song id, is printed and leaves the buttons as
      // they were.
      if (!(isAdded()) || PlayerService.getInstance() == null)
        return;

      currentSong = PlayerService.getInstance().getCurrentSong();
      if (currentSong != null) {
        titleView.setText(currentSong.songTitle);
        artistView.setText(currentSong.singerName);
      }

      // The activity's service field is checked apart from the static instance; when it is null,
      // no button visibility changes.
      if (((BaseFragmentActivity) getActivity()).playerService != null) {
        Logger.log("disableFunction");
        PlayerService currentService =
          ((BaseFragmentActivity) getActivity()).playerService;

        // Songs with a purely numeric id are local files
        Boolean disableFunction = true;
        if (currentService.currentSong != null) {
          SongObject song = currentService.currentSong;
          if (song != null) {
            String songId = song.songId;
            // An id of only digits, or a blank one, matches and clears disableFunction, so "12345"
            // hides every action button while "abc12" keeps them when the network is up.
            if (songId.trim().matches("^[0-9]*$")) {
              disableFunction = false;
            }
          }
        }

        // Actions show only for non-numeric ids with a network connection; otherwise the else
        // branch hides every action button.
        if (disableFunction && AppUtils.isNetworkAvailable(getActivity())) {
          if (currentSong != null) {
            mvButton.setVisibility(!TextUtils.isEmpty(currentSong.VideoKey) ? View.VISIBLE : View.GONE);
            karaokeButton.setVisibility(!TextUtils.isEmpty(currentSong.karaokeVideoKey) ? View.VISIBLE : View.GONE);
          }
          else {
            mvButton.setVisibility(View.GONE);
            karaokeButton.setVisibility(View.GONE);
          }
          likeButton.setVisibility(View.VISIBLE);
          downloadButton.setVisibility(View.VISIBLE);
          likeButton.setVisibility(View.VISIBLE);
          addPlaylistButton.setVisibility(View.VISIBLE);
          shareButton.setVisibility(View.VISIBLE);

          // The download button follows AppSettings.allowDownload, overriding the VISIBLE set just
          // above.
          if (AppSettings.getInstance().allowDownload) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(this);
          }
          else
            downloadButton.setVisibility(View.GONE);

          // The video and karaoke buttons are checked again here with their click listeners
          // re-attached; the outcome matches the visibility set above.
          if (currentSong != null
            && !TextUtils.isEmpty(currentSong.VideoKey)) {
            mvButton.setVisibility(View.VISIBLE);
            mvButton.setOnClickListener(this);
          } else
            mvButton.setVisibility(View.GONE);

          if (currentSong != null
            && !TextUtils.isEmpty(currentSong.karaokeVideoKey)) {
            karaokeButton.setVisibility(View.VISIBLE);
            karaokeButton.setOnClickListener(this);
          } else
            karaokeButton.setVisibility(View.GONE);
        } else {
          mvButton.setVisibility(View.GONE);
          karaokeButton.setVisibility(View.GONE);
          likeButton.setVisibility(View.GONE);
          downloadButton.setVisibility(View.GONE);
          likeButton.setVisibility(View.GONE);
          addPlaylistButton.setVisibility(View.GONE);
          shareButton.setVisibility(View.GONE);

          downloadButton.setVisibility(View.GONE);
          mvButton.setVisibility(View.GONE);
          karaokeButton.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.log("onActivityCreated");

    AppUtils.trackScreen(getActivity(), "PlayerSongInfoFragment");
    audioManager =
      (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    // The seek bar's range equals the device's music stream maximum, so each progress step is one
    // volume step.
    volumeSeekBar.setMax(audioManager
      .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    volumeSeekBar.setOnSeekBarChangeListener(volumeSeekListener);
    int currentVolume =
      audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    volumeSeekBar.setProgress(currentVolume);
    volumeButton.setImageResource((currentVolume == 0) ? R.drawable.icon_player_volume_mute : R.drawable.icon_player_volume);

    updateButtons();
    // Watches all system settings and their descendants, so volume changes made outside this
    // screen move the seek bar; the registration is undone in onDestroy.
    getActivity().getContentResolver().registerContentObserver(
      Settings.System.CONTENT_URI, true, volumeObserver);
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      // Like stores the song id in AppSettings and posts action code 3; the subscriber decides
      // what that code does.
      case R.id.btn_like: {
        if (AppUtils
          .isNetworkAvailable(getActivity())) {
          if (currentSong != null) {
            AppSettings.getInstance().currentSongId = currentSong.songId;
            EventBus.getDefault().post(
              new SongActionEvent2(3, currentSong.songId));
          }
        } else
          AppUtils.showToast(
            getActivity(),
            getActivity().getResources().getString(
              R.string.matketnoimang));
        break;
      }
      case R.id.btn_download: {
        try {
          if (currentSong != null) {
            // Download posts action code 0 only when the network is available; otherwise a toast
            // explains why nothing happens.
            if (AppUtils.isNetworkAvailable(this.getActivity())) {
              EventBus.getDefault().post(
                new SongActionEvent2(0, currentSong.songId));
            } else {
              AppUtils.showToast(getActivity(), getString(R.string.nonetworktodownload));
            }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
      case R.id.btn_share: {
        if (currentSong != null) {
          String songTitle = currentSong.songTitle;
          String shareText = currentSong.linkShare;
          // The shared text is "title - singer", a blank line, then the share link.
          String shareContent = songTitle + " - " + currentSong.singerName;
          shareContent = shareContent + "\n\n" + shareText;
          AppUtils.shareText(getActivity(), shareContent);
        }
        break;
      }
      case R.id.btn_karaoke: {
        if (currentSong != null) {
          // Both video buttons build a VideoObject holding only the key and open it through
          // playOfflineVideo.
          VideoObject video = new VideoObject();
          video.videoId = currentSong.karaokeVideoKey;
          AppUtils.playOfflineVideo(getActivity(), video);
        }
        break;
      }
      case R.id.mv_img: {
        if (currentSong != null) {
          VideoObject video = new VideoObject();
          video.videoId = currentSong.VideoKey;
          AppUtils.playOfflineVideo(getActivity(), video);
        }
        break;
      }
      case R.id.btn_volumn: {
        int currentVolume =
          audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Muting saves the current volume in PREF_VOLUMN and unmuting restores it; muting at 7
        // stores 7 and the next tap sets 7 again, while a missing saved value gives 0 and stays
        // muted.
        if (currentVolume > 0) {
          AppUtils.putIntPref(getActivity(), "PREF_VOLUMN", currentVolume);
          // A change made in code reports fromUser false to VolumeSeekListener, so it does not set
          // the stream volume a second time.
          volumeSeekBar.setProgress(0);
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
          volumeButton.setImageResource(R.drawable.icon_player_volume_mute);
        } else {
          currentVolume = AppUtils.getIntPref(getActivity(), "PREF_VOLUMN", 0);
          volumeSeekBar.setProgress(currentVolume);
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
          volumeButton.setImageResource((currentVolume == 0) ? R.drawable.icon_player_volume_mute : R.drawable.icon_player_volume);
        }
        break;
      }
      case R.id.showvolum_layout: {
        // Swaps the volume panel and the control layout with fade animations, so only one of them
        // is visible at a time.
        if (volumeLayout.getVisibility() == View.VISIBLE) {
          Animation volumeFadeOutAnim =
            AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
          volumeLayout.startAnimation(volumeFadeOutAnim);
          volumeLayout.setVisibility(View.GONE);

          Animation controlFadeInAnim =
            AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
          controlLayout.startAnimation(controlFadeInAnim);
          controlLayout.setVisibility(View.VISIBLE);
        } else {
          Animation volumeFadeInAnim =
            AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
          volumeLayout.startAnimation(volumeFadeInAnim);
          volumeLayout.setVisibility(View.VISIBLE);

          Animation controlFadeOutAnim =
            AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
          controlLayout.startAnimation(controlFadeOutAnim);
          controlLayout.setVisibility(View.GONE);
        }
        break;
      }
      case R.id.btn_addplaylist:
        if (currentSong != null) {
          // The song id is left in AppSettings for the add-to-playlist or login flow to read.
          AppSettings.getInstance().currentSongId = currentSong.songId;
          AppUtils.addSongToPlaylistOrLogin(getActivity());
        }
        break;
      case R.id.btn_more: {
        // The dialog is new on each tap, so its isAdded check passes and only a destroyed
        // FragmentManager stops it; the tag includes the instance's hash code.
        PlayerActivity activity = (PlayerActivity) getActivity();
        AlarmDialog dialog = new AlarmDialog();
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!dialog.isAdded() && !(fm.isDestroyed())) {
          dialog.show(fm, "alarm_dialog_" + dialog.hashCode());
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    Logger.log("onCreateView");
    View view = inflater.inflate(R.layout.player_fragment_infosong, container, false);
    mvButton = (ImageView) view.findViewById(R.id.mv_img);
    karaokeButton = (ImageView) view.findViewById(R.id.btn_karaoke);

    titleView = (TextView) view.findViewById(R.id.title);
    artistView = (TextView) view.findViewById(R.id.artist);
    likeButton = (ImageView) view.findViewById(R.id.btn_like);
    downloadButton = (ImageView) view.findViewById(R.id.btn_download);
    moreButton = (ImageView) view.findViewById(R.id.btn_more);
    volumeToggleLayout =
      (RelativeLayout) view.findViewById(R.id.showvolum_layout);
    volumeLayout = (LinearLayout) view.findViewById(R.id.volumnLayout);
    shareButton = (ImageView) view.findViewById(R.id.btn_share);
    addPlaylistButton = (ImageView) view.findViewById(R.id.btn_addplaylist);
    controlLayout = (LinearLayout) view.findViewById(R.id.controlLayout);

    volumeButton = (ImageView) view.findViewById(R.id.btn_volumn);
    volumeButton.setOnClickListener(this);
    mvButton.setOnClickListener(this);
    karaokeButton.setOnClickListener(this);
    likeButton.setOnClickListener(this);
    downloadButton.setOnClickListener(this);
    moreButton.setOnClickListener(this);
    volumeToggleLayout.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    addPlaylistButton.setOnClickListener(this);

    // Only looked up here; its range, progress and listener are set in onActivityCreated.
    volumeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_volumn);
    return view;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    getActivity().getContentResolver().unregisterContentObserver(volumeObserver);
  }
}
