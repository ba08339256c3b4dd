// Stand-in for the UC channel's sign-in and billing SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk.info;

/** The order UC's billing reports once a payment went through. */
public class OrderInfo {
	private final float orderAmount;

	public OrderInfo(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public float getOrderAmount() {
		return orderAmount;
	}
}
