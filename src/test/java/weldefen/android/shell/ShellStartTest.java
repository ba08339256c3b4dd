/*
 * Starts the shell app and checks the application class, game code G1, that the activity is
 * resumed, and its loading picture. The picture's scale type is FIT_XY when field c is 1 and
 * CENTER_INSIDE otherwise. The single start record must carry HMetaData.UniqueKey.
 */
package weldefen.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weldefen.android.sdk.HMetaData;

@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @After
    public void tearDown() {
        ShellRun.stop();
    }

    @Test
    public void appStartsAndShowsLoadingPicture() throws Exception {
        MainActivity activity = ShellRun.start().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShellApplication);
        assertEquals("G1", HMetaData.GameCode);
        assertTrue(activity.isResumed());
        assertTrue(activity.loadingView.getDrawable() instanceof BitmapDrawable);
        assertEquals(activity.c == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_INSIDE,
                activity.loadingView.getScaleType());
        // the statistics delegate started MBI: the start record is in <GameCode>mbi
        assertEquals(1, ShellRun.records("start.log").size());
        // Index 3 of the pipe split is the record's fourth field.
        assertEquals(HMetaData.UniqueKey, ShellRun.records("start.log").get(0).split("\\|")[3]);
    }
}
