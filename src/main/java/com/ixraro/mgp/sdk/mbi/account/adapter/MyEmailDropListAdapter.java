/*
 * Builds email-address suggestions for an AutoCompleteTextView from whatever the user has typed.
 * The Filter splits the text at the first '@' and joins the part before it to each entry of
 * DOMAINS. When matchDomain is set, it keeps only entries that start with the part after the '@'.
 * publishResults then swaps the new list into mItems, which getCount, getItem and getView read.
 */
package com.ixraro.mgp.sdk.mbi.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框的下拉提示：把已输入的“@”前部分和常用邮箱后缀拼成候选项。
 * matchDomain为true时，“@”后已输入的部分也参与筛选（只留以它开头的后缀）。
 */
public class MyEmailDropListAdapter extends BaseAdapter implements Filterable {
	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com", "sohu.com",
			"gmail.com", "hotmail.com", "yahoo.com" };

	private Activity mActivity;
	private AutoCompleteTextView mEditText;
	private boolean mMatchDomain;
	private List<String> mItems = new ArrayList<String>();
	private Filter mFilter;

	public MyEmailDropListAdapter(Activity activity, AutoCompleteTextView editText, boolean matchDomain) {
		this.mActivity = activity;
		this.mEditText = editText;
		this.mMatchDomain = matchDomain;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(android.R.layout.simple_dropdown_item_1line,
					parent, false);
		}
		((TextView) convertView).setText(mItems.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created once and reused, so repeated typing always goes through the same Filter object.
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<String> list = new ArrayList<String>();
					String text = constraint == null ? "" : constraint.toString();
					int at = text.indexOf('@');
					String name = at < 0 ? text : text.substring(0, at);
					String domain = at < 0 ? "" : text.substring(at + 1);
					if (name.length() > 0) {
						for (String d : DOMAINS) {
							if (!mMatchDomain || d.startsWith(domain)) {
								list.add(name + "@" + d);
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = list;
					results.count = list.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mItems = (List<String>) results.values;
					// An empty result or an unfocused field invalidates the data, which lets the
					// dropdown close instead of showing unwanted rows.
					if (results.count > 0 && mEditText.hasFocus()) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}
