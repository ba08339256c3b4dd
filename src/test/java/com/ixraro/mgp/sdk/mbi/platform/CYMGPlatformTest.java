/*
 * Calls CYMGPlatform as a game does and reads each outcome from the JSON passed to the
 * CYMGCallback, queued in results in arrival order. init writes CYMG_CHANNEL_ID into the app's
 * metadata before platform.init, because the channel picks the behaviour: 4001 and 4002 report
 * 400, while 9999 reports 99. next drives the main looper until a result is queued and takes the
 * oldest, so each test consumes init's result before checking the next call's. The platform is a
 * shared singleton, and tearDown clears UCGameSDK's exit-cancel flag so later tests see a
 * confirmed exit.
 */
package com.ixraro.mgp.sdk.mbi.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSDK;

import com.ixraro.mgp.sdk.mbi.MainLooper;
import com.ixraro.mgp.sdk.mbi.account.ui.CYMGLoginActivity;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallback;
import com.ixraro.mgp.sdk.mbi.utils.UserInfoSPUtil;

import com.sun.net.httpserver.HttpServer;

import gateway.FakeGateway;
import gateway.GatewayServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CYMGPlatformTest {
	private final List<JSONObject> results = new ArrayList<JSONObject>();
	private final CYMGPlatform platform = CYMGPlatform.getInstance();
	private Activity activity;

	@After
	public void tearDown() {
		UCGameSDK.setExitCancelled(false);
	}

	/** Sets CYMG_CHANNEL_ID, then runs init as a game does. */
	private void init(String channelId) {
		Application app = RuntimeEnvironment.getApplication();
		// The channel id must be in the metadata before init runs, since init reads it from there.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("CYMG_CHANNEL_ID", channelId);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		platform.init(new CYMGPlatformConfiguration(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
				new CYMGCallback() {
					@Override
					public void onFinished(String json) {
						try {
							results.add(new JSONObject(json));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
	}

	/** Waits (bounded) for the next result on the main looper and returns it. */
	private JSONObject next() throws Exception {
		// Bounded at 20000 ms; the failure message "no result" tells a timeout apart from a wrong
		// state_code.
		assertTrue("no result", MainLooper.idleUntil(() -> !results.isEmpty(), 20000));
		return results.remove(0);
	}

	private Bundle apiCode(int code) {
		Bundle b = new Bundle();
		b.putInt("common_api_code", code);
		return b;
	}

	@Test
	public void initReports400OnBothChannelsAnd99ForAnUnknownOne() throws Exception {
		init("4001");
		assertEquals(400, next().getInt("state_code"));
		String sdkVersion = platform.getSDKVersion();
		init("4002");
		assertEquals(400, next().getInt("state_code"));
		// Switching from 4001 to 4002 leaves the reported SDK version unchanged.
		assertEquals(sdkVersion, platform.getSDKVersion());
		init("9999");
		assertEquals(99, next().getInt("state_code"));
	}

	@Test
	public void ucLoginReports300WithValidateInfoAndLogout200() throws Exception {
		init("4002");
		next();
		platform.login(activity, false);
		JSONObject login = next();
		assertEquals(300, login.getInt("state_code"));
		assertEquals("4002", login.getString("channel_id"));
		// data is a JSON string inside the result, so it is parsed a second time to read
		// validateInfo.
		assertTrue(new JSONObject(login.getString("data")).getString("validateInfo").length() > 0);
		platform.logout(activity, null);
		assertEquals(200, next().getInt("state_code"));
	}

	@Test
	public void ucExitConfirmedGives901AndCancelledGives902() throws Exception {
		init("4002");
		next();
		// common_api_code 401 asks to exit; with the exit flag unset it is confirmed, giving 901.
		platform.extCommonAPI(activity, apiCode(401));
		assertEquals(901, next().getInt("state_code"));
		UCGameSDK.setExitCancelled(true);
		platform.extCommonAPI(activity, apiCode(401));
		assertEquals(902, next().getInt("state_code"));
	}

	@Test
	public void ownChannelLoginOpensLoginScreenLogoutForgetsUserExitGives901() throws Exception {
		init("4001");
		next();
		platform.login(activity, true);
		assertEquals(CYMGLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A stored uid gives logout something to forget; afterwards getUid returns the empty
		// string.
		UserInfoSPUtil.setUid(activity, "u1");
		platform.logout(activity, null);
		assertEquals(501, next().getInt("state_code"));
		assertEquals("", UserInfoSPUtil.getUid(activity));
		platform.extCommonAPI(activity, apiCode(401));
		assertEquals(901, next().getInt("state_code"));
	}

	@Test
	public void goodsListComesFromTheGateway() throws Exception {
		init("4001");
		next();
		GatewayServer gateway = GatewayServer.start(8090);
		try {
			platform.reqPaymentGoodsList(activity, null);
			JSONObject r = next();
			assertEquals(801, r.getInt("state_code"));
			JSONArray goods = new JSONArray(r.getString("data"));
			// The gateway serves three goods, and the first has register id G1_GOLD_60.
			assertEquals(3, goods.length());
			assertEquals("G1_GOLD_60", goods.getJSONObject(0).getString("goods_register_id"));
		} finally {
			gateway.stop();
		}
	}

	@Test
	public void goodsListFailsWith802WhenTheGatewayIsDownOrAnswersNoGoods() throws Exception {
		init("4001");
		next();
		// Nothing listens on 8090 here, so the request fails and the result is 802 with the empty
		// array "[]".
		platform.reqPaymentGoodsList(activity, null);
		JSONObject r = next();
		assertEquals(802, r.getInt("state_code"));
		assertEquals("[]", r.getString("data"));

		// A 200 answer whose body is HTML rather than goods still gives 802, so a good status
		// alone is not enough.
		HttpServer busy = FakeGateway.start(ex -> FakeGateway.reply(ex, 200, "<html>busy</html>"));
		try {
			platform.reqPaymentGoodsList(activity, null);
			assertEquals(802, next().getInt("state_code"));
		} finally {
			busy.stop(0);
		}
	}
}
