/*
 * Drives CYMGLoginActivity through the AccountScreens setup. Each test opens the login screen as a
 * game would, acts on its views, and then checks three things: the JSON results collected by the
 * game callback, the stored user info, and whether the screen finishes. The gateway on port 8090
 * holds the accounts. Some tests stop it and start another server, FakeGateway or OpenApiServer on
 * 443, to shape the answers. Results are matched by state_code: 300 after a login, 301 after a
 * failed Weibo login, 501 after logout.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixraro.mgp.sdk.mbi.account.utils.LocalAccSPUtil;
import com.ixraro.mgp.sdk.mbi.account.widget.CustomEditText;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatform;
import com.ixraro.mgp.sdk.mbi.utils.DesUtil;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

import com.sun.net.httpserver.HttpServer;

import gateway.FakeGateway;

import openapi.OpenApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CYMGLoginActivityTest extends AccountScreens {

	@Test
	public void passwordLoginGives300KeepsUserAndHistoryAndCloses() throws Exception {
		// Registers player01 on the gateway with the password passed through DesUtil.encrypt.
		gateway.addAccount("player01", new DesUtil().encrypt("pass1234"));
		CYMGLoginActivity a = openLogin();
		// The name is typed as Player01 but expected back as player01, so the stored name is
		// lowercase.
		type(a, res.login_et_account, "Player01");
		type(a, res.login_et_password, "pass1234");
		a.findViewById(res.login_btn_login).performClick();
		JSONObject r = awaitResult(300);
		// The data field is itself a JSON string, so it is parsed again to find validateInfo.
		assertEquals("4001", r.getString("channel_id"));
		assertTrue(new JSONObject(r.getString("data")).has("validateInfo"));
		assertEquals("player01", UserInfoSPUtil.getUsername(a));
		// Type c goes with a password login; the QQ and Weibo tests expect q and w.
		assertEquals("c", UserInfoSPUtil.getType(a));
		assertTrue(a.isFinishing());
		// initSp must run before getAll; the newest login sits at index 0.
		LocalAccSPUtil history = LocalAccSPUtil.getInstance();
		history.initSp(a);
		assertEquals("player01", history.getAll().get(0).getmAcc());
	}

	@Test
	public void inputChecksAndServerErrorsShowTheirMessages() throws Exception {
		gateway.addAccount("player02", new DesUtil().encrypt("pass1234"));
		CYMGLoginActivity a = openLogin();
		// The login checks come in this order: empty account, empty password, too short, contains
		// a space, unknown account, wrong password. Each one is expected to show its own toast.
		login(a, "", "pass1234", res.mgp_login_toast_account_error);
		login(a, "player02", "", res.mgp_login_toast_password_error);
		login(a, "player02", "abc", res.mgp_regist_password_error);
		login(a, "player02", "pa ss", res.mgp_regist_password_not_valide);
		login(a, "nobody", "pass1234", res.mgp_login_toast_account_error); // 21011
		login(a, "player02", "wrong99", res.mgp_login_dialog_login_failure_21003);
		// After a wrong password the password field is cleared and the screen stays open.
		assertEquals("", ((EditText) a.findViewById(res.login_et_password)).getText().toString());
		assertFalse(a.isFinishing());
		assertEquals(1, results.size()); // only init's result: no login result

		gateway.stop(); // a 2xx answer that is not login JSON shows the network error
		// Answers every request with 200 and an HTML body, which is not a login answer.
		HttpServer busy = FakeGateway.start(ex -> FakeGateway.reply(ex, 200, "<html>busy</html>"));
		try {
			type(a, res.login_et_password, "pass1234");
			a.findViewById(res.login_btn_login).performClick();
			// This error comes as an alert dialog, not a toast, so the wait compares the latest
			// dialog's message.
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && a.getString(res.mgp_net_error_hint)
					.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		} finally {
			// stop(0) shuts the server down at once, so it does not outlive the test.
			busy.stop(0);
		}
	}

	/**
	 * Fills both fields, clicks login and waits for the toast msgId.
	 */
	private void login(CYMGLoginActivity a, String acc, String pw, int msgId) throws Exception {
		type(a, res.login_et_account, acc);
		type(a, res.login_et_password, pw);
		clickForToast(a, res.login_btn_login, msgId);
	}

	@Test
	public void historyDropDownFillsAndDeletesAccounts() throws Exception {
		// The history is seeded through the application context before the screen opens; the
		// timestamps set the order of the entries.
		LocalAccSPUtil history = LocalAccSPUtil.getInstance();
		history.initSp(RuntimeEnvironment.getApplication());
		history.login(bean("older01", 1000));
		history.login(bean("newer01", 2000));
		CYMGLoginActivity a = openLogin();
		CustomEditText acc = (CustomEditText) a.findViewById(res.login_et_account);

		PopupWindow popup = tapArrow(acc);
		ListView list = (ListView) popup.getContentView().findViewById(res.mgp_login_his_lv);
		ListAdapter adapter = list.getAdapter();
		// The newer timestamp is listed first, so row 1 holds older01.
		assertEquals("newer01", ((HisAccBean) adapter.getItem(0)).getmAcc());
		// Clicking a row copies its account into the field and dismisses the popup.
		adapter.getView(1, null, list).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("older01", acc.getText().toString());
		assertFalse(popup.isShowing());

		tapArrow(acc);
		// Deleting row 0 (newer01) removes it from the adapter and from the stored history, which
		// initSp then rereads.
		adapter.getView(0, null, list).findViewById(res.mgp_login_his_list_item_del_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, adapter.getCount());
		history.initSp(a);
		assertEquals(1, history.getAll().size());
		assertEquals("older01", history.getAll().get(0).getmAcc());
	}

	private HisAccBean bean(String acc, long time) {
		HisAccBean b = new HisAccBean();
		b.setmAcc(acc);
		b.setmToken("t");
		b.setmTimeStamp(time);
		return b;
	}

	/** Touches the arrow at the right end of the account field; returns the shown drop-down. */
	private PopupWindow tapArrow(CustomEditText acc) {
		long now = SystemClock.uptimeMillis();
		// x is 2 px inside the right padding edge, where the arrow sits, and y is the field's
		// vertical middle.
		float x = acc.getWidth() - acc.getPaddingRight() - 2, y = acc.getHeight() / 2f;
		// A DOWN and an UP at the same point make one tap.
		acc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		acc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// The field shows the popup by itself, so the test finds it through the application's
		// shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void qqLoginGives300TypeQAndWeiboTokenFailureGives301() throws Exception {
		CYMGLoginActivity a = openLogin();
		a.findViewById(res.mgp_login_img_qq_ImageView).performClick();
		awaitResult(300);
		assertEquals("q", UserInfoSPUtil.getType(a));
		assertTrue(a.isFinishing());

		CYMGLoginActivity b = openLogin();
		// No Weibo token server is running here, so this login ends in 301 and the screen stays
		// open.
		b.findViewById(res.mgp_login_img_sina_ImageView).performClick();
		awaitResult(301); // no Weibo token server answers
		assertFalse(b.isFinishing());
	}

	@Test
	public void weiboLoginGives300TypeWReusesItsTokenAndLogoutRevokesIt() throws Exception {
		// OpenApiServer on port 443 answers the Weibo calls; its tokens set holds the tokens it
		// has issued and not yet revoked.
		OpenApiServer weibo = OpenApiServer.start(443);
		try {
			CYMGLoginActivity a = openLogin();
			a.findViewById(res.mgp_login_img_sina_ImageView).performClick();
			awaitResult(300);
			assertEquals("w", UserInfoSPUtil.getType(a));
			final String token = UserInfoSPUtil.getToken(a);
			assertTrue(weibo.tokens.contains(token));
			assertTrue(a.isFinishing());

			// Clearing results lets the next awaitResult(300) match only the second login.
			results.clear();
			CYMGLoginActivity b = openLogin();
			b.findViewById(res.mgp_login_img_sina_ImageView).performClick();
			awaitResult(300);
			assertEquals(token, UserInfoSPUtil.getToken(b));
			// Still one token: the second Weibo login reused the stored token instead of asking
			// for a new one.
			assertEquals(1, weibo.tokens.size());

			// Logout with a null callback still sends 501 to the init callback. The token is
			// revoked afterwards, so the test waits until tokens is empty.
			CYMGPlatform.getInstance().logout(b, null);
			awaitResult(501);
			await(() -> weibo.tokens.isEmpty());
		} finally {
			weibo.stop();
		}
	}

	@Test
	public void forgetPasswordOpensBrowserAndCloseEndsScreen() {
		// No server call is made here: the link opens HttpContants.FORGET_PASSWORD with
		// ACTION_VIEW, and the close button finishes the screen.
		CYMGLoginActivity a = openLogin();
		a.findViewById(res.login_tv_forgetPassword).performClick();
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(HttpContants.FORGET_PASSWORD, browser.getDataString());
		a.findViewById(res.login_close_ImageView).performClick();
		assertTrue(a.isFinishing());
	}
}
