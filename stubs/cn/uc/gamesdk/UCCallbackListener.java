// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
