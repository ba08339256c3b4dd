package weldefen.android.shell;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import java.util.Random;

/**
 * Every Bundle hook here only forwards to ShellActivity, which holds the behaviour.
 */
public class MainActivity extends ShellActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBuyToys(Bundle paramBundle) {
        super.onBuyToys(paramBundle);
    }

    @Override
    public void onAreaSelected(Bundle paramBundle) {
        super.onAreaSelected(paramBundle);
    }

    @Override
    public void checkRoleName(Bundle paramBundle) {
        super.checkRoleName(paramBundle);
    }

    @Override
    public void onPromoteCode(Bundle paramBundle) {
        super.onPromoteCode(paramBundle);
    }

    @Override
    public void onOpenMemberCenter(Bundle paramBundle) {
        super.onOpenMemberCenter(paramBundle);
    }

    @Override
    public void onExit(Bundle paramBundle) {
        super.onExit(paramBundle);
    }

    @Override
    public void onPay(Bundle paramBundle) {
        super.onPay(paramBundle);
    }

    @Override
    public void onPayFinished(Bundle paramBundle) {
        super.onPayFinished(paramBundle);
    }

    @Override
    public void showAnnounce(Bundle paramBundle) {
        super.showAnnounce(paramBundle);
    }

    @Override
    public void showWebView(Bundle paramBundle) {
        super.showWebView(paramBundle);
    }

    @Override
    public void closeWebView(Bundle paramBundle) {
        super.closeWebView(paramBundle);
    }

    @Override
    public void onCrash(Bundle paramBundle) {
        super.onCrash(paramBundle);
    }

    @Override
    public void serverPipeline(Bundle paramBundle) {
        super.serverPipeline(paramBundle);
    }

    @Override
    public void onSwitchAccount(Bundle paramBundle) {
        super.onSwitchAccount(paramBundle);
    }

    @Override
    public void onShare(Bundle paramBundle) {
        super.onShare(paramBundle);
    }

    @Override
    public void onEnterGame(Bundle paramBundle) {
        super.onEnterGame(paramBundle);
    }

    @Override
    public void logEvent(Bundle paramBundle) {
        super.logEvent(paramBundle);
    }

    /**
     * A new Random is made on each call, so whether c is set differs from one load to the next.
     * nextInt(5) gives 0 to 4, and 0 to 3 set c.
     */
    @Override
    protected BitmapDrawable dealBgDrawable(BitmapDrawable loadingPic) {
        // in 4 of 5 cases set the inherited flag c before the base handling
        if(new Random().nextInt(5)<4){
            c = 1;
        }
        // The base handling always runs, whether or not c was set, and its result is returned
        // unchanged.
        return super.dealBgDrawable(loadingPic);
    }
}
