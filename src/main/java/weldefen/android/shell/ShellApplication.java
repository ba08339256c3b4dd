/*
 * At startup, initializes the SDK, the resource helper, the metadata and then crash reporting,
 * which sends reports to the form URI in the annotation.
 */
package weldefen.android.shell;

import android.app.Application;

import weldefen.android.bean.util.RUtils;
import weldefen.android.sdk.Weldefen;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "http://log.example:9080/mis/develop/log/game/pass/none")
public class ShellApplication extends Application {
    private static final String TAG = "ShellApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Weldefen.init(this);
        // For example, the package com.a gives the class name com.a.R.
        RUtils.init(getPackageName()+".R");
        MetaData.init(getApplicationContext());
        ACRA.init(this);
    }
}
