package vn.cyrarex.nhaccuatui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** What a screen shows as text, and the stand-in server's own answer to compare it with. */
public final class Screen {
    private Screen() {
    }

    /** The texts of the view and of all views inside it, in layout order. */
    public static List<String> texts(View view) {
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

    /** The text of the screen's text view with the id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row at the position of the list, below its header rows, as its adapter makes it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The titles (the text view with the id) the list's rows show, without its header and footer rows. */
    public static List<String> rows(ListView list, int titleId) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(titleId)).getText().toString());
        }
        return out;
    }

    /** The fragment of the type that the screen shows (a page of its pager, say), or null. */
    public static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Idles until the latest toast shows the text. */
    public static void toast(String text) throws Exception {
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server's JSON answer to a GET of the API path (what follows "/v3/api/"). */
    public static JsonObject server(StandIn standIn, String path) throws Exception {
        Scanner in = new Scanner(new URL(standIn.baseUrl + "/v3/api/" + path).openStream(), "UTF-8").useDelimiter("\\A");
        return new JsonParser().parse(in.next()).getAsJsonObject();
    }

    /** The field of each item of the answer's list, in order. */
    public static List<String> values(JsonObject answer, String list, String field) {
        List<String> out = new ArrayList<String>();
        for (JsonElement item : answer.getAsJsonArray(list)) {
            out.add(item.getAsJsonObject().get(field).getAsString());
        }
        return out;
    }
}
