/*
 * Builds the my-music screen from AppSettings and local preferences. onCreateView inflates the
 * layout, binds the event and 3G notice views through ButterKnife, looks the rest up by id and
 * gives each row its click listener. onResume refreshes user info, network label, cloud header,
 * storage bar, event banner and the 3G rows, then registers a local broadcast receiver and this
 * fragment on the default EventBus. onPause undoes the EventBus registration and clears the
 * handler, onStop removes the receiver, and while registered the two onEvent methods re-run parts
 * of that refresh. The 3G coach mark depends on has3gCoachMark and pending3gCoachMarks, shared by
 * update3gVisibility and setUserVisibleHint, so whichever of the two runs second is the one that
 * shows it.
 */
package com.cyrarex.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyrarex.app.AppSettings;
import com.cyrarex.event.LoginSuccessEvent;
import com.cyrarex.event.NetworkMobileEvent;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.CheckVersionObject;
import com.cyrarex.nhaccuatui.NCTActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;
import com.cyrarex.logging.Logger;

import de.greenrobot.event.EventBus;

import vn.cyrarex.nhaccuatui.R;

public class MyMusicFragment extends Fragment {

    private RelativeLayout ownerNotificationLayout;
    private RelativeLayout playlistContainer, offlineSongLayout, offlinePlaylistLayout, offlineDownloadLayout, offlineVideoLayout, onlineHistoryLayout;
    private ImageButton settingButton;
    private ImageView avatarImage;
    private ImageView networkIcon;
    private TextView userName;

	private TextView cloudCount;
    private TextView wifiSettingText;
    private View powerUserDivider;
    private RelativeLayout powerUserLayout;
    private RelativeLayout infoSettingLayout;
    private RelativeLayout footerCloud;

    RelativeLayout uploadContainer, threeGViettelLayout;
    TextView typeDownloadingText, cloudHeader;
    View offlinePlaylistDivider;

    /**
     * Shared by onResume, which posts refreshTask on it, and by onPause and onDestroyView, which
     * drop everything still queued.
     */
    Handler handler = new Handler();

    /**
     * Posted at most once per onResume, after earlier posts on the handler are removed.
     */
    Runnable refreshTask = new DownloadCountUpdater(this);

    /**
	 * refresh user info like display name, avatar
	 */
	private void refreshUserInfo() {
		// A logged-in user is shown by full name, falling back to the login name when fullName is
		// empty: fullName "" and userName "abc" show "abc".
		if (AppSettings.getInstance().isLoggedIn) {
            String displayName = AppSettings.getInstance().fullName;
            userName.setText(TextUtils.isEmpty(displayName) ? AppSettings.getInstance().userName : displayName);
            // The default face drawable stands in until the avatar loads and stays if it cannot be
            // loaded.
            Glide.with(getActivity()).load(AppSettings.getInstance().avatar).placeholder(R.drawable.bg_mymusic_face_default).into(avatarImage);

			// The cloud count is visible only for a logged-in user with showCloudCount set; the
			// logged-out branch below always hides it.
			if (AppSettings.getInstance().showCloudCount) {
				cloudCount.setVisibility(View.VISIBLE);
			} else {
				cloudCount.setVisibility(View.GONE);
			}
		} else {
            // Logged out, the name field shows the login label and the avatar goes back to the
            // default face, so a previous user's details do not stay on screen.
            userName.setText(getString(R.string.login));
			avatarImage.setImageResource(R.drawable.bg_mymusic_face_default);

			cloudCount.setVisibility(View.GONE);
		}
	}

    /**
     * visible comes from enableViettel3G. Showing the 3G row gives the power user row the ordinary
     * item background plus its divider; hiding it gives that row the list-bottom background and
     * removes the divider.
     */
    void update3gVisibility(boolean visible) {
        if (visible) {
            powerUserLayout.setBackgroundResource(R.drawable.local_listview_background_item);
            powerUserDivider.setVisibility(View.VISIBLE);
            threeGViettelLayout.setVisibility(View.VISIBLE);

            // telcoType is set by MobileNetworkInfoHandler: 1 for vtt, 2 for mbf, 3 for vina; any
            // other value, including one never set by that handler, gets the default mobile icon.
            if (AppSettings.getInstance().telcoType == 1) {
                networkIcon.setImageResource(R.drawable.ico_3g_viettel);
            } else if (AppSettings.getInstance().telcoType == 2) {
                networkIcon.setImageResource(R.drawable.logo_mobilphone);
            } else if (AppSettings.getInstance().telcoType == 3) {
                networkIcon.setImageResource(R.drawable.icon_vinaphone);
            } else {
                networkIcon.setImageResource(R.drawable.mobile_default);
            }

            FragmentActivity activity = getActivity();

            // The 3G coach mark is considered only while its preference is false and only for an
            // NCTActivity host.
            if (!AppUtils.getBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", activity)) {
                if (activity instanceof NCTActivity) {
                    // pending3gCoachMarks is true only while setUserVisibleHint has seen the page
                    // visible, so the mark is shown here only if the page is already on screen.
                    if (pending3gCoachMarks) {
                        ((NCTActivity) activity).show3gCoachMarks();
                    }

                    // Recorded even when the mark is not shown yet, so setUserVisibleHint can show
                    // it once the page becomes visible.
                    has3gCoachMark = true;
                }
            }
        } else {
            powerUserLayout.setBackgroundResource(R.drawable.bg_list_bottom_bg);
            powerUserDivider.setVisibility(View.GONE);
            threeGViettelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by MyMusicFragment$$ViewBinder and set back to null in onDestroyView; ButterKnife
     * needs these fields to be non-private.
     */
    @Bind(R.id.view_3g_notify)
    View m3gNotifySpacing;

    @Bind(R.id.layout_3g_notify)
    View m3gNotifyLayout;

    @Bind(R.id.btn_close_3g_notify)
    ImageButton mClose3gNotifyBtn;

    @Bind(R.id.layout_event)
    View mEventLayout;
    @Bind(R.id.btn_event)
    View mEventBtn;
    @Bind(R.id.txt_event_title)
    TextView mEventTitle;
    @Bind(R.id.lstv_event)
    ListView mEventListView;

    /**
     * The notice appears only when the caller passes true (mobile network and paid), it has not
     * been dismissed, and the 3G coach mark has already been marked as shown. The close button has
     * a listener only while the notice is visible.
     */
    void update3gNotify(boolean visible) {
        if (visible && !notify3gDismissed && AppUtils.getBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", getActivity())) {
            m3gNotifySpacing.setVisibility(View.VISIBLE);
            m3gNotifyLayout.setVisibility(View.VISIBLE);
            mClose3gNotifyBtn.setOnClickListener(new RefreshClickListener(this));
        } else {
            m3gNotifySpacing.setVisibility(View.GONE);
            m3gNotifyLayout.setVisibility(View.GONE);
            mClose3gNotifyBtn.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.log("onActivityCreated");

        // Requested once per activity creation rather than on every resume.
        DataLoader.get(URLProvider.getListEvent(), true, new EventListResponseHandler(this));

        AppUtils.trackScreen(getActivity(), "MyMusicFragment");
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.music_owner_fragment, container, false);

        // Must come before any use of the @Bind fields, which stay null until this call.
        ButterKnife.bind(this, rootView);

        Logger.log("onCreateView");

		getString(R.string.baihat);

        // init components

        cloudHeader = (TextView) rootView.findViewById(R.id.mm_item_head_cloud_header);

        // spaceSeekBar and spaceText are declared further down in the class.
        spaceSeekBar = (SeekBar) rootView.findViewById(R.id.music_owner_fragment_seek_space);
        spaceText = (TextView) rootView.findViewById(R.id.tv_space);

        uploadContainer = (RelativeLayout) rootView.findViewById(R.id.my_upload_container);
        playlistContainer = (RelativeLayout) rootView.findViewById(R.id.my_playlist_container);
        footerCloud = (RelativeLayout) rootView.findViewById(R.id.footer_cloud);
        ownerNotificationLayout = (RelativeLayout) rootView.findViewById(R.id.owner_notification_layout);

        offlineSongLayout = (RelativeLayout) rootView.findViewById(R.id.offline_song);
        offlinePlaylistLayout = (RelativeLayout) rootView.findViewById(R.id.offline_playlist);
        offlineVideoLayout = (RelativeLayout) rootView.findViewById(R.id.offline_video);
        offlineDownloadLayout = (RelativeLayout) rootView.findViewById(R.id.offline_download);
		onlineHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.online_history);
		offlinePlaylistDivider = rootView.findViewById(R.id.mm_h_divider_offline_playlist);

		userName = (TextView) rootView.findViewById(R.id.mm_user_name);

        wifiSettingText = (TextView) rootView.findViewById(R.id.mm_setting_wifi);

        settingButton = (ImageButton) rootView.findViewById(R.id.mm_setting);

        avatarImage = (ImageView) rootView.findViewById(R.id.mm_user_icon);

        typeDownloadingText = (TextView) rootView.findViewById(R.id.type_dowloading);

		cloudCount = (TextView) rootView.findViewById(R.id.mm_cloud_count);

        powerUserLayout = (RelativeLayout) rootView.findViewById(R.id.power_user_relative);
        powerUserDivider = rootView.findViewById(R.id.power_user_divider);
        infoSettingLayout = (RelativeLayout) rootView.findViewById(R.id.info_setting_relative);
        threeGViettelLayout = (RelativeLayout) rootView.findViewById(R.id.threeg_viettel_relative);
        networkIcon = (ImageView) rootView.findViewById(R.id.mm_item_icon_1);

		// set on click listeners for components

        uploadContainer.setOnClickListener(new UploadClickListener(this));

        playlistContainer.setOnClickListener(new LoginOrDownloadClickListener(this));
        footerCloud.setOnClickListener(new CloudVideoClickListener(this));

        offlineSongLayout.setOnClickListener(new OptionTenClickListener(this));
        offlinePlaylistLayout.setOnClickListener(new OptionElevenClickListener(this));
        offlineVideoLayout.setOnClickListener(new OfflineVideoClickListener(this));
        offlineDownloadLayout.setOnClickListener(new DownloadingClickListener(this));
        onlineHistoryLayout.setOnClickListener(new HistoryClickListener(this));

        userName.setOnClickListener(new LoginRequiredClickListener(this));
        avatarImage.setOnClickListener(new LoginPromptClickListener(this));
        settingButton.setOnClickListener(new SettingClickListener(this));

        infoSettingLayout.setOnClickListener(new OtherAppClickListener(this));
        powerUserLayout.setOnClickListener(new AccountClickListener(this));
        threeGViettelLayout.setOnClickListener(new OpenUrlClickListener(this));

        ownerNotificationLayout.setOnClickListener(new NotificationClickListener(this));

        // Disabled so the seek bar only displays storage use and cannot be dragged.
        spaceSeekBar.setEnabled(false);

		return rootView;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.log("onDestroyView");

        // onPause has already unregistered from EventBus by this point, so the onEvent handlers
        // that touch the bound views cannot run after they are nulled.
        ButterKnife.unbind(this); // for memory leaks

		if (handler != null) {
			// Passing null removes every callback and message, so a queued refreshTask cannot run
			// against the destroyed views.
			handler.removeCallbacksAndMessages(null);
		}
    }

    /**
     * EventBus calls this only between register in onResume and unregister in onPause; a null
     * event is ignored.
     */
    public void onEvent(LoginSuccessEvent event) {
        if (event != null) {
            Logger.log("ActionPaymentEvent");

            refreshUserInfo();
        }
    }

    /**
     * A connectivity change or a mobile network check has refreshed the network state: the 3G row
     * and notice follow it.
     */
    public void onEvent(NetworkMobileEvent event) {
        update3gVisibility(AppSettings.getInstance().enableViettel3G);
        update3gNotify(AppSettings.getInstance().isMobileNetwork && AppSettings.getInstance().paid);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.log("onPause");

        // Stops a queued refreshTask from running while the fragment is paused.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        // Matches the register call at the end of onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
	public void onResume() {
		super.onResume();

        Logger.log("onResume");

        // One try covers the whole refresh, so an exception at any step skips every later step,
        // including receiver and EventBus registration.
        try {
			// refresh user info
            refreshUserInfo();

			// Clearing first keeps at most one refreshTask pending, however often onResume runs.
			handler.removeCallbacksAndMessages(null);
            handler.post(refreshTask);

            // check network connection
            if (AppUtils.isNetworkAvailable(getActivity())) {
                // A network type of 1 shows the mobile label, and any other connected type shows
                // the wifi label.
                if (AppUtils.getNetworkType(getActivity()) == 1) {
                    wifiSettingText.setText(getString(R.string.mobile));
                } else {
                    wifiSettingText.setText(getString(R.string.wifi));
                }

                // check user
                if (AppSettings.getInstance().isLoggedIn) {
                    // load cloud info
                    DataLoader.get(URLProvider.getCloudInfoUser(), false, new CloudInfoResponseHandler(this));
                } else {
                    // Online but logged out, the header shows the plain cloud title and the upload
                    // row is hidden.
                    cloudHeader.setText(getActivity().getResources().getString(R.string.cloud));
                    uploadContainer.setVisibility(View.GONE);
                }
            } else {
                wifiSettingText.setText(getString(R.string.offline));

                // check user
                if (AppSettings.getInstance().isLoggedIn) {
                    // Offline, a logged-in user sees the cached count from preferences, for
                    // example "<cloud> : 12". A logged-out user's header is left as it was.
                    String countStr = AppUtils.getStringPref("STRING_NUMBER_SONG_CLOUD_FOLDER", getActivity());
                    cloudHeader.setText(getActivity().getResources().getString(R.string.cloud) + " : " + countStr);
                }
            }

			// refresh space usage
            long totalSpace = TrackingUtils.getTotalStorage();
            // The bar's maximum is total storage and its progress is used space: total 16000 and
            // free 4000 give max 16000 and progress 12000.
            long freeSpace = TrackingUtils.getAvailableStorage();

            spaceSeekBar.setMax((int) totalSpace);
            spaceSeekBar.setProgress((int) (totalSpace - freeSpace));

            // Builds "<total label> X G / <free label> Y G" from formatSizeKb of the two figures.
            spaceText.setText(getActivity().getResources().getString(R.string.tongdungluong) + " " + TrackingUtils.formatSizeKb(totalSpace) + "G / " + getActivity().getResources().getString(R.string.khadung) + " " + TrackingUtils.formatSizeKb(freeSpace) + "G");

            CheckVersionObject info = AppSettings.getInstance().versionInfo;
            // The event banner needs versionInfo from CheckVersionResponseHandler with both a
            // title and a URL, and the 3G coach mark already marked as shown. Otherwise the banner
            // is hidden, its title cleared and its click listener removed.
            if ((info != null) && !TextUtils.isEmpty(info.eventTitle) && !TextUtils.isEmpty(info.eventUrl) && AppUtils.getBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", getActivity())) {
                mEventLayout.setVisibility(View.VISIBLE);
                mEventTitle.setText(info.eventTitle);
                mEventBtn.setOnClickListener(new EventClickListener(this, info));
            } else {
                mEventLayout.setVisibility(View.GONE);
                mEventTitle.setText("");
                mEventBtn.setOnClickListener(null);
            }

            // paid and the telco data come from MobileNetworkInfoHandler, so this reflects the
            // most recent mobile network check.
            update3gNotify(AppSettings.getInstance().isMobileNetwork && AppSettings.getInstance().paid);
            update3gVisibility(AppSettings.getInstance().enableViettel3G);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ht.nct.BROADCAST_CLOSE_ADS");
            // Unregistering first keeps the receiver from being registered twice when onResume
            // runs again before onStop has removed it.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(closeAdsReceiver);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(closeAdsReceiver, intentFilter);

            // Paired with unregister in onPause; each resume registers once.
            EventBus.getDefault().register(this);

        } catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Registered in onResume and removed in onStop.
     */
    private BroadcastReceiver closeAdsReceiver = new AdsCloseReceiver(this);

    @Override
    public void onStop() {
        super.onStop();

        Logger.log("onStop");

        // Between onPause and onStop the receiver is still registered, unlike the EventBus
        // subscription.
        if (null != closeAdsReceiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(closeAdsReceiver);
        }
    }

    /**
     * Assigned in onCreateView, and the storage refresh in onResume writes to them.
     */
    private SeekBar spaceSeekBar;
    private TextView spaceText;

    /**
     * Can be called while the fragment has no activity, which is why the activity is checked
     * before use.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        NCTActivity activity = (NCTActivity) getActivity();
        if (activity != null && activity instanceof NCTActivity) {
            if (isVisibleToUser) {
                // The power user coach mark is offered each time the page becomes visible until
                // its preference is set.
                if (!AppUtils.getBooleanPref("PREF_IS_SHOWED_PU_COACH_MARKS", activity)) {
                    activity.showPuCoachMarks(new CoachMarkClickListener(this, activity));
                }

                if (!AppUtils.getBooleanPref("PREF_IS_SHOWED_3G_COACH_MARKS", activity)) {
                    // show 3g coach mark
                    if (has3gCoachMark) {
                        activity.show3gCoachMarks();
                    }

                    // Recorded so that a later update3gVisibility call can show the mark while the
                    // page is visible.
                    pending3gCoachMarks = true;
                }
            } else {
                // Leaving the page clears the pending flag and hides both coach marks, so neither
                // stays over another page.
                pending3gCoachMarks = false;

                activity.hide3gCoachMarks();
                activity.hidePuCoachMarks();
            }
        }
    }

    /**
     * Set and cleared by setUserVisibleHint, and read by update3gVisibility.
     */
    boolean pending3gCoachMarks = false;
    /**
     * Set once update3gVisibility finds the 3G row shown and the mark not yet marked as seen; read
     * by setUserVisibleHint.
     */
    boolean has3gCoachMark = false;
    /**
     * Read only by update3gNotify; while true, the 3G notice stays hidden.
     */
    boolean notify3gDismissed = false;
}
