/*
 * Shows a caller-supplied list of recharge entries as ListView rows, each with an icon, a type
 * label and an info text. A row is inflated only when no recycled view is offered. The layout and
 * view ids are looked up through the PayResource singleton.
 */
package com.ixraro.mgp.sdk.mbi.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.entity.RechargeCenterItem;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;

import java.util.List;

/**
 * 充值中心列表：每行显示图标、充值类型和说明。
 */
public class RechargeCenterAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with the caller, and getCount and getView read it live, so changes need
	 * notifyDataSetChanged before the list reflects them.
	 */
	private List<RechargeCenterItem> mList;

	public RechargeCenterAdapter(Context context, List<RechargeCenterItem> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayResource res = PayResource.getInstance(mContext);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(res.mgp_recharge_center_item, parent, false);
		}
		// getImageId is passed to setImageResource, so it must be a drawable resource id rather
		// than a bitmap.
		RechargeCenterItem item = mList.get(position);
		((ImageView) convertView.findViewById(res.mgp_recharge_center_item_iv)).setImageResource(item.getImageId());
		((TextView) convertView.findViewById(res.mgp_recharge_center_item_type_tv)).setText(item.getChargeType());
		((TextView) convertView.findViewById(res.mgp_recharge_center_item_info_tv)).setText(item.getChargeInfo());
		return convertView;
	}
}
