/*
 * Pays on channel 4002, where CYMGPlatform.payment creates an order on the gateway and then hands
 * it to UCGameSDK, whose answer reaches the game callback that PayScreens collects in results.
 * UCGameSDK.setPaid switches that answer between unpaid and paid and is reset in finally, so later
 * tests see unpaid. The second test checks that a missing uid or a non-numeric price is refused
 * before any screen, order or callback.
 */
package com.ixraro.mgp.sdk.mbi.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import cn.uc.gamesdk.UCGameSDK;

import com.ixraro.mgp.sdk.mbi.pay.ui.PayScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** payment (302) on the UC channel: the order is created on the gateway and paid through UC. */
@RunWith(RobolectricTestRunner.class)
public class CYMGPayHelperTest extends PayScreens {

	@Test
	public void ucPaymentCreatesOrderAndReportsUcResult() throws Exception {
		init("4002");
		CYMGPlatform.getInstance().payment(game, goods("u1", "0.29"));
		// UC answers unpaid: the user left its pay screen without an order
		JSONObject cancel = awaitResult(102);
		String orderId = cancel.getJSONObject("data").getString("order_id");
		// The cancelled result carries the id of the order just created on the gateway for u1.
		assertEquals(orderId, gateway.getOrders().get(0).get("order_id"));
		assertEquals("u1", gateway.getOrders().get(0).get("user_id"));

		UCGameSDK.setPaid(true);
		try {
			CYMGPlatform.getInstance().payment(game, goods("u1", "0.29"));
			JSONObject paid = awaitResult(100).getJSONObject("data");
			assertEquals(gateway.getOrders().get(0).get("order_id"), paid.getString("order_id"));
			assertEquals("0.29", paid.getString("price"));
			// Each payment creates its own order, even for the same uid and price.
			assertEquals(2, gateway.getOrders().size());

			// an order that can't be created is reported as that payment's, not the last paid one
			gateway.stop();
			CYMGPlatform.getInstance().payment(game, goods("u2", "1.50"));
			JSONObject failed = awaitResult(101).getJSONObject("data");
			assertEquals("u2", failed.getString("uid"));
			assertEquals("1.50", failed.getString("price"));
			// No order was created, so the failed result has no order_id, only the uid and price
			// of this payment.
			assertFalse(failed.has("order_id"));
		} finally {
			UCGameSDK.setPaid(false);
		}
	}

	@Test
	public void missingOrBadKeyStopsPayment() throws Exception {
		init("4001");
		Bundle noUid = goods("u1", "6");
		noUid.remove("uid");
		CYMGPlatform.getInstance().payment(game, noUid);
		// "six" is not a number, so this payment is refused as well.
		CYMGPlatform.getInstance().payment(game, goods("u1", "six"));
		// The sleep and the looper pass give any background work time to show before the checks
		// that nothing happened.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(gateway.getOrders().isEmpty());
		assertTrue(results.isEmpty());
	}
}
