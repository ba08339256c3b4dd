/*
 * Stand-in for the game-shell host library's MetaData (weldefen host library, not available here):
 * reads the manifest's application meta-data into HMetaData.
 */
package weldefen.android.shell;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import weldefen.android.sdk.HMetaData;

public class MetaData {

    public static void init(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            HMetaData.GameCode = meta.getString("GAME_CODE");
            HMetaData.StatisticsDelegate = meta.getString("STATISTICS_DELEGATE");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
