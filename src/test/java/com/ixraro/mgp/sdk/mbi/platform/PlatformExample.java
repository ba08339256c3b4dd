/*
 * Runs CYMGPlatform through one game session per channel id and prints each JSON result its
 * callback receives. Each session writes CYMG_CHANNEL_ID into the app's meta-data and builds a
 * fresh activity. It then calls init, login, reqPaymentGoodsList, logout, extCommonAPI and
 * onDestroy in that order, waiting after most calls for one more callback. The callback and the
 * waits share only the received counter. The gateway on port 8090 stays up for both sessions.
 */
package com.ixraro.mgp.sdk.mbi.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.MainLooper;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallback;

import gateway.GatewayServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the game's part against the stand-ins (gateway on 8090, UC SDK) and prints every result
 * the CYMGCallback receives. Run: mvn -B test -Dtest=PlatformExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformExample {
	/**
	 * Never reset, so it counts across both sessions; await waits relative to its value at the
	 * time of the call.
	 */
	private final AtomicInteger received = new AtomicInteger();
	private final CYMGPlatform platform = CYMGPlatform.getInstance();

	@Test
	public void run() throws Exception {
		// The finally stops it even when a session throws, which frees the port.
		GatewayServer gateway = GatewayServer.start(8090);
		try {
			play("4001");
			play("4002");
		} finally {
			gateway.stop();
		}
	}

	/** One game session on the channel with this CYMG_CHANNEL_ID. */
	private void play(String channelId) throws Exception {
		System.out.println("== channel " + channelId);
		Application app = RuntimeEnvironment.getApplication();
		// Written before init, so the platform is set up while this channel id is in place.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("CYMG_CHANNEL_ID", channelId);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		platform.init(new CYMGPlatformConfiguration(game, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
				new CYMGCallback() {
					@Override
					public void onFinished(String json) {
						received.incrementAndGet();
						System.out.println("callback: " + json);
					}
				});
		await(1);
		System.out.println("getSDKVersion: " + platform.getSDKVersion());
		platform.login(game, false);
		// When login opens an activity, nothing here completes it, so no result is awaited;
		// otherwise login is expected to answer through the callback.
		Intent started = shadowOf(game).getNextStartedActivity();
		if (started != null) {
			System.out.println("login opened " + started.getComponent().getClassName());
		} else {
			await(1);
		}
		platform.reqPaymentGoodsList(game, null);
		await(1);
		platform.logout(game, null);
		await(1);
		Bundle exit = new Bundle();
		exit.putInt("common_api_code", 401);
		platform.extCommonAPI(game, exit);
		await(1);
		platform.onDestroy(game);
		// Runs work still queued on the main looper so it does not spill into the next session.
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until n more results arrived (at most 20 s). */
	private void await(int n) throws Exception {
		// With 3 results so far and n = 1, the target is 4, so results that came in earlier never
		// satisfy the wait.
		int target = received.get() + n;
		MainLooper.idleUntil(() -> received.get() >= target, 20000);
	}
}
