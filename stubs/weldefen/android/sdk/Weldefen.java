/*
 * Stand-in for the game-shell host framework's entry class (weldefen host library, not available here):
 * the host takes its debug flag from the application.
 */
package weldefen.android.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class Weldefen {

    public static void init(Application app) {
        HConstant.DEBUG = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
