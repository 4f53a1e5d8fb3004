package vn.cyrarex.nhaccuatui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build itself: Robolectric loads the app's manifest and the resources aapt made. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void loadsManifestAndResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("vn.cyrarex.nhaccuatui", app.getPackageName());
        assertEquals("MusicApp", app.getString(R.string.app_name));
    }
}
