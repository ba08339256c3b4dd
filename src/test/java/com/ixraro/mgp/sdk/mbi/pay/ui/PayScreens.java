package com.ixraro.mgp.sdk.mbi.pay.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.MainLooper;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallback;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatform;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatformConfiguration;

import gateway.GatewayServer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the payment tests share: the gateway stand-in on 8090 and the game's calls into CYMGPlatform. */
public abstract class PayScreens {
	protected final List<JSONObject> results = new CopyOnWriteArrayList<JSONObject>();
	protected GatewayServer gateway;
	protected Activity game;

	@Before
	public void startGateway() throws Exception {
		gateway = GatewayServer.start(8090);
	}

	@After
	public void stopGateway() {
		gateway.stop();
	}

	/** As a game: init on the channel with this CYMG_CHANNEL_ID. */
	protected void init(String channelId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("CYMG_CHANNEL_ID", channelId);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		CYMGPlatform.getInstance().init(new CYMGPlatformConfiguration(game,
				ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE), new CYMGCallback() {
			@Override
			public void onFinished(String json) {
				try {
					results.add(new JSONObject(json));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		awaitResult(400);
	}

	/** The keys a game passes to payment (type 302). */
	protected static Bundle goods(String uid, String price) {
		Bundle b = new Bundle();
		b.putInt("pay_method_type", 302);
		b.putString("uid", uid);
		b.putString("goods_id", "2");
		b.putString("goods_regist_id", "G1_GEM_1");
		b.putString("goods_num", "1");
		b.putString("goods_price", price);
		b.putString("goods_name", "1宝石");
		b.putString("goods_describe", "1 gem");
		return b;
	}

	/** Runs the payment activity the game's last call started. */
	protected CYMGPaymentActivity openStarted() {
		Intent started = shadowOf(game).getNextStartedActivity();
		CYMGPaymentActivity act = Robolectric.buildActivity(CYMGPaymentActivity.class, started).setup().visible().get();
		ShadowLooper.idleMainLooper();
		return act;
	}

	/** The screen now shown in the payment activity. */
	protected static Fragment screen(CYMGPaymentActivity act) {
		act.getSupportFragmentManager().executePendingTransactions();
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	protected void await(Callable<Boolean> condition) throws Exception {
		if (!MainLooper.idleUntil(condition, 10000)) {
			throw new AssertionError("timed out; results " + results);
		}
	}

	/** Waits for the next game callback with this state_code and takes it off the list. */
	protected JSONObject awaitResult(final int stateCode) throws Exception {
		final JSONObject[] found = new JSONObject[1];
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (JSONObject r : results) {
					if (r.getInt("state_code") == stateCode) {
						found[0] = r;
						results.remove(r);
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}
}
