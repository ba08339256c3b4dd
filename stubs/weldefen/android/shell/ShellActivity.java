/*
 * Stand-in for the game-shell host library's ShellActivity (weldefen host library, not available here):
 * the activity a shell app extends. It shows the loading picture, loads the statistics delegate the manifest
 * names (meta-data STATISTICS_DELEGATE) and turns the game's Bundle hooks into the delegate's calls.
 */
package weldefen.android.shell;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import weldefen.android.bean.util.RUtils;
import weldefen.android.platform.base.StatisticsDelegate;
import weldefen.android.sdk.HMetaData;
import weldefen.android.sdk.user.HUserInfo;
import weldefen.android.sdk.user.HUserSession;

public class ShellActivity extends Activity {
    /** set to 1 by a subclass in dealBgDrawable: the loading picture is stretched over the screen */
    protected int c;
    protected StatisticsDelegate statistics;
    protected ImageView loadingView;
    protected TextView statusView;
    protected Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BitmapDrawable loadingPic = dealBgDrawable(
                (BitmapDrawable) getResources().getDrawable(RUtils.getId("drawable", "shell_loading"), getTheme()));
        loadingView = new ImageView(this);
        loadingView.setImageDrawable(loadingPic);
        loadingView.setScaleType(c == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_INSIDE);
        statusView = new TextView(this);
        statusView.setText("loading");
        // the host offers its login here
        loginButton = new Button(this);
        loginButton.setText("Login");
        loginButton.setOnClickListener(v -> {
            statistics.loginBut(this);
            show("login");
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(statusView);
        root.addView(loginButton);
        setContentView(root);
        try {
            statistics = (StatisticsDelegate) Class.forName(HMetaData.StatisticsDelegate).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("statistics delegate " + HMetaData.StatisticsDelegate, e);
        }
        statistics.init(this);
    }

    /** the host's handling of the loading picture; a subclass may set c before it */
    protected BitmapDrawable dealBgDrawable(BitmapDrawable loadingPic) {
        loadingPic.setAntiAlias(true);
        return loadingPic;
    }

    private void show(String hook) {
        statusView.setText(hook);
    }

    @Override
    protected void onDestroy() {
        statistics.onDestory();
        super.onDestroy();
    }

    public void onBuyToys(Bundle b) {
        statistics.chargeClicked(this);
        show("onBuyToys");
    }

    /** the game reports the chosen server: the session takes role id, area id and auth value from b */
    public void onAreaSelected(Bundle b) {
        HUserInfo info = HUserSession.instance().getUserInfo();
        info.setRoleId(b.getString("roleId"));
        info.setAreaId(b.getInt("areaId"));
        info.setAuthValue(b.getLong("authValue"));
        statistics.onAreaSelected(this);
        show("onAreaSelected");
    }

    public void checkRoleName(Bundle b) {
        show("checkRoleName");
    }

    public void onPromoteCode(Bundle b) {
        show("onPromoteCode");
    }

    public void onOpenMemberCenter(Bundle b) {
        show("onOpenMemberCenter");
    }

    public void onExit(Bundle b) {
        finish();
    }

    public void onPay(Bundle b) {
        statistics.chargeClicked(this);
        show("onPay");
    }

    public void onPayFinished(Bundle b) {
        show("onPayFinished");
    }

    public void showAnnounce(Bundle b) {
        show("showAnnounce");
    }

    public void showWebView(Bundle b) {
        show("showWebView");
    }

    public void closeWebView(Bundle b) {
        show("closeWebView");
    }

    public void onCrash(Bundle b) {
        show("onCrash");
    }

    public void serverPipeline(Bundle b) {
        show("serverPipeline");
    }

    public void onSwitchAccount(Bundle b) {
        show("onSwitchAccount");
    }

    public void onShare(Bundle b) {
        show("onShare");
    }

    public void onEnterGame(Bundle b) {
        show("onEnterGame");
    }

    /** the game's event id is b's "eventId" */
    public void logEvent(Bundle b) {
        statistics.logEvent(this, b.getInt("eventId"));
        show("logEvent");
    }
}
