package com.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.app.AppSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import vn.cyrarex.nhaccuatui.AppStart;
import vn.cyrarex.nhaccuatui.R;
import vn.cyrarex.nhaccuatui.StandIn;

/** B13: the cloud library (C50-C56), logged in as minh, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudLibraryTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** Logs in through the app's own login screen. */
    private static void login(String user, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(AppSettings.getInstance().isLoggedIn);
    }

    /** Logs in, opens the Mine tab and clicks the row; returns the screen it starts. */
    private static Activity openFromMine(int row) throws Exception {
        login("minh", "minh123");
        NCTActivity main = AppStart.launch();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.slidingTab)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        StandIn.idle();
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private String get(String module, String query) throws Exception {
        Scanner in = new Scanner(new URL(standIn.baseUrl + "/v3/api/" + module + "?" + query).openStream(), "UTF-8").useDelimiter("\\A");
        return in.next();
    }

    /** The list's row whose texts hold the title, laid out as the user sees it. */
    private static View row(final ListView list, final String title) throws Exception {
        final View[] found = new View[1];
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(title)) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Types the text into the latest dialog's field and presses its OK button. */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editex_edittext)).setText(text);
        dialog.findViewById(R.id.dialog_editex_ok).performClick();
    }

    /** The titles of minh's cloud folders, asked of the server as the app asks. */
    private List<String> serverFolders() throws Exception {
        List<String> out = new ArrayList<String>();
        for (JsonElement folder : new JsonParser().parse(get("cloud", "action=getMyPlaylist&username=minh&pageindex=1&pagesize=50"))
                .getAsJsonObject().getAsJsonArray("listObject")) {
            out.add(folder.getAsJsonObject().get("playlistTitle").getAsString());
        }
        return out;
    }

    /** C50: the cloud playlists list the user's folders; create, rename and delete change them on the server. */
    @Test
    public void cloudPlaylistsListCreateRenameDelete() throws Exception {
        CloudPlaylistActivity cloud = (CloudPlaylistActivity) openFromMine(R.id.my_playlist_container);
        ListView list = cloud.playlistFragment.getListView();
        row(list, "Morning");
        assertTrue(texts(list).contains("Liked songs"));

        list.findViewById(R.id.offline_baihat_fragment_top_linear).performClick();
        answer("Road Trip");
        row(list, "Road Trip");
        assertEquals(Arrays.asList("Liked songs", "Morning", "Road Trip"), serverFolders());

        View edit = cloud.findViewById(R.id.cloud_playlist_activity_bntDelete);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        row(list, "Road Trip").findViewById(R.id.cloud_playlist_fragment_item_editname).performClick();
        answer("Long Road");
        row(list, "Long Road");
        assertEquals(Arrays.asList("Liked songs", "Morning", "Long Road"), serverFolders());

        row(list, "Morning").findViewById(R.id.cloud_playlist_fragment_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverFolders().size() == 2;
            }
        });
        assertEquals(Arrays.asList("Liked songs", "Long Road"), serverFolders());
        row(list, "Long Road");
        assertFalse(texts(list).contains("Morning"));
    }
}
