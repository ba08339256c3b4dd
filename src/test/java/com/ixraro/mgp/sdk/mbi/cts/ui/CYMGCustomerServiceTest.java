/*
 * Opens CYMGCustomerServiceActivity the way a game does, through CYMGPlatform.customerService with
 * a Bundle of game_name, role_id, server_name and uid. It runs against a GatewayServer on port
 * 8090 that is started for each test. The activity opens on a feedback page that loads question
 * types. The order-problem type pops up a paged list of the uid's paid orders. Submitting posts a
 * work order, which then shows in the history list behind the title's right button. Answers come
 * on loopj's own threads, so every wait goes through await. Each list has a header and a load-more
 * footer: data row i sits at adapter position i+1.
 */
package com.ixraro.mgp.sdk.mbi.cts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.MainLooper;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatform;

import gateway.GatewayServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import weldefen.android.shell.R;

/** Customer service as a game opens it through CYMGPlatform.customerService, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CYMGCustomerServiceTest {
	/**
	 * Tests that restart the gateway replace this field, so stopGateway stops the current server.
	 */
	private GatewayServer gateway;
	private Activity game;
	private CYMGCustomerServiceActivity cs;

	@Before
	public void startGateway() throws Exception {
		gateway = GatewayServer.start(8090);
	}

	@After
	public void stopGateway() {
		gateway.stop();
	}

	/**
	 * All four keys are present here; customerService starts nothing when server_name is missing,
	 * as the first test checks.
	 */
	private Bundle keys(String uid) {
		Bundle b = new Bundle();
		b.putString("game_name", "G1");
		b.putString("role_id", "r7");
		b.putString("server_name", "s1");
		b.putString("uid", uid);
		return b;
	}

	/** As a game: customerService, then runs the activity it started. */
	private void open(String uid) {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		CYMGPlatform.getInstance().customerService(game, keys(uid));
		// The started intent carries the keys, so building the activity from it gives the fragment
		// its uid.
		cs = Robolectric.buildActivity(CYMGCustomerServiceActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().visible().get();
	}

	/** Runs the main looper until the condition holds (loopj answers on its own threads; at most 15 s). */
	private void await(Callable<Boolean> condition) throws Exception {
		if (!MainLooper.idleUntil(condition, 15000)) {
			throw new AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast());
		}
	}

	private Callable<Boolean> shown(final int id) {
		// Checks for null first, since the view may not be inflated while data is still loading.
		return () -> cs.findViewById(id) != null && cs.findViewById(id).isShown();
	}

	private void click(int id) {
		cs.findViewById(id).performClick();
		// Idling runs what the click posted before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private String text(int id) {
		return ((TextView) cs.findViewById(id)).getText().toString();
	}

	private String str(int id) {
		return cs.getString(id);
	}

	private static int rows(ListView lv) {
		// The wrapped adapter leaves out the header and footer, so its count is the number of data
		// rows.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Presses the list's "load more" footer button. */
	private static void loadMore(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// The footer is the last adapter position; its button asks for the next page.
		a.getView(a.getCount() - 1, null, lv).findViewById(R.id.mgp_drop_down_list_footer_btn).performClick();
	}

	/** Opens the question dialog and picks the type at this index once the types have loaded. */
	private void pickQuestion(int index) throws Exception {
		// The question row shows only after the types have loaded, so the click waits for it.
		await(shown(R.id.mgp_onlineserver_feedback_1_03_LinearLayout));
		click(R.id.mgp_onlineserver_feedback_1_03_question_TextView);
		// The latest dialog is the type picker; the index counts its radio buttons from 0.
		RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.mgp_onlineserver_question_dialog_RadioGroup);
		group.getChildAt(index).performClick();
	}

	/**
	 * Builds one order as the gateway returns it. n keeps each order apart: n = 0 gives order_id
	 * p10 for uid p1, price 6.0 and minute 10.
	 */
	private static Map<String, Object> order(String uid, int status, int n) {
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("order_id", uid + n);
		o.put("goods_register_id", "G1_GOLD_60");
		o.put("goods_number", 1);
		o.put("goods_price", 6.0 + n);
		o.put("create_date", "2024-05-01 10:" + (10 + n));
		o.put("order_status", status);
		o.put("goods_name", "60金币");
		// Status 1 gets the paid text; any other status gets the unpaid text.
		o.put("order_status_msg", status == 1 ? "支付成功" : "未支付");
		o.put("user_id", uid);
		return o;
	}

	/**
	 * Without a reply the work order has status 0 and an empty reply list; with one it has status
	 * 2 and one reply.
	 */
	private static Map<String, Object> workOrder(String uid, String content, String reply) {
		Map<String, Object> w = new HashMap<String, Object>();
		w.put("user_account", uid);
		w.put("order_type", "2");
		w.put("order_type_name", "账号问题");
		w.put("remarks", content);
		w.put("create_date", "2024-05-02 09:30:00");
		w.put("order_status", reply == null ? "0" : "2");
		List<Map<String, Object>> replys = new ArrayList<Map<String, Object>>();
		if (reply != null) {
			Map<String, Object> r = new HashMap<String, Object>();
			r.put("reply_content", reply);
			r.put("reply_date", "2024-05-03 11:00:00");
			replys.add(r);
		}
		w.put("work_order_replys", replys);
		return w;
	}

	@Test
	public void customerServiceChecksItsKeysThenOpensFeedbackPageWithQuestionTypes() throws Exception {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// With server_name removed, customerService starts no activity.
		Bundle noServer = keys("u1");
		noServer.remove("server_name");
		CYMGPlatform.getInstance().customerService(game, noServer);
		assertNull(shadowOf(game).getNextStartedActivity());

		open("u1");
		CYMGCustomerServiceFeedbackFragment page = (CYMGCustomerServiceFeedbackFragment) cs.getSupportFragmentManager()
				.findFragmentById(R.id.mgp_onlineserver_root_layout);
		assertEquals("u1", page.getArguments().getString("uid"));
		// The feedback page is the root fragment, not a back-stack entry.
		assertEquals(0, cs.getSupportFragmentManager().getBackStackEntryCount());

		// Picking type 1 writes its name into the question field; the picker offers four types.
		pickQuestion(1);
		RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.mgp_onlineserver_question_dialog_RadioGroup);
		assertEquals(4, group.getChildCount());
		assertEquals("充值问题", ((TextView) group.getChildAt(0)).getText().toString());
		assertEquals("账号问题", text(R.id.mgp_onlineserver_feedback_1_03_question_TextView));
	}

	@Test
	public void orderProblemPicksOneOfTheUidsPaidOrdersPageByPage() throws Exception {
		// 12 paid orders for p1, plus one unpaid p1 order and one paid order of another uid. The
		// list must leave out the last two, so it stops at 12.
		for (int i = 0; i < 12; i++) {
			gateway.getOrders().add(order("p1", 1, i));
		}
		gateway.getOrders().add(order("p1", 0, 20));
		gateway.getOrders().add(order("other", 1, 21));
		open("p1");
		pickQuestion(0);
		final Dialog[] dialog = new Dialog[1];
		await(() -> (dialog[0] = ShadowDialog.getLatestDialog()).isShowing()
				&& dialog[0].findViewById(R.id.mgp_onlineserver_dialog_listView) != null);
		final ListView lv = dialog[0].findViewById(R.id.mgp_onlineserver_dialog_listView);
		// The first page holds 10 rows; load more adds the other 2.
		assertEquals(10, rows(lv));
		loadMore(lv);
		await(() -> rows(lv) == 12);

		// Position 1 is the first order, n = 0, so its price 6.0 shows as 6.0元.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("6.0元", ((TextView) row.findViewById(R.id.mgp_onlineserver_custom_dialog_list_item_amount_TextView))
				.getText().toString());
		assertEquals("支付成功", ((TextView) row.findViewById(R.id.mgp_onlineserver_custom_dialog_list_item_state_TextView))
				.getText().toString());
		// Picking an order closes the dialog and writes a sentence with its time, amount and
		// status into the content field.
		lv.performItemClick(row, 1, 0);
		assertFalse(dialog[0].isShowing());
		assertEquals("我在2024-05-01 10:10支付的6.0元支付成功的订单出现了问题，请帮忙解决",
				text(R.id.mgp_onlineserver_feedback_1_03_content_EditText));
	}

	@Test
	public void submitChecksTheFormThenPostsTheWorkOrderAndShowsItInTheHistory() throws Exception {
		open("u2");
		await(shown(R.id.mgp_onlineserver_feedback_1_03_LinearLayout));
		EditText content = cs.findViewById(R.id.mgp_onlineserver_feedback_1_03_content_EditText);
		// The form checks come in this order: nothing filled, no question type, content that is
		// only a space.
		click(R.id.mgp_onlineserver_feedback_1_03_feedback_button);
		assertEquals(str(R.string.mgp_onlineserver_feedback_toast_all_error), ShadowToast.getTextOfLatestToast());
		content.setText("进不了游戏");
		click(R.id.mgp_onlineserver_feedback_1_03_feedback_button);
		assertEquals(str(R.string.mgp_onlineserver_feedback_toast_question_error), ShadowToast.getTextOfLatestToast());
		// A single space counts as empty content.
		content.setText(" ");
		pickQuestion(1);
		click(R.id.mgp_onlineserver_feedback_1_03_feedback_button);
		assertEquals(str(R.string.mgp_onlineserver_feedback_toast_content_error), ShadowToast.getTextOfLatestToast());

		content.setText("进不了游戏");
		click(R.id.mgp_onlineserver_feedback_1_03_feedback_button);
		// After the commit toast the gateway holds the work order with the keys and the content.
		// The phone and channel values come from the client.
		await(() -> str(R.string.mgp_onlineserver_feedback_toast_commit).equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> kept = gateway.getWorkOrders().get(0);
		assertEquals("2", kept.get("order_type"));
		assertEquals("进不了游戏", kept.get("order_content"));
		assertEquals("u2 r7 G1 s1 99999999999 4001",
				kept.get("user_account") + " " + kept.get("user_role_id") + " " + kept.get("game_name") + " "
						+ kept.get("game_server") + " " + kept.get("user_tel") + " " + kept.get("user_channel_id"));

		// After submitting, the screen moves to the history list, where the new order shows as not
		// replied.
		await(shown(R.id.mgp_feedback_query_lv));
		ListView lv = cs.findViewById(R.id.mgp_feedback_query_lv);
		await(() -> rows(lv) == 1);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("进不了游戏", ((TextView) row.findViewById(R.id.mgp_feedback_qurey_item_question_tv)).getText().toString());
		assertEquals(str(R.string.mgp_feedback_query_status_noreply),
				((TextView) row.findViewById(R.id.mgp_feedback_qurey_item_state_tv)).getText().toString());
	}

	@Test
	public void hotlineDialsAndImAndForumAreNotOpenYet() throws Exception {
		open("u3");
		await(shown(R.id.mgp_onlineserver_feedback_1_03_LinearLayout));
		// The hotline row opens the dialer with mgp_onlineserver_feedback_server_tel. The IM and
		// forum rows both show only the not-open toast.
		click(R.id.mgp_onlineserver_feedback_1_03_serverTEL_LinearLayout);
		Intent dial = shadowOf(cs).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + str(R.string.mgp_onlineserver_feedback_server_tel), dial.getDataString());

		String notOpen = str(R.string.mgp_onlineserver_feedback_toast_im_and_bbs_error);
		click(R.id.mgp_onlineserver_feedback_1_03_onlineIM_LinearLayout);
		assertEquals(notOpen, ShadowToast.getTextOfLatestToast());
		// The reset keeps the second check from passing on the first toast.
		ShadowToast.reset();
		click(R.id.mgp_onlineserver_feedback_1_03_intoBBS_LinearLayout);
		assertEquals(notOpen, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyPagesFiltersRefreshesAndShowsReplies() throws Exception {
		// 12 work orders for h1: 11 without a reply, and one with a reply inserted first.
		for (int i = 0; i < 11; i++) {
			gateway.getWorkOrders().add(workOrder("h1", "问题" + i, null));
		}
		gateway.getWorkOrders().add(0, workOrder("h1", "充值未到账", "已为您补发"));
		open("h1");
		await(shown(R.id.mgp_onlineserver_feedback_1_03_LinearLayout));
		click(R.id.mgp_title_right_btn);
		final ListView lv = cs.findViewById(R.id.mgp_feedback_query_lv);
		await(() -> rows(lv) == 10);
		loadMore(lv);
		await(() -> rows(lv) == 12);

		// Filter 2 (not replied) starts again from page one: 10 of the 11 orders, then 1 more
		// after load more.
		filter(2);
		await(() -> rows(lv) == 10);
		// load more keeps the not-replied filter
		loadMore(lv);
		await(() -> rows(lv) == 11);
		assertEquals("问题10", ((TextView) lv.getAdapter().getView(11, null, lv)
				.findViewById(R.id.mgp_feedback_qurey_item_question_tv)).getText().toString());
		// Filter 1 leaves only the replied order.
		filter(1);
		await(() -> rows(lv) == 1);

		View row = lv.getAdapter().getView(1, null, lv);
		// The reply area stays hidden until the row's operation button is clicked; the row view is
		// built again to see the change.
		assertFalse(row.findViewById(R.id.mgp_feedback_item_viewstub_ll).getVisibility() == View.VISIBLE);
		row.findViewById(R.id.mgp_feedback_qurey_item_operation).performClick();
		row = lv.getAdapter().getView(1, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.mgp_feedback_item_viewstub_ll).getVisibility());
		assertTrue(((TextView) row.findViewById(R.id.mgp_feedback_item_reply_tv)).getText().toString()
				.startsWith("已为您补发\n"));

		// A new replied order is added first. The pull-down refreshes with the replied filter
		// still on, which gives 2 rows.
		gateway.getWorkOrders().add(0, workOrder("h1", "又一个问题", "已处理"));
		pullDown(lv);
		await(() -> rows(lv) == 2);
	}

	/** Picks this entry of the history's status filter (0 all, 1 replied, 2 not replied). */
	private void filter(int position) {
		// On the history page the title's right button opens the status filter popup.
		click(R.id.mgp_title_right_btn);
		ListView filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.mgp_feedback_query_lv_dialog);
		// Called with a null view; position and id carry the same index.
		filter.performItemClick(null, position, position);
	}

	private static void pullDown(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// DOWN at y=10, a MOVE to y=800, then UP: a long downward drag for the list's pull-down
		// refresh.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 800, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 800, 0));
	}

	@Test
	public void gatewayDownShowsErrorViewsAndRetryLoads() throws Exception {
		// With the gateway down, the feedback page shows its error layout; after a restart its
		// refresh button loads the page.
		gateway.stop();
		open("e1");
		await(shown(R.id.mgp_onlineserver_feedback_1_03_error_ll));
		gateway = GatewayServer.start(8090);
		click(R.id.mgp_net_error_refresh_btn_id);
		await(shown(R.id.mgp_onlineserver_feedback_1_03_LinearLayout));

		gateway.stop();
		// The history page has its own error layout. After a retry with no work orders it shows
		// the empty text.
		click(R.id.mgp_title_right_btn);
		await(shown(R.id.mgp_feedback_query_error_layout));
		gateway = GatewayServer.start(8090);
		// The button is looked up inside the history's error layout, because the feedback page's
		// error layout uses the same id.
		cs.findViewById(R.id.mgp_feedback_query_error_layout).findViewById(R.id.mgp_net_error_refresh_btn_id).performClick();
		await(shown(R.id.mgp_feedback_query_empty_ll));
		assertEquals(str(R.string.mgp_no_feedback_text), text(R.id.mgp_feedback_query_empty_tv));

		// a pull-down that failed does not stop the next one
		gateway.stop();
		ListView lv = cs.findViewById(R.id.mgp_feedback_query_lv);
		// This pull-down fails while the gateway is down. The next one, after the restart and with
		// one work order, must still load it.
		pullDown(lv);
		await(shown(R.id.mgp_feedback_query_error_layout));
		gateway = GatewayServer.start(8090);
		gateway.getWorkOrders().add(workOrder("e1", "问题", null));
		pullDown(lv);
		await(() -> rows(lv) == 1);
	}
}
