package weldefen.android.shell;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts and stops the shell app under Robolectric for the tests and StartShell. */
public class ShellRun {
    private static ActivityController<MainActivity> running;

    /** MainActivity created and resumed; Robolectric creates and binds the manifest's MBIService */
    public static ActivityController<MainActivity> start() {
        running = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return running;
    }

    /** the activity ends (it unbinds MBIService), then the system destroys the unbound service */
    public static void stop(ActivityController<MainActivity> controller) {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    /** ends the app that start() started last */
    public static void stop() {
        stop(running);
    }

    /** the shell's MBI log folder: <GameCode>mbi in the app's files */
    public static File logDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "G1mbi");
    }

    public static File forZipDir() {
        return new File(logDir().getPath() + "ForZip");
    }

    /** the records (lines after the header) of a log file, from the log folder and the upload folder */
    public static List<String> records(String name) throws Exception {
        List<String> records = new ArrayList<>();
        for (File dir : new File[] {forZipDir(), logDir()}) {
            File f = new File(dir, name);
            if (f.exists()) {
                List<String> lines = Files.readAllLines(f.toPath());
                records.addAll(lines.subList(1, lines.size()));
            }
        }
        return records;
    }

    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
