/*
 * Starts and stops the logging service through ShellRun and counts the records it leaves in each
 * log file. The counts show how often each kind is written: active once, start and event once per
 * start. tearDown stops the service and any upload server, so each test begins with neither
 * running.
 */
package com.ixraro.mgp.sdk.mbi.mbi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.zip.ZipFile;

import upload.UploadServer;
import weldefen.android.shell.ShellRun;

@RunWith(RobolectricTestRunner.class)
public class MBIServiceTest {
    private UploadServer server;

    @After
    public void tearDown() {
        ShellRun.stop();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void activeIsWrittenOncePerInstallStartOnEachStart() throws Exception {
        // The first run is started and stopped before the second starts, so two starts produce two
        // start records but still one active record.
        ShellRun.stop(ShellRun.start());
        ShellRun.start();
        assertEquals(1, ShellRun.records("active.log").size());
        assertEquals(2, ShellRun.records("start.log").size());
        assertEquals(2, ShellRun.records("event.log").size());
        // Only the ending of the first event record is checked.
        assertTrue(ShellRun.records("event.log").get(0).endsWith("|0|110001|"));
    }

    @Test
    public void startingAgainWhileRunningKeepsTheOneHeartbeat() throws Exception {
        ShellRun.start();
        ShellRun.start(); // binds again: start() runs a second time
        ShellRun.stop();
        // Even though start() ran twice, only one start record appears.
        assertEquals(1, ShellRun.records("start.log").size());
    }

    @Test
    public void heartbeatWritesOnlineRecordAndUploadsIt() throws Exception {
        server = UploadServer.start(81);
        ShellRun.start();
        // Waits up to 8000 ms until an upload arrives and forZipDir is gone, which happens only
        // after the packed files were sent.
        assertTrue(ShellRun.waitFor(() -> !server.received().isEmpty() && !ShellRun.forZipDir().exists(), 8000));
        try (ZipFile zip = new ZipFile(server.received().get(0))) {
            assertTrue(zip.getEntry("online.log") != null);
        }
    }

    @Test
    public void noHeartbeatWhileScreenIsOff() throws Exception {
        ShellRun.start();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the screen-off broadcast before the wait begins.
        ShadowLooper.idleMainLooper();
        // Real time passes so that a heartbeat would have fired; start.log existing afterwards
        // shows the service did run.
        Thread.sleep(4000);
        assertEquals(0, ShellRun.records("online.log").size());
        assertTrue(new File(ShellRun.logDir(), "start.log").exists());
    }
}
