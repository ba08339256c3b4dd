/*
 * Lists orders for the customer-service abnormal-order picker, one row each with creation date,
 * price and status text. Rows are inflated from CtsResource's layout and then reused. An
 * AbnormalOrderListViewCache stored as the view's tag keeps the row's text views, so rebinding
 * only sets text.
 */
package com.ixraro.mgp.sdk.mbi.cts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraro.mgp.sdk.mbi.cts.id.CtsResource;
import com.ixraro.mgp.sdk.mbi.cts.viewcache.AbnormalOrderListViewCache;
import com.ixraro.mgp.sdk.mbi.entity.OrderItem;

import java.util.List;

/**
 * 客服-异常订单选择列表：每行显示订单的创建时间、金额和状态。
 * 列表由反馈页面持有并修改，这里只保存引用。
 */
public class AbnormalOrderListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<OrderItem> mList;
    private CtsResource mResource;

    public AbnormalOrderListAdapter(Activity context, List<OrderItem> list) {
        this.mContext = context;
        this.mList = list;
        this.mResource = CtsResource.getInstance(context);
    }

    @Override
    public int getCount() {
        // mList must be non-null, because size is called on it directly.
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
        AbnormalOrderListViewCache viewCache;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    mResource.mgp_onlineserver_custom_dialog_list_item, parent, false);
            viewCache = new AbnormalOrderListViewCache();
            viewCache.setView(convertView);
            convertView.setTag(viewCache);
        } else {
            // A recycled row carries the cache set when it was inflated, so the cast relies on
            // every row coming from this adapter.
            viewCache = (AbnormalOrderListViewCache) convertView.getTag();
        }
        OrderItem item = mList.get(position);
        viewCache.getDateTV().setText(item.getCreate_date());
        // The price is shown with 元 appended; a price of 6 shows as "6元".
        viewCache.getAmountTV().setText(item.getGoods_price() + "元");
        viewCache.getStateTV().setText(item.getOrder_status_msg());
        return convertView;
    }
}
