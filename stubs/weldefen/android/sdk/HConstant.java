/*
 * Stand-in for the game-shell host framework's constants (weldefen host library, not available here).
 */
package weldefen.android.sdk;

public class HConstant {
    /** true when the app is debuggable; set by Weldefen.init */
    public static boolean DEBUG;
}
