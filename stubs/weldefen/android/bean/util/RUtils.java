/*
 * Stand-in for the game-shell host framework's resource lookup (weldefen host library, not available here):
 * being precompiled, the host finds the app's resource ids by name through the app's R class.
 */
package weldefen.android.bean.util;

public class RUtils {
    private static String rClassName;

    public static void init(String rClass) {
        rClassName = rClass;
    }

    /** id of R.<type>.<name>, e.g. getId("drawable", "shell_loading") */
    public static int getId(String type, String name) {
        try {
            return Class.forName(rClassName + "$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            throw new IllegalArgumentException("no resource " + type + "/" + name + " in " + rClassName, e);
        }
    }
}
