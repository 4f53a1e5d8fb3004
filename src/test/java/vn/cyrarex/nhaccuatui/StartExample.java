package vn.cyrarex.nhaccuatui;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrarex.nhaccuatui.NCTActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): starts the stand-in server, launches the manifest's launcher
 * activity, runs the loopers until the main screen shows with its Home page filled from the
 * server, and prints that screen as text, one view a line, indented by depth: class, id name and
 * text. Views not shown (gone, or a pager's pages beside the current one) are left out.
 * Run with {@code mvn -q test -Dtest=StartExample}; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        NCTActivity main = AppStart.launch();
        AppStart.waitForHome(main);
        StringBuilder text = new StringBuilder();
        print(main.getWindow().getDecorView(), 0, text);
        System.out.print(text);
    }

    private static void print(View view, int depth, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            text.append("  ");
        }
        text.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                text.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" \"").append(((TextView) view).getText()).append('"');
        }
        text.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A pager keeps its neighbour pages laid out beside the one it shows.
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    print(child, depth + 1, text);
                }
            }
        }
    }
}
