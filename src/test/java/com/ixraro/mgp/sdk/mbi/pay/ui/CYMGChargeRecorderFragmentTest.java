/*
 * Drives the charge-record screen that CYMGPlatform.chargeRecorder opens, against the gateway
 * server from PayScreens, which serves the orders a test adds to gateway.getOrders(). open
 * initialises channel 4001, starts the payment activity and returns the shown screen's view, and
 * rows counts the list's data rows. The tests cover paging through the footer button, a pull-down
 * that happens while the next page is loading, and the error view followed by a refresh.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatform;

import gateway.GatewayServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import weldefen.android.shell.R;

/** chargeRecorder (type 303): the uid's orders from the gateway, page by page. */
@RunWith(RobolectricTestRunner.class)
public class CYMGChargeRecorderFragmentTest extends PayScreens {

	/**
	 * Channel 4001 must be initialised first; the uid in the bundle picks whose orders are listed.
	 */
	private View open(String uid) throws Exception {
		init("4001");
		Bundle b = new Bundle();
		b.putString("uid", uid);
		CYMGPlatform.getInstance().chargeRecorder(game, b);
		CYMGPaymentActivity act = openStarted();
		return screen(act).getView();
	}

	private void awaitVisible(final View v) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return v.getVisibility() == View.VISIBLE;
			}
		});
	}

	private static int rows(View v) {
		ListView lv = (ListView) v.findViewById(R.id.mgp_charge_recorder_lv);
		// The list's adapter is a HeaderViewListAdapter because header and footer views are added,
		// so the wrapped adapter is counted to get data rows only.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Opens the records of u7, who has 11 orders: a first page of 10 and "load more". */
	private View openTwoPages() throws Exception {
		// Twelve orders are added, eleven for u7 and one for "other", so the uid filter is tested
		// too: eleven rows give a first page of ten and a second of one.
		for (int i = 0; i < 12; i++) {
			Map<String, Object> o = new HashMap<String, Object>();
			o.put("order_id", "o" + i);
			o.put("user_id", i == 11 ? "other" : "u7");
			o.put("goods_price", 6.0);
			o.put("goods_name", "60金币");
			o.put("order_status", 1);
			o.put("order_status_msg", "支付成功");
			gateway.getOrders().add(o);
		}
		View v = open("u7");
		// The footer button becomes visible only once the first page has loaded.
		awaitVisible(v.findViewById(R.id.mgp_drop_down_list_footer_btn));
		return v;
	}

	@Test
	public void pagesThroughTheUidsOrders() throws Exception {
		final View v = openTwoPages();
		final View more = v.findViewById(R.id.mgp_drop_down_list_footer_btn);
		assertEquals(10, rows(v));
		more.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return rows(v) == 11;
			}
		});
		// After the one-row second page there is nothing more, so the footer button is hidden.
		assertEquals(View.GONE, more.getVisibility());
		// the hotline button dials the service number
		v.findViewById(R.id.mgp_title_right_imgbtn).performClick();
		Intent dial = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals("tel:000-55501234", dial.getDataString());
	}

	@Test
	public void pullDownWhileTheNextPageLoadsKeepsBothPagesAndClosesItsHeader() throws Exception {
		final View v = openTwoPages();
		final View more = v.findViewById(R.id.mgp_drop_down_list_footer_btn);
		ListView lv = (ListView) v.findViewById(R.id.mgp_charge_recorder_lv);
		synchronized (gateway) { // the gateway answers page 2 only after the pull-down
			more.performClick();
			// The pause lets the page-2 request reach the gateway, which cannot answer while this
			// block holds its monitor.
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
			long t = SystemClock.uptimeMillis();
			// A press at y 10 and a release at y 800 pull the list down 790 pixels to start a
			// refresh.
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 800, 0));
		}
		await(() -> more.getVisibility() == View.GONE);
		assertEquals(11, rows(v));
		// The first row is the refresh header; its default text shows it closed again after the
		// refresh.
		assertEquals(v.getContext().getString(R.string.mgp_drop_down_list_header_default_text),
				((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
	}

	@Test
	public void errorViewThenRefreshShowsEmptyView() throws Exception {
		// With the gateway stopped, the first load fails and the error view appears.
		gateway.stop();
		View v = open("nobody");
		awaitVisible(v.findViewById(R.id.mgp_charge_recorder_net_error));
		// The gateway is restarted on the same port; "nobody" has no orders, so the refresh leads
		// to the empty view.
		gateway = GatewayServer.start(8090);
		v.findViewById(R.id.mgp_net_error_refresh_btn_id).performClick();
		awaitVisible(v.findViewById(R.id.mgp_charge_empty_ll));
		assertEquals(View.GONE, v.findViewById(R.id.mgp_charge_recorder_net_error).getVisibility());
	}
}
