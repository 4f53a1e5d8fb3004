package vn.cyrarex.nhaccuatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /** The server's JSON answer to a GET of the path (from "/v3/api/..."). */
    public static JsonObject server(StandIn standIn, String path) throws Exception {
        Scanner in = new Scanner(new URL(standIn.baseUrl + path).openStream(), "UTF-8").useDelimiter("\\A");
        return new JsonParser().parse(in.next()).getAsJsonObject();
    }
}
