/*
 * Tests CYMGRegistActivity, which the login screen starts for a result from its one-key register
 * button. openRegist keeps three things in fields: the login screen, the start request and the
 * activity controller. assertLoggedIn uses them to hand the result back to the login screen, and
 * the last test uses them to destroy the screen while a request is open. The one-key page starts
 * with a gateway-suggested name beginning with cy; the phone page needs the captcha that the
 * gateway keeps for each number. A finished registration must do four things: send 300 to the
 * game, return result code 1 with result=true, close itself, and close the login screen.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

import com.sun.net.httpserver.HttpServer;

import gateway.FakeGateway;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CYMGRegistActivityTest extends AccountScreens {
	/**
	 * The login screen that started registration; it must finish once it gets the result.
	 */
	private CYMGLoginActivity login;
	/**
	 * Its intent builds the registration screen and is passed back with receiveResult.
	 */
	private ShadowActivity.IntentForResult request;
	/**
	 * Kept so a test can drive the screen through pause, stop and destroy.
	 */
	private ActivityController<CYMGRegistActivity> regScreen;

	/** Login screen -> "one-key register" -> the registration screen it starts for a result. */
	private CYMGRegistActivity openRegist() throws Exception {
		login = openLogin();
		login.findViewById(res.login_btn_oneKeyRegister).performClick();
		request = shadowOf(login).getNextStartedActivityForResult();
		regScreen = Robolectric.buildActivity(CYMGRegistActivity.class, request.intent).setup().visible();
		final CYMGRegistActivity reg = regScreen.get();
		await(new Callable<Boolean>() { // the gateway's suggested name
			public Boolean call() {
				// Tests type only after the suggested name has arrived in the account field.
				return ((TextView) reg.findViewById(res.quick_into_account_et)).getText().toString().startsWith("cy");
			}
		});
		return reg;
	}

	/** Registration ended with result=true: the game got 300 and the login screen closes too. */
	private void assertLoggedIn(CYMGRegistActivity reg, String user) throws Exception {
		awaitResult(300);
		assertEquals(user, UserInfoSPUtil.getUsername(reg));
		assertTrue(reg.isFinishing());
		ShadowActivity s = shadowOf(reg);
		assertEquals(1, s.getResultCode());
		assertTrue(s.getResultIntent().getBooleanExtra("result", false));
		// Robolectric does not deliver the result by itself, so the test hands it to the login
		// screen, which must then finish.
		shadowOf(login).receiveResult(request.intent, s.getResultCode(), s.getResultIntent());
		assertTrue(login.isFinishing());
	}

	@Test
	public void onekeyRegisterAndLoginGives300() throws Exception {
		CYMGRegistActivity reg = openRegist();
		// The suggested name is left as it is and becomes the logged-in username.
		String cn = ((TextView) reg.findViewById(res.quick_into_account_et)).getText().toString();
		type(reg, res.quick_into_password_et, "pass1234");
		reg.findViewById(res.quick_into_btn_know).performClick();
		assertLoggedIn(reg, cn);
	}

	@Test
	public void onekeyInputChecksShowTheirMessages() throws Exception {
		CYMGRegistActivity reg = openRegist();
		// The checks come in this order: empty name, too short (4 characters), contains a space,
		// contains Chinese characters, empty password, too short password, password equal to the
		// name.
		onekey(reg, "", "pass1234", res.mgp_regist_please_enter_username);
		onekey(reg, "abcd", "pass1234", res.mgp_regist_check_username_length);
		onekey(reg, "ab cde", "pass1234", res.mgp_regist_username_not_valide);
		onekey(reg, "abc中文de", "pass1234", res.mgp_regist_username_not_valide2);
		onekey(reg, "player9", "", res.mgp_regist_please_enter_password);
		onekey(reg, "player9", "abc", res.mgp_regist_check_password_length);
		onekey(reg, "player9", "player9", res.mgp_username_cannot_the_same_with_passwd);
		assertFalse(reg.isFinishing());
	}

	private void onekey(CYMGRegistActivity reg, String name, String pw, int msgId) throws Exception {
		type(reg, res.quick_into_account_et, name);
		type(reg, res.quick_into_password_et, pw);
		clickForToast(reg, res.quick_into_btn_know, msgId);
	}

	@Test
	public void phoneRegisterWithCaptchaCountdownThenLoginGives300() throws Exception {
		CYMGRegistActivity reg = openRegist();
		TextView telTab = (TextView) reg.findViewById(res.mgp_register_tel_tv);
		// Tapping the phone tab moves the ViewPager to page 1 and greys that tab's text.
		telTab.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewPager) reg.findViewById(res.mgp_register_viewpager)).getCurrentItem());
		assertEquals(Color.parseColor("#b5b6b7"), telTab.getCurrentTextColor());

		String phone = "13800138000";
		// Ten digits, one short of the 11-digit number used next, so the captcha button refuses
		// it.
		type(reg, res.mgp_regist_for_tel_acc_et, "1380013800");
		clickForToast(reg, res.mgp_regist_for_tel_validate_btn, res.mgp_regist_tel_acc_error);
		type(reg, res.mgp_regist_for_tel_acc_et, phone);
		clickForToast(reg, res.mgp_regist_for_tel_validate_btn, res.mgp_regist_validate_had_send);
		Button getCode = (Button) reg.findViewById(res.mgp_regist_for_tel_validate_btn);
		// After the send toast the button counts down while disabled. Its text starts at 60 or 59,
		// depending on whether a tick has already run.
		ShadowLooper.idleMainLooper();
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().matches("(60|59)\\D+"));
		// Moving the clock forward 61 s lets the 60 s countdown end, which re-enables the button
		// and restores its label.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(getCode.isEnabled());
		assertEquals(reg.getString(res.mgp_regist_get_validate), getCode.getText().toString());

		type(reg, res.mgp_regist_for_tel_validate_et, "12345");
		// A wrong captcha is refused before anything is sent; the right one is read from the
		// gateway for this number.
		clickForToast(reg, res.mgp_regist_for_tel_regist_btn, res.mgp_validate_num_not_valide);
		type(reg, res.mgp_regist_for_tel_validate_et, gateway.getCaptcha(phone));
		type(reg, res.mgp_regist_for_tel_pass_et, "pass1234");
		reg.findViewById(res.mgp_regist_for_tel_regist_btn).performClick();
		// A phone registration logs in with the phone number as the username.
		assertLoggedIn(reg, phone);
	}

	@Test
	public void phoneLoginAnswerAfterTheScreenClosedIsIgnored() throws Exception {
		CYMGRegistActivity reg = openRegist();
		reg.findViewById(res.mgp_register_tel_tv).performClick();
		ShadowLooper.idleMainLooper();
		gateway.stop();
		// loginSent tells the test that the login request arrived; closed holds the server's
		// answer until the screen is gone.
		final CountDownLatch loginSent = new CountDownLatch(1), closed = new CountDownLatch(1);
		// Every path except user/login, registration included, is answered with success.
		HttpServer fake = FakeGateway.start(ex -> {
			if (ex.getRequestURI().getPath().endsWith("user/login")) {
				loginSent.countDown();
				try {
					closed.await();
				} catch (InterruptedException e) {
					// HttpHandler.handle may throw only IOException, so the interruption is
					// wrapped in one.
					throw new IOException(e);
				}
				FakeGateway.reply(ex, 500, ""); // the login fails
			} else {
				FakeGateway.reply(ex, 200, "{\"message\":\"success\"}"); // registered
			}
		});
		try {
			type(reg, res.mgp_regist_for_tel_acc_et, "13800138001");
			// Any captcha works here, because this server accepts every registration.
			type(reg, res.mgp_regist_for_tel_validate_et, "123456");
			type(reg, res.mgp_regist_for_tel_pass_et, "pass1234");
			reg.findViewById(res.mgp_regist_for_tel_regist_btn).performClick();
			await(() -> loginSent.getCount() == 0);
			// Destroys the screen while the login request is still waiting for its answer.
			regScreen.pause().stop().destroy();
			closed.countDown();
			for (int i = 0; i < 50; i++) { // the login's error answer reaches the closed screen
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} finally {
			// Counted down again in case the test failed earlier, so the server thread is not left
			// waiting.
			closed.countDown();
			fake.stop(0);
		}
	}

	@Test
	public void protocolPageShowsProtocolUrlAndGoesBack() throws Exception {
		CYMGRegistActivity reg = openRegist();
		TextView line = (TextView) reg.findViewById(res.mgp_regist_for_tel_protocal_tv);
		Spanned text = (Spanned) line.getText();
		// The first ClickableSpan in the line covers the linked agreement title.
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		spans[0].onClick(line);
		ShadowLooper.idleMainLooper();
		// The span opens a fragment tagged CyouProtocolFragment, whose WebView loads
		// HttpContants.CYOU_PROTOCOL.
		Fragment page = reg.getSupportFragmentManager().findFragmentByTag("CyouProtocolFragment");
		WebView web = (WebView) page.getView().findViewById(res.cyou_protocal_wv);
		assertEquals(HttpContants.CYOU_PROTOCOL, shadowOf(web).getLastLoadedUrl());

		// The title's left button removes the fragment and leaves the registration screen open.
		page.getView().findViewById(res.mgp_title_left_ibtn).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(reg.getSupportFragmentManager().findFragmentByTag("CyouProtocolFragment"));
		assertFalse(reg.isFinishing());
	}
}
