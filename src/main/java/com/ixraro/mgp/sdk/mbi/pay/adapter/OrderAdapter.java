/*
 * Binds a caller-owned list of order records to ListView rows. Each row is either recycled or
 * newly inflated, then filled with the goods name, the formatted price, the date and the status
 * text. The row layout and its four TextView ids come from the shared PayResource singleton.
 */
package com.ixraro.mgp.sdk.mbi.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.entity.OrderItem;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;

import java.util.List;

/**
 * 充值记录列表：每行显示商品名、金额、下单时间和订单状态。列表由调用方修改后notifyDataSetChanged。
 */
public class OrderAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so the caller's later edits show up only once notifyDataSetChanged
	 * redraws the list.
	 */
	private List<OrderItem> mList;

	public OrderAdapter(Context context, List<OrderItem> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the caller reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayResource res = PayResource.getInstance(mContext);
		// Null means there is no row to recycle. A recycled row already has the right layout,
		// because this adapter has a single view type.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(res.mgp_charge_recorder_item, parent, false);
		}
		OrderItem item = mList.get(position);
		((TextView) convertView.findViewById(res.mgp_charge_item_name_tv)).setText(item.getGoods_name());
		((TextView) convertView.findViewById(res.mgp_charge_item_price_tv)).setText(
				mContext.getString(res.mgp_payment_goods_price, String.valueOf(item.getGoods_price())));
		((TextView) convertView.findViewById(res.mgp_charge_item_date_tv)).setText(item.getCreate_date());
		((TextView) convertView.findViewById(res.mgp_charge_item_state_tv)).setText(item.getOrder_status_msg());
		return convertView;
	}
}
