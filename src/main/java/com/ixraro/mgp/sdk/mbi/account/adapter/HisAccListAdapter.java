/*
 * Shows the saved account names as a list and reports taps to the caller's Handler instead of
 * acting on them. Each row inflates the history-item layout from AccResource, fills in its account
 * text and sets two listeners. A tap on the row sends what 1, and a tap on the delete button sends
 * what 2, each with the row position in the Message's Bundle. The adapter keeps only a reference
 * to the caller's List, so changes the handler makes show up on the next redraw.
 */
package com.ixraro.mgp.sdk.mbi.account.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;

import java.util.List;

/**
 * 登录界面历史账号下拉列表的适配器。
 * 选中一行发送 what=1（selIndex），点删除发送 what=2（delIndex），由传入的Handler处理。
 * 列表是调用方的同一个List，删除后调用方notifyDataSetChanged即可。
 */
public class HisAccListAdapter extends BaseAdapter {
	private Activity mActivity;
	private Handler mHandler;
	private List<HisAccBean> mList;

	public HisAccListAdapter(Activity activity, Handler handler, List<HisAccBean> list) {
		this.mActivity = activity;
		this.mHandler = handler;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		AccResource res = AccResource.getInstance(mActivity);
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(res.mgp_login_history_list_item, parent, false);
		}
		TextView accTv = (TextView) convertView.findViewById(res.mgp_login_his_list_item_acc_tv);
		accTv.setText(mList.get(position).getmAcc());
		// Listeners are set again on every bind, so a recycled row always reports the position it
		// now shows, not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(1, "selIndex", position);
			}
		});
		convertView.findViewById(res.mgp_login_his_list_item_del_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2, "delIndex", position);
			}
		});
		return convertView;
	}

	private void send(int what, String key, int index) {
		Message msg = mHandler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putInt(key, index);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}
}
