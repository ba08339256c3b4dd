/*
 * Checks UploadUtils.sendLog, which takes the record files out of the log directory into
 * forZipDir, zips them and posts them to an upload server on port 81. setUp starts the service so
 * records exist to send; tearDown stops the service and the server. One test checks a successful
 * round; the other checks that a failed post keeps the records and sends them with later ones.
 */
package com.ixraro.mgp.sdk.mbi.mbi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;

import org.junit.After;
import org.junit.Before;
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
public class UploadUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UploadServer server;

    @Before
    public void setUp() {
        ShellRun.start();
        // screen off: the heartbeat neither records nor uploads, so only this test's sendLog calls upload
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ShellRun.stop();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void sendLogPacksAndPostsRecordsThenDeletesThem() throws Exception {
        server = UploadServer.start(81);
        UploadUtils.sendLog(app);
        // start.log is already gone when sendLog returns, so the files are moved out before the
        // post completes.
        assertFalse(new File(ShellRun.logDir(), "start.log").exists());
        // forZipDir disappearing marks the end of a successful round; the wait is bounded at 5000
        // ms.
        assertTrue(ShellRun.waitFor(() -> !server.received().isEmpty() && !ShellRun.forZipDir().exists(), 5000));
        File received = server.received().get(0);
        // The name is MBI001_1001_, twelve digits, then _v1.4.zip; the name is passed as the
        // failure message.
        assertTrue(received.getName(), received.getName().matches("MBI001_1001_\\d{12}_v1\\.4\\.zip"));
        assertEquals("MBI001", server.fields.get("project"));
        try (ZipFile zip = new ZipFile(received)) {
            assertNotNull(zip.getEntry("active.log"));
            assertNotNull(zip.getEntry("start.log"));
            assertNotNull(zip.getEntry("event.log"));
        }
    }

    @Test
    public void failedUploadKeepsRecordsForTheNextRound() throws Exception {
        // No server is listening yet, so this post fails.
        UploadUtils.sendLog(app);
        Thread.sleep(1000);
        assertEquals(1, ShellRun.records("start.log").size());
        // After the failure the packed start.log stays in forZipDir instead of being deleted.
        assertTrue(new File(ShellRun.forZipDir(), "start.log").exists());
        MBILogManager.printStartLog(app);
        server = UploadServer.start(81);
        UploadUtils.sendLog(app);
        assertTrue(ShellRun.waitFor(() -> !server.received().isEmpty() && !ShellRun.forZipDir().exists(), 5000));
        try (ZipFile zip = new ZipFile(server.received().get(0))) {
            String start = new String(zip.getInputStream(zip.getEntry("start.log")).readAllBytes());
            // Three \r\n-separated parts show the records kept from the failed round were sent
            // together with the one written after it, not replaced by it.
            assertEquals(3, start.split("\r\n").length);
        }
    }
}
