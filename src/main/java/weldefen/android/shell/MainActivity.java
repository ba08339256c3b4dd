/*
 * Subclasses ShellActivity and leaves every game callback to the base class. Each Bundle override
 * only calls its super method, so each is a place to add handling. Extra handling should go before
 * or after the super call as the base class needs. The one custom step is in dealBgDrawable, which
 * makes a random choice before the base class processes the loading picture.
 */
package weldefen.android.shell;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import java.util.Random;

public class MainActivity extends ShellActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity setup must run before anything added here.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBuyToys(Bundle bundle) {
        super.onBuyToys(bundle);
    }

    @Override
    public void onAreaSelected(Bundle bundle) {
        super.onAreaSelected(bundle);
    }

    @Override
    public void checkRoleName(Bundle bundle) {
        super.checkRoleName(bundle);
    }

    @Override
    public void onPromoteCode(Bundle bundle) {
        super.onPromoteCode(bundle);
    }

    @Override
    public void onOpenMemberCenter(Bundle bundle) {
        super.onOpenMemberCenter(bundle);
    }

    @Override
    public void onExit(Bundle bundle) {
        super.onExit(bundle);
    }

    @Override
    public void onPay(Bundle bundle) {
        super.onPay(bundle);
    }

    @Override
    public void onPayFinished(Bundle bundle) {
        super.onPayFinished(bundle);
    }

    @Override
    public void showAnnounce(Bundle bundle) {
        super.showAnnounce(bundle);
    }

    @Override
    public void showWebView(Bundle bundle) {
        super.showWebView(bundle);
    }

    @Override
    public void closeWebView(Bundle bundle) {
        super.closeWebView(bundle);
    }

    @Override
    public void onCrash(Bundle bundle) {
        super.onCrash(bundle);
    }

    @Override
    public void serverPipeline(Bundle bundle) {
        super.serverPipeline(bundle);
    }

    @Override
    public void onSwitchAccount(Bundle bundle) {
        super.onSwitchAccount(bundle);
    }

    @Override
    public void onShare(Bundle bundle) {
        super.onShare(bundle);
    }

    @Override
    public void onEnterGame(Bundle bundle) {
        super.onEnterGame(bundle);
    }

    @Override
    public void logEvent(Bundle bundle) {
        super.logEvent(bundle);
    }

    @Override
    protected BitmapDrawable dealBgDrawable(BitmapDrawable loadingPic) {
        // in 4 of 5 cases set the inherited flag c before the base handling
        if(new Random().nextInt(5)<4){
            // This method never sets c back, so a 1 from an earlier call stays for later calls
            // unless other code changes it.
            c = 1;
        }
        // The picture is passed on unchanged, and the base result is returned as is.
        return super.dealBgDrawable(loadingPic);
    }
}
