// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk;

/** Thrown when a call is given no listener. */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("UCCallbackListener is null");
	}
}
