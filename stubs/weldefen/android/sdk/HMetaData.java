/*
 * Stand-in for the game-shell host framework's meta-data holder (weldefen host library, not available here).
 * weldefen.android.shell.MetaData fills it from the manifest.
 */
package weldefen.android.sdk;

public class HMetaData {
    /** meta-data GAME_CODE */
    public static String GameCode;
    /** meta-data STATISTICS_DELEGATE: class name of the statistics delegate the host loads */
    public static String StatisticsDelegate;
    /** device id, set by the statistics delegate */
    public static String UniqueKey;
}
