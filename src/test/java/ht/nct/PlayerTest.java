/*
 * Tests for the song, playlist and video players, run under Robolectric against the server set up
 * by the StandIn rule. Before each test, bind stores the MusicService that the checks on playback,
 * song name, repeat and shuffle read. Each test sets the app's mMusicType and mCurrentKey before
 * starting a player screen with the "PLAYAUTOMATICCALY" action: 1 goes with SongsPlayerFragment, 2
 * with PlaylistPlayerFragment and 3 with MVPlayerFragment. The tests then check the results
 * through notifications, alert dialogs, toasts and started intents.
 */
package ht.nct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ht.nct.service.MusicService;
import vn.cyrarex.nhaccuatui.Device;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.Screen;
import vn.cyrarex.nhaccuatui.StandIn;

/** ht.nct's players: songs, playlists and videos, their tabs and menus, and the music service. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The rule instance is shared by the helpers: playSong passes it to Ht.stream, and its baseUrl
     * is the prefix the video URI is checked against.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Set by bind before every test; waitPlaying and the assertions on playing state, repeat and
     * shuffle all read this one instance.
     */
    private MusicService service;

    @Before
    public void bind() {
        service = Ht.musicService();
    }

    /**
     * Sets up a song, then waits until the service plays it under the expected name, so callers
     * start from a song that is already playing.
     */
    private SongsPlayerFragment playSong(String key, String name) throws Exception {
        Ht.stream(standIn, key);
        // These two fields must be set before the screen starts, because the screen is given only
        // an action and no extras.
        Ht.app().mMusicType = 1;
        Ht.app().mCurrentKey = key;
        SongsPlayerFragment player = Ht.start(SongsPlayerFragment.class, "PLAYAUTOMATICCALY");
        waitPlaying(name);
        return player;
    }

    private void waitPlaying(final String name) throws Exception {
        // Both conditions are needed: after a song changes, the service may still be playing the
        // old one, so isPlaying alone would pass too early.
        StandIn.waitFor(() -> service.isPlaying() && name.equals(service.getCurrentSongName()));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) Ht.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // The song plays through MusicService with an ongoing notification; pause stops both.
    // The lyric tab shows the song's lyric.
    @Test
    public void songPlaysPausesAndShowsItsLyric() throws Exception {
        SongsPlayerFragment player = playSong("s1", "May Chieu");
        Ht.waitShows(player, "Linh Chi");
        // Notification id 2 is checked again after the pause, where it must be gone.
        assertNotNull(shadowOf(notifications()).getNotification(2));
        Ht.waitShows(player, "May chieu troi ve noi xa");

        // The pause button toggles: the first click stops playback and removes the notification,
        // and the second click resumes.
        player.findViewById(R.id.pause).performClick();
        assertFalse(service.isPlaying());
        assertNull(shadowOf(notifications()).getNotification(2));
        player.findViewById(R.id.pause).performClick();
        assertTrue(service.isPlaying());
    }

    // A song the server doesn't know is not played.
    @Test
    public void unknownSongIsNotPlayed() throws Exception {
        Ht.app().mMusicType = 1;
        Ht.app().mCurrentKey = "s404";
        // No Ht.stream call is made for s404, unlike in playSong.
        SongsPlayerFragment player = Ht.start(SongsPlayerFragment.class, "PLAYAUTOMATICCALY");
        final android.widget.TextView title = (android.widget.TextView) player.findViewById(R.id.song);
        // The check waits until the title reads "Song", so that the player has handled the key
        // before the service is asserted idle.
        StandIn.waitFor(() -> "Song".equals(title.getText().toString()));
        assertFalse(service.isPlaying());
    }

    // A related song replaces the one playing.
    @Test
    public void relatedSongReplacesTheOnePlaying() throws Exception {
        SongsPlayerFragment player = playSong("s1", "May Chieu");
        // As in playSong, the new key goes to Ht.stream before its row is clicked.
        Ht.stream(standIn, "s10");
        Ht.waitShows(player, "Blue Hour");
        Ht.clickRow((ListView) player.findViewById(R.id.nctlist), "Blue Hour");
        waitPlaying("Blue Hour");
        assertEquals("s10", Ht.app().mCurrentKey);
    }

    // The playlist lists its songs and plays them in order; repeat and shuffle are kept.
    @Test
    public void playlistPlaysInOrderWithRepeatAndShuffle() throws Exception {
        // The keys of p1's songs, so that each one can play as the playlist advances.
        for (String key : new String[] {"s1", "s3", "s11"}) {
            Ht.stream(standIn, key);
        }
        Ht.app().mMusicType = 2;
        Ht.app().mCurrentKey = "p1";
        PlaylistPlayerFragment player = Ht.start(PlaylistPlayerFragment.class, "PLAYAUTOMATICCALY");
        Ht.waitShows(player, "Chill Evening");
        waitPlaying("May Chieu");
        Ht.waitShows(player, "Ben Song");

        // Called directly with a null view; the handler does not need the clicked view here.
        player.OnNextClicked(null);
        waitPlaying("Mua Ha Xanh");
        // One click on repeat gives repeat type 0, and one click on shuffle gives SHUFFLE. The
        // current song stays "Mua Ha Xanh", and Utils reads back the same two values for the
        // player.
        player.findViewById(R.id.repeat).performClick();
        player.findViewById(R.id.shuffle).performClick();
        assertEquals(0, service.getRepeatType());
        assertEquals(MusicService.SHUFFLE, service.getShuffleType());
        assertEquals("Mua Ha Xanh", service.getCurrentSongName());
        assertEquals(0, ht.nct.utils.Utils.getRepeat(player));
        assertEquals(MusicService.SHUFFLE, ht.nct.utils.Utils.getShuffle(player));
    }

    // The video plays in the MV player, and the music stops.
    @Test
    public void videoPlaysAndStopsTheMusic() throws Exception {
        Ht.app().mMusicType = 3;
        Ht.app().mCurrentKey = "v4";
        MVPlayerFragment player = Ht.start(MVPlayerFragment.class, "PLAYAUTOMATICCALY");
        final VideoView video = (VideoView) player.findViewById(R.id.myVideo);
        // The URI is baseUrl + "/media/video/v4.mp4", which is built from the key set above.
        StandIn.waitFor(() -> video.isPlaying());
        assertEquals(standIn.baseUrl + "/media/video/v4.mp4", shadowOf(video).getVideoURIString());
        Ht.waitShows(player, "Mila Stone");
        // Started services with no action are skipped until the first one that has an action,
        // which must be the stop-music intent.
        Intent stop = shadowOf(Ht.app()).getNextStartedService();
        while (stop != null && stop.getAction() == null) {
            stop = shadowOf(Ht.app()).getNextStartedService();
        }
        assertEquals("ht.nct.stopmusic", stop.getAction());
    }

    // Sharing a video without a saved Facebook account opens the Facebook login.
    @Test
    public void shareOpensTheFacebookLogin() throws Exception {
        Ht.app().mCurrentKey = "v1";
        MVPlayerFragment player = Ht.start(MVPlayerFragment.class, "PLAYAUTOMATICCALY");
        // Invoked without a view; no Facebook account is saved, so a login activity is started for
        // a result.
        player.OnVideoShareClicked(null);
        assertEquals(FacebookLoginActivity.class.getName(),
                shadowOf(player).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // A logged-in user's comment is posted and listed; without a login the login is asked for.
    @Test
    public void commentIsPostedAndListedAfterLogin() throws Exception {
        SongsPlayerFragment player = playSong("s1", "May Chieu");
        // Tab 2 is the comment tab, and the comment button lives there.
        Device.showTab(player, 2);
        player.findViewById(R.id.comment).performClick();
        // With no mUser, the click opens a dialog titled with the login string instead of the
        // comment box.
        StandIn.idle();
        assertEquals(player.getString(R.string.login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        Ht.app().mUser = "minh";
        player.findViewById(R.id.comment).performClick();
        StandIn.idle();
        // Once mUser is set, the latest dialog's view is the EditText; the positive button posts
        // its text.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("hay qua");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ht.waitShows(player, "hay qua");
    }

    // Like needs a login; the liked song is then in the user's liked songs on the server.
    @Test
    public void likeNeedsALoginThenLikes() throws Exception {
        SongsPlayerFragment player = playSong("s3", "Mua Ha Xanh");
        // The first like, made with no user set, must also ask for a login.
        Ht.menu(player, R.string.like);
        StandIn.idle();
        assertEquals(player.getString(R.string.login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        Ht.app().mUser = "minh";
        Ht.menu(player, R.string.like);
        Screen.toast(player.getString(R.string.like));
        // The song counts as liked only if the user's liked list, loaded fresh, shows it.
        Ht.waitShows(Ht.start(TuiThichActivity.class, null), "Mua Ha Xanh");
    }

    // The playing song is added to one of the user's playlists, once; a new playlist is made with it.
    @Test
    public void songIsAddedToAPlaylistOrANewOne() throws Exception {
        Ht.app().mUser = "minh";
        SongsPlayerFragment player = playSong("s12", "Neon Steps");
        Ht.menu(player, R.string.addplaylist);
        final PlaylistActivity lists = Device.open(player, PlaylistActivity.class);
        ListView list = (ListView) lists.findViewById(R.id.nctlist);
        Ht.waitShows(lists, "Morning");
        // Adding to "Morning" succeeds, so the activity finishes and shows the success toast.
        Ht.clickRow(list, "Morning");
        StandIn.waitFor(() -> lists.isFinishing());
        assertEquals(lists.getString(R.string.addplaylist_success), ShadowToast.getTextOfLatestToast());

        final PlaylistActivity again = Ht.start(PlaylistActivity.class, null);
        Ht.waitShows(again, "Morning");
        // Picking the same playlist again leaves the activity open, because the song is already in
        // it.
        Ht.clickRow((ListView) again.findViewById(R.id.nctlist), "Morning");
        Screen.toast("Song already in playlist");
        assertFalse(again.isFinishing());

        again.onAddPlaylistClicked(null);
        StandIn.idle();
        Dialog create = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.playlistName)).setText("Night & Day");
        create.findViewById(R.id.okBtn).performClick();
        Ht.waitShows(again, "Night & Day");
    }

    // "listen to MusicApp" plays the logged-in user's default playlist.
    @Test
    public void menuPlaysTheUsersDefaultPlaylist() throws Exception {
        Ht.app().mUser = "minh";
        // The default playlist key that the menu entry plays; afterwards mCurrentKey must equal
        // it.
        Ht.app().mDefaultKey = "f1001";
        Ht.stream(standIn, "s1");
        MainActivity home = Ht.start(MainActivity.class, null);
        Ht.tapMenu(home, home.getString(R.string.nghenhaccuatui));
        Device.open(home, PlaylistPlayerFragment.class);
        waitPlaying("May Chieu");
        assertEquals("f1001", Ht.app().mCurrentKey);
    }

    // A call pauses the music and its end resumes it.
    @Test
    public void phoneCallPausesThenResumes() throws Exception {
        playSong("s5", "Paper Boats");
        // This broadcast runs before the call states are set. The started services are then
        // cleared, so each later getNextStartedService returns the intent caused by a call state
        // change.
        Ht.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        StandIn.idle();
        TelephonyManager phone = (TelephonyManager) Ht.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(Ht.app()).clearStartedServices();

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // onStartCommand is driven by hand with start ids 2 and 3, once for a ringing call and
        // once for an idle line.
        service.onStartCommand(shadowOf(Ht.app()).getNextStartedService(), 0, 2);
        assertFalse(service.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        service.onStartCommand(shadowOf(Ht.app()).getNextStartedService(), 0, 3);
        assertTrue(service.isPlaying());
    }
}
