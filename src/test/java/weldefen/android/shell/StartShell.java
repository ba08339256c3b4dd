/*
 * Prints rather than asserts. An upload server on port 81 starts before the shell app. The test
 * prints the screen's view tree, then runs onAreaSelected, a login button click, logEvent and
 * onPay. It dumps every file in the log folder, and only after the app is stopped does it wait for
 * an upload and list the entry names of each zip received.
 */
package weldefen.android.shell;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import upload.UploadServer;

/**
 * Starts the shell app under Robolectric (ShellApplication, then MainActivity created and resumed, the host
 * stand-in doing the host's part), prints its screen, plays a few game hooks, prints the MBI records, then
 * ends it and prints what reached the upload server stand-in.
 * Run: mvn -B test -Dtest=StartShell -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartShell {

    @Test
    public void start() throws Exception {
        // Listening before the app starts, so it is there for the whole run.
        UploadServer upload = UploadServer.start(81);
        ActivityController<MainActivity> controller = ShellRun.start();
        MainActivity activity = controller.get();
        System.out.println("== screen");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        Bundle area = new Bundle();
        area.putString("roleId", "role1");
        area.putInt("areaId", 2);
        area.putLong("authValue", 1001L);
        activity.onAreaSelected(area);
        activity.loginButton.performClick();
        Bundle event = new Bundle();
        event.putInt("eventId", 42);
        activity.logEvent(event);
        activity.onPay(new Bundle());
        System.out.println("== MBI records in " + ShellRun.logDir());
        // Reads each file whole, header line included, unlike ShellRun.records.
        for (File f : ShellRun.logDir().listFiles()) {
            System.out.println("-- " + f.getName());
            Files.readAllLines(f.toPath()).forEach(System.out::println);
        }
        ShellRun.stop(controller);
        // Polls every 50 ms for up to 5 s; on timeout the result is ignored and the loop below
        // prints nothing.
        ShellRun.waitFor(() -> !upload.received().isEmpty(), 5000);
        System.out.println("== uploaded to " + upload.dir() + " (fields " + upload.fields + ")");
        for (File f : upload.received()) {
            // try-with-resources closes each zip after its entry names are listed.
            try (ZipFile zip = new ZipFile(f)) {
                System.out.println(f.getName() + ": " + zip.stream().map(e -> e.getName()).toList());
            }
        }
        upload.stop();
    }

    /**
     * Prints a view, then its children depth-first, each level indented two more spaces.
     */
    private static void print(View v, String indent) {
        String what = v.getClass().getSimpleName();
        if (v instanceof TextView) {
            what += " \"" + ((TextView) v).getText() + "\"";
        }
        if (v instanceof ImageView) {
            ImageView image = (ImageView) v;
            // The image's context is cast to MainActivity to print its field c next to the scale
            // type.
            what += " loading picture res/drawable/shell_loading.png as " + image.getDrawable().getClass().getSimpleName() + " " + image.getDrawable().getIntrinsicWidth() + "x"
                    + image.getDrawable().getIntrinsicHeight() + ", " + image.getScaleType() + " (c="
                    + ((MainActivity) v.getContext()).c + ")";
        }
        System.out.println(indent + what);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
