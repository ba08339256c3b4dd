package com.ixraro.mgp.sdk.mbi;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** For tests: loopj answers from its own threads and posts to the paused main looper, so a test idles it while it waits. */
public final class MainLooper {

	/** Idles the main looper every 20 ms until the condition holds; false once millis have passed without it. */
	public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return true;
	}
}
