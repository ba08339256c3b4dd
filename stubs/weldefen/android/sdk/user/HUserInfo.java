/*
 * Stand-in for the game-shell host framework's user info (weldefen host library, not available here).
 */
package weldefen.android.sdk.user;

public class HUserInfo {
    private String roleId;
    private int areaId;
    private long authValue;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public long getAuthValue() {
        return authValue;
    }

    public void setAuthValue(long authValue) {
        this.authValue = authValue;
    }
}
