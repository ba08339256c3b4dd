// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean payHistoryEnabled;
	private final boolean logoutEnabled;

	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
		this.payHistoryEnabled = payHistoryEnabled;
		this.logoutEnabled = logoutEnabled;
	}
}
