package com.ixraro.mgp.sdk.mbi.account.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.MainLooper;
import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallback;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the account screen tests share: the gateway stand-in and the game's way to the login screen. */
abstract class AccountScreens {
	protected final List<String> results = new CopyOnWriteArrayList<String>();
	protected GatewayServer gateway;
	protected AccResource res;
	private boolean mbiStarted;

	@Before
	public void startGateway() throws Exception {
		gateway = GatewayServer.start(8090);
	}

	@After
	public void stopGateway() {
		gateway.stop();
		MBIServiceManager.getInstance().onDestroy();
		ShadowLooper.idleMainLooper();
	}

	/** As a game: init on the own channel, initMBI, login; then runs the login screen it started. */
	protected CYMGLoginActivity openLogin() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		CYMGPlatform platform = CYMGPlatform.getInstance();
		platform.init(new CYMGPlatformConfiguration(game, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
				new CYMGCallback() {
					@Override
					public void onFinished(String json) {
						results.add(json);
					}
				});
		if (!mbiStarted) { // a game starts MBI once
			platform.initMBI(game, "mgp_test", true);
			mbiStarted = true;
		}
		platform.login(game, false);
		Intent started = shadowOf(game).getNextStartedActivity();
		CYMGLoginActivity login = Robolectric.buildActivity(CYMGLoginActivity.class, started).setup().visible().get();
		res = AccResource.getInstance(login);
		ShadowLooper.idleMainLooper();
		return login;
	}

	/** Runs the main looper until the condition holds (at most 20 s). */
	protected void await(Callable<Boolean> condition) throws Exception {
		if (!MainLooper.idleUntil(condition, 20000)) {
			throw new AssertionError("timed out; results " + results + ", toast " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Waits for the game callback with this state_code. */
	protected JSONObject awaitResult(final int stateCode) throws Exception {
		final JSONObject[] found = new JSONObject[1];
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (String s : results) {
					JSONObject o = new JSONObject(s);
					if (o.getInt("state_code") == stateCode) {
						found[0] = o;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Clicks and waits for the next toast, which must be the string msgId. */
	protected void clickForToast(Activity a, int viewId, int msgId) throws Exception {
		final int before = ShadowToast.shownToastCount();
		a.findViewById(viewId).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > before;
			}
		});
		org.junit.Assert.assertEquals(a.getString(msgId), ShadowToast.getTextOfLatestToast());
	}

	protected void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
