/*
 * Binds each work order in the shared list to a recycled row. The create date is split into date
 * and time text. The type name is coloured by looking up its code in a resource array. The state
 * text and dot take one of two state colours. Whether a row is expanded is kept in mExpanded, not
 * in the row, so recycled rows still show the right state. A click flips that membership and
 * redraws the whole list. All colours are read once, in the constructor.
 */
package com.ixraro.mgp.sdk.mbi.cts.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.cts.id.CtsResource;
import com.ixraro.mgp.sdk.mbi.cts.ui.CYMGWordOrderQueryFragment;
import com.ixraro.mgp.sdk.mbi.entity.CustomerServiceItem;
import com.ixraro.mgp.sdk.mbi.entity.OrderReplyEntity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的反馈-工单列表：每行显示提交时间、问题类型、问题内容和回复状态；
 * 已回复的工单可展开查看回复详情。列表由查询页面持有并修改，这里只保存引用。
 */
public class WordOrderListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<CustomerServiceItem> mList;
    private CtsResource mResource;
    /** 已展开回复的工单 */
    private Set<CustomerServiceItem> mExpanded = new HashSet<CustomerServiceItem>();
    /** 问题类型编号，与mTypeColors一一对应 */
    private List<String> mTypeValues;
    private int[] mTypeColors;
    /** 状态颜色：0 未回复，1 已回复 */
    private int[] mStateColors;

    public WordOrderListAdapter(Activity context, List<CustomerServiceItem> list) {
        this.mContext = context;
        this.mList = list;
        this.mResource = CtsResource.getInstance(context);
        mTypeValues = Arrays.asList(context.getResources().getStringArray(
                mResource.mgp_feedback_question_type_value));
        mTypeColors = getColors(mResource.mgp_feedback_question_type_color);
        mStateColors = getColors(mResource.mgp_order_state_color);
    }

    /**
     * Reads each entry as a colour, using 0 when an entry is not a colour. It then recycles the
     * TypedArray, which must not be used after that.
     */
    private int[] getColors(int arrayId) {
        TypedArray array = mContext.getResources().obtainTypedArray(arrayId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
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
        // A recycled row keeps whatever the last item set. So every view below is set on each
        // call, including GONE for the parts that are not used.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource.mgp_feedback_query_item,
                    parent, false);
        }
        final CustomerServiceItem item = mList.get(position);

        // create_date形如"yyyy-MM-dd HH:mm:ss"：日期和时间分两处显示
        String createDate = item.getCreate_date() == null ? "" : item.getCreate_date();
        // Splits at the first space, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd" and "HH:mm:ss".
        // With no space, the whole text is the date and the time is blank. A null date gives two
        // blanks.
        int blank = createDate.indexOf(' ');
        text(convertView, mResource.mgp_feedback_qurey_item_date_tv).setText(
                blank < 0 ? createDate : createDate.substring(0, blank));
        text(convertView, mResource.mgp_feedback_qurey_item_time_tv).setText(
                blank < 0 ? "" : createDate.substring(blank + 1));

        TextView typeTv = text(convertView, mResource.mgp_feedback_qurey_item_classification_tv);
        typeTv.setText(item.getOrder_type_name());
        // indexOf matches by equals. For example, a code at index 2 of the value array takes
        // mTypeColors[2]. A code missing from the array, or null, gives -1 and falls back to the
        // mgp_black colour.
        int typeIndex = mTypeValues.indexOf(item.getOrder_type());
        typeTv.setTextColor(typeIndex >= 0 ? mTypeColors[typeIndex]
                : mContext.getResources().getColor(mResource.mgp_black));
        text(convertView, mResource.mgp_feedback_qurey_item_question_tv).setText(item.getRemarks());

        // The status must equal the text form of HAD_REPLY exactly. A null status, or any other
        // value, counts as not replied.
        boolean replied = String.valueOf(CYMGWordOrderQueryFragment.HAD_REPLY).equals(
                item.getOrder_status());
        TextView stateTv = text(convertView, mResource.mgp_feedback_qurey_item_state_tv);
        stateTv.setText(replied ? mResource.mgp_feedback_query_status_reply
                : mResource.mgp_feedback_query_status_noreply);
        // Uses index 1 for replied and 0 otherwise, so the state colour array needs at least two
        // entries.
        stateTv.setTextColor(mStateColors[replied ? 1 : 0]);
        ((ImageView) convertView.findViewById(mResource.mgp_feedback_qurey_item_dot_iv))
                .setColorFilter(mStateColors[replied ? 1 : 0]);

        // 回复详情：只有已回复且有回复内容的工单可以展开
        List<OrderReplyEntity> replys = item.getWork_order_replys();
        // A replied order whose reply list is null or empty shows no toggle. It never renders
        // expanded, even if it is in mExpanded.
        boolean hasReply = replied && replys != null && !replys.isEmpty();
        boolean expanded = hasReply && mExpanded.contains(item);
        convertView.findViewById(mResource.mgp_feedback_qurey_item_operation).setVisibility(
                hasReply ? View.VISIBLE : View.GONE);
        text(convertView, mResource.mgp_feedback_operation_tv).setText(
                expanded ? mResource.mgp_feedback_query_close : mResource.mgp_feedback_query_detail);
        ((ImageView) convertView.findViewById(mResource.mgp_feedback_qurey_item_arrow_iv))
                .setImageResource(expanded ? mResource.mgp_feedback_arrow_up
                        : mResource.mgp_feedback_arrow_down);
        convertView.findViewById(mResource.mgp_feedback_item_viewstub_ll).setVisibility(
                expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            StringBuilder sb = new StringBuilder();
            // Replies are separated by a blank line. Each one is its content, a newline, then the
            // date line built from the mgp_feedback_query_date format. Two replies give
            // "c1\nD1\n\nc2\nD2".
            for (OrderReplyEntity reply : replys) {
                if (sb.length() > 0) {
                    sb.append("\n\n");
                }
                sb.append(reply.getReply_content()).append('\n').append(
                        mContext.getString(mResource.mgp_feedback_query_date, reply.getReply_date()));
            }
            text(convertView, mResource.mgp_feedback_item_reply_tv).setText(sb.toString());
            text(convertView, mResource.mgp_feedback_operation_reply_tv).setText(
                    mResource.mgp_feedback_query_close);
            ((ImageView) convertView.findViewById(mResource.mgp_feedback_qurey_item_arrow_reply_iv))
                    .setImageResource(mResource.mgp_feedback_arrow_up);
        }

        // A new listener is made on each bind and captures this row's item, so clicks on a
        // recycled row never act on the item it showed before.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the item was absent, so one click either collapses or
                // expands the item. Membership depends on the equals and hashCode of
                // CustomerServiceItem.
                if (!mExpanded.remove(item)) {
                    mExpanded.add(item);
                }
                notifyDataSetChanged();
            }
        };
        convertView.findViewById(mResource.mgp_feedback_qurey_item_operation).setOnClickListener(toggle);
        convertView.findViewById(mResource.mgp_feedback_qurey_item_operation_reply).setOnClickListener(toggle);
        return convertView;
    }

    private TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }
}
