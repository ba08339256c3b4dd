/*
 * Checks the records that MainActivity's hooks write to the MBI log files. setUp starts the app
 * through ShellRun and tearDown ends it. Each test calls one hook and reads the pipe-separated
 * records that ShellRun.records gathers from the log and ForZip folders, with header lines left
 * out. selectArea supplies role r7, area 3 and auth value 9001, which the login and recharge
 * records must carry.
 */
package weldefen.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellHooksTest {
    /**
     * Kept so the last test can destroy the activity itself; ShellRun.stop then sees it destroyed
     * and only idles the main looper.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = ShellRun.start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        ShellRun.stop();
    }

    private void selectArea() {
        Bundle b = new Bundle();
        b.putString("roleId", "r7");
        b.putInt("areaId", 3);
        b.putLong("authValue", 9001L);
        activity.onAreaSelected(b);
    }

    @Test
    public void areaSelectedWritesLoginRecord() throws Exception {
        selectArea();
        List<String> login = ShellRun.records("login.log");
        // Exactly one login record, counted over both folders.
        assertEquals(1, login.size());
        // accountid, userid = auth value; gamerealm = area id
        assertTrue(login.get(0), login.get(0).matches(".*\\|9001\\|9001\\|[^|]*\\|3\\|[^|]*"));
    }

    @Test
    public void buyToysAndPayWriteRechargeButtonRecords() throws Exception {
        selectArea();
        activity.onBuyToys(new Bundle());
        activity.onPay(new Bundle());
        List<String> charge = ShellRun.records("rechargebut.log");
        assertEquals(2, charge.size());
        // The second record comes from onPay and ends with the role, the area and a last field of
        // 1.
        assertTrue(charge.get(1), charge.get(1).endsWith("|r7|3|1"));
    }

    @Test
    public void loginOfferWritesLoginButtonRecord() throws Exception {
        // No area is selected first; the click alone must write the record.
        activity.loginButton.performClick();
        assertEquals(1, ShellRun.records("loginbut.log").size());
    }

    @Test
    public void logEventWritesGameEventWithItsId() throws Exception {
        Bundle b = new Bundle();
        b.putInt("eventId", 42);
        activity.logEvent(b);
        List<String> events = ShellRun.records("gameevent.log");
        assertEquals(1, events.size());
        // The event id sits between an empty field and an empty last field.
        assertTrue(events.get(0), events.get(0).endsWith("||42|"));
    }

    @Test
    public void destroyUnbindsServiceAndRemovesScreenReceiver() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(1, app.getBoundServiceConnections().size());
        assertTrue(app.hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        // Ending the activity here is what the assertions below check: the connection moves to the
        // unbound list and the receiver is gone.
        controller.pause().stop().destroy();
        assertEquals(0, app.getBoundServiceConnections().size());
        assertEquals(1, app.getUnboundServiceConnections().size());
        assertFalse(app.hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
    }
}
