/*
 * Stand-in for the game-shell host framework's user session (weldefen host library, not available here):
 * the host fills the signed-in user's info from the game's hooks.
 */
package weldefen.android.sdk.user;

public class HUserSession {
    private static final HUserSession INSTANCE = new HUserSession();
    private final HUserInfo userInfo = new HUserInfo();

    public static HUserSession instance() {
        return INSTANCE;
    }

    public HUserInfo getUserInfo() {
        return userInfo;
    }
}
