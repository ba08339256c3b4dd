// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk;

/** Thrown when the float button is created before a user signed in. */
public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
