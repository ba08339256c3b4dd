/*
 * Forwards the game's statistics hooks to the MBI logging library. init gives the service manager
 * the activity, a log directory, the debug flag and an SDK version, then starts it and stores the
 * device id in HMetaData.UniqueKey. The recharge and login logs first fill the shared
 * MBILogManager.mAccount fields from the current HUserSession user info, so a logged-in session
 * should exist before they fire. onDestory shuts the service down.
 */
package weldefen.android.shell;

import android.app.Activity;
import android.util.Log;

import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;

import weldefen.android.platform.base.StatisticsDelegate;
import weldefen.android.sdk.HConstant;
import weldefen.android.sdk.HMetaData;
import weldefen.android.sdk.user.HUserSession;

public class IxraroStatistics extends StatisticsDelegate {

    @Override
    public void init(Activity context) {
        Log.i("wudimbi", "埋点初始化。。");
        MBIServiceManager.getInstance().setActivity(context);
        // The directory name is the game code with "mbi" appended.
        MBIServiceManager.getInstance().setLogDirName(HMetaData.GameCode+"mbi");
        MBIServiceManager.getInstance().setDebug(HConstant.DEBUG);
        MBIServiceManager.getInstance().setSdkVersion("1.08.008");
        // All setters run before onCreate, so the values are already set when the service starts.
        MBIServiceManager.getInstance().onCreate();
        HMetaData.UniqueKey=MBIServiceManager.getDeviceId(context);
    }
    @Override
    public void chargeClicked(Activity context) {
        // If any step throws, for example because no user info is set yet, the trace is printed
        // and the recharge log is skipped instead of crashing.
        try{
            // The level is always the literal "1" and is not read from the session.
            MBILogManager.mAccount.setLevel("1");
            MBILogManager.mAccount.setRoleid(HUserSession.instance().getUserInfo().getRoleId());
            MBILogManager.printRechargeButLog(context);
        } catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void onAreaSelected(Activity context) {
        try{
            MBILogManager.mAccount.setGamerealm(String.valueOf(HUserSession.instance().getUserInfo().getAreaId()));
            // The account id and the user id both take the same auth value.
            MBILogManager.mAccount.setAccountid(String.valueOf(HUserSession.instance().getUserInfo().getAuthValue()));
            MBILogManager.mAccount.setUserid(String.valueOf(HUserSession.instance().getUserInfo().getAuthValue()));
            MBILogManager.printLoginLog(context);
        } catch(Exception e){e.printStackTrace();}

    }

    @Override
    public void loginBut(Activity context) {
        MBILogManager.printLoginButLog(context);
    }

    @Override
    public void logEvent(Activity context, int eventId) {
        MBILogManager.printGameEventLog(context,String.valueOf(eventId));
        // This also writes a debug line holding the same event number.
        MBILog.getInstance().d("执行了行为号：" + String.valueOf(eventId));
    }

    @Override
    public void onDestory() {
        MBIServiceManager.getInstance().onDestroy();
    }
}
