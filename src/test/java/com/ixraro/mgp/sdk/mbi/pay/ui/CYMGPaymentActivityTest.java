package com.ixraro.mgp.sdk.mbi.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixraro.mgp.sdk.mbi.config.Contants;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatform;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import openapi.OpenApiServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import weldefen.android.shell.R;
import weldefen.android.shell.wxapi.WXPayEntryActivity;

/** payment (302) on the own channel: the start screen, TenPay, WeChat, the recharge center, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CYMGPaymentActivityTest extends PayScreens {

	/** As a game on the own channel: payment opens the start screen with the goods. */
	private CYMGPaymentActivity open(String price) throws Exception {
		init("4001");
		CYMGPlatform.getInstance().payment(game, goods("u1", price));
		CYMGPaymentActivity act = openStarted();
		View start = screen(act).getView();
		assertEquals(Contants.FragmentTag.PAYMENT_FRAGMENT_TAG, screen(act).getTag());
		assertEquals("1宝石", text(start, R.id.cymg_payment_item_name_tv));
		assertEquals(price + "元", text(start, R.id.cymg_payment_item_price_tv));
		return act;
	}

	/** Clicks a pay way on the start screen and waits for the screen it leads to. */
	private View pick(final CYMGPaymentActivity act, int button, final String tag) throws Exception {
		screen(act).getView().findViewById(button).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return tag.equals(screen(act).getTag());
			}
		});
		return screen(act).getView();
	}

	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	@Test
	public void tenpayPaysTheOrderOnceTheGatewaySaysPaid() throws Exception {
		CYMGPaymentActivity act = open("0.29");
		View v = pick(act, R.id.mgp_payment_tenpay_btn, CYMGPaymentActivity.TENPAY_FRAGMENT_TAG);
		WebView web = (WebView) v.findViewById(R.id.mgp_tenpay_wv);
		String url = shadowOf(web).getLastLoadedUrl();
		String orderId = (String) gateway.getOrders().get(0).get("order_id");
		// 0.29 yuan is 29 fen, not 28
		assertTrue(url, url.contains("sp_billno=" + orderId + "&total_fee=29&"));
		// unpaid: the page does not lead to the callback URL
		assertFalse(get(url).contains("tenpayCallback"));
		// a load error shows the error view; retry brings the page back
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", url);
		assertEquals(View.VISIBLE, v.findViewById(R.id.mgp_tenpay_error_ll).getVisibility());
		v.findViewById(R.id.mgp_net_error_refresh_btn_id).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());

		gateway.setPaid(true);
		Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(get(url));
		assertTrue(m.find());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1)));
		assertEquals(orderId, awaitResult(100).getJSONObject("data").getString("order_id"));
		View result = screen(act).getView();
		assertEquals("支付成功", text(result, R.id.mgp_payment_way_card_txt_title));
		assertTrue(text(result, R.id.mgp_payment_way_card_prompt_TextView2).contains("000-55501234"));
		// confirm returns to the start screen
		result.findViewById(R.id.mgp_payment_way_card_prompt_btn).performClick();
		assertEquals(Contants.FragmentTag.PAYMENT_FRAGMENT_TAG, screen(act).getTag());
	}

	/** Pays with WeChat from the start screen; the test starts the entry activity WeChat's answer names. */
	private void payWeixin(final CYMGPaymentActivity act) throws Exception {
		screen(act).getView().findViewById(R.id.mgp_payment_weixin_btn).performClick();
		final Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null);
		Robolectric.buildActivity(WXPayEntryActivity.class, started[0]).setup();
	}

	@Test
	public void weixinGoesThroughWeChatAndItsEntryActivityReportsTheOrder() throws Exception {
		OpenApiServer weixin = OpenApiServer.start(443);
		try {
			CYMGPaymentActivity act = open("6.00");
			// token and sign from the gateway, prepay id from WeChat, then WeChat's unpaid answer
			payWeixin(act);
			String orderId = awaitResult(101).getJSONObject("data").getString("order_id");
			assertEquals(gateway.getOrders().get(0).get("order_id"), orderId);
			View result = screen(act).getView();
			assertEquals("支付失败", text(result, R.id.mgp_payment_way_card_txt_title));
			result.findViewById(R.id.mgp_payment_way_card_prompt_btn).performClick();

			// the retry pays the same order
			WXAPIFactory.setPaid(true);
			payWeixin(act);
			assertEquals(orderId, awaitResult(100).getJSONObject("data").getString("order_id"));
			assertEquals(1, gateway.getOrders().size());
			ShadowLooper.idleMainLooper();
			assertEquals("支付已提交", text(screen(act).getView(), R.id.mgp_payment_way_card_txt_title));
		} finally {
			WXAPIFactory.setPaid(false);
			weixin.stop();
		}
	}

	@Test
	public void rechargeCenterShowsTwoRowsWhoseScreensAreNotHere() throws Exception {
		CYMGPaymentActivity act = open("6.00");
		View v = pick(act, R.id.mgp_payment_recharge_center_btn,
				Contants.FragmentTag.PAYMENT_RECHARGE_CENTER_FRAGMENT_TAG);
		ListView lv = (ListView) v.findViewById(R.id.mgp_recharge_center_lv);
		shadowOf(lv).populateItems();
		assertEquals(2, lv.getCount());
		assertEquals("手机充值卡", text(lv.getChildAt(0), R.id.mgp_recharge_center_item_type_tv));
		assertEquals("游戏点卡", text(lv.getChildAt(1), R.id.mgp_recharge_center_item_type_tv));
		// the card screens are not in this code: picking a row stays here
		shadowOf(lv).performItemClick(1);
		assertEquals(Contants.FragmentTag.PAYMENT_RECHARGE_CENTER_FRAGMENT_TAG, screen(act).getTag());
		v.findViewById(R.id.mgp_title_left_ibtn).performClick();
		assertEquals(Contants.FragmentTag.PAYMENT_FRAGMENT_TAG, screen(act).getTag());
	}

	@Test
	public void resultScreenTextsByType() throws Exception {
		CYMGPaymentActivity act = open("6.00");
		Bundle b = new Bundle();
		b.putInt("type", 4);
		act.changeFragment(Contants.FragmentTag.PAYMENT_SUCCESS_FRAGMENT_TAG, b);
		// without cst_info the first character of the text is dropped
		assertEquals("点卡支付没有成功，请检查卡号和密码后重试。",
				text(screen(act).getView(), R.id.mgp_payment_way_card_prompt_TextView1));
		b.putString("cst_info", "账号u1");
		act.changeFragment(Contants.FragmentTag.PAYMENT_SUCCESS_FRAGMENT_TAG, b);
		assertEquals("账号u1的点卡支付没有成功，请检查卡号和密码后重试。",
				text(screen(act).getView(), R.id.mgp_payment_way_card_prompt_TextView1));
		b.putInt("type", 2);
		act.changeFragment(Contants.FragmentTag.PAYMENT_SUCCESS_FRAGMENT_TAG, b);
		assertTrue(text(screen(act).getView(), R.id.mgp_payment_way_card_prompt_TextView1)
				.contains("1～2"));
	}
}
