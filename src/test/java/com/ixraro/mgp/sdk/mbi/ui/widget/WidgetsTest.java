/*
 * Robolectric tests for two widgets. The first checks a WaitingDialog given a 10000 ms dismiss
 * listener: it closes once the main looper has run past that time and fires the listener once, and
 * dismissing it by hand before then leaves the listener unfired. The second checks that
 * MGPDropDownListView wraps its adapter with a header and a footer. It also checks that the list
 * asks for more rows only once per load and hides the footer button after a 3-row page.
 */
package com.ixraro.mgp.sdk.mbi.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import weldefen.android.shell.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void waitingDialogTimesOutOnceAndDismissCancelsTheTimeout() {
		WaitingDialog dialog = new WaitingDialog(activity);
		// An array, so the lambda can change the count.
		final int[] timeouts = { 0 };
		dialog.setDismissListener(10000, () -> timeouts[0]++);

		WaitingDialog.showWaitingDialog(dialog);
		// 9 s is still under the 10 s timeout; the next 2 s cross it.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertTrue(dialog.isShowing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
		assertEquals(1, timeouts[0]);

		WaitingDialog.showWaitingDialog(dialog);
		// Dismissed before the timeout, so 20 s later the count is still 1.
		WaitingDialog.DismissWaitingDialog(dialog);
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(1, timeouts[0]);
	}

	@Test
	public void loadMoreStopsAfterAShortPage() {
		MGPDropDownListView list = new MGPDropDownListView(activity, null);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(10, "row")));
		final int[] loads = { 0 };
		list.setOnBottomListener(() -> loads[0]++);
		ListAdapter adapter = list.getAdapter();
		// header and footer are not items: position 1 is the first row
		assertFalse(adapter.isEnabled(0));
		assertTrue(adapter.isEnabled(1));
		// The footer is taken as the last adapter position.
		View footerBtn = adapter.getView(adapter.getCount() - 1, null, list)
				.findViewById(R.id.mgp_drop_down_list_footer_btn);

		list.onBottomComplete(Collections.nCopies(10, "row"));
		assertEquals(View.VISIBLE, footerBtn.getVisibility());
		// The first click calls the bottom listener once.
		footerBtn.performClick();
		footerBtn.performClick(); // still loading: no second request
		assertEquals(1, loads[0]);

		list.onBottomComplete(Arrays.asList("a", "b", "c"));
		assertEquals(View.GONE, footerBtn.getVisibility());
		// Called twice with no drop-down started; the test passes as long as neither call throws.
		list.onDropDownComplete();
		list.onDropDownComplete();
	}
}
