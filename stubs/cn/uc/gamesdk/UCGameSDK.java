// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
// Sign-in answers a working session with a session id of its own; billing answers unpaid unless a
// test's own call sets it paid (setPaid); the exit dialog confirms unless a test sets it cancelled.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final UCGameSDK SDK = new UCGameSDK();
	private static boolean sPaid;
	private static boolean sExitCancelled;

	private UCOrientation orientation;
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private boolean floatButtonCreated;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	/** Makes the next payments go through (true) or stay unpaid (false, the default). */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** Makes the exit dialog answer "cancelled" (-703) instead of "exit" (-702). */
	public static void setExitCancelled(boolean cancelled) {
		sExitCancelled = cancelled;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		listener.callback(0, "init success");
	}

	/** Signs in at once with a fresh session id. */
	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		sid = UUID.randomUUID().toString().replace("-", "");
		listener.callback(0, "login success");
	}

	public String getSid() {
		return sid;
	}

	/** Paid: 0 with the order, then -500 (back in the game). Unpaid: only -500. */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		checkListener(listener);
		if (sPaid) {
			listener.callback(0, new OrderInfo(info.getAmount()));
		}
		listener.callback(-500, null);
	}

	/** Tells the logout listener: 0 when a user was signed in, -11 when none was. */
	public void logout() throws UCCallbackListenerNullException {
		checkListener(logoutListener);
		int code = sid == null ? -11 : 0;
		sid = null;
		logoutListener.callback(code, null);
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		checkListener(listener);
		listener.callback(sid == null ? -11 : 0, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(sExitCancelled ? -703 : -702, null);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		checkListener(listener);
		if (sid == null) {
			throw new UCFloatButtonCreateException("not signed in");
		}
		floatButtonCreated = true;
		listener.callback(0, null);
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
	}

	private static void checkListener(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
