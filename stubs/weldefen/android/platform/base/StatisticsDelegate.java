/*
 * Stand-in for the game-shell host framework's statistics plug-in base (weldefen host library, not available
 * here). ShellActivity loads the subclass the manifest names and calls these hooks; a hook the plug-in does
 * not override records nothing.
 */
package weldefen.android.platform.base;

import android.app.Activity;

public class StatisticsDelegate {

    public void init(Activity context) {
    }

    public void chargeClicked(Activity context) {
    }

    public void onAreaSelected(Activity context) {
    }

    public void loginBut(Activity context) {
    }

    public void logEvent(Activity context, int eventId) {
    }

    public void onDestory() {
    }
}
