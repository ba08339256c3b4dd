// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private int serverId;
	private float amount;
	private String notifyUrl;
	private String customInfo;

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}
}
