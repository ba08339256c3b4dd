/*
 * Shows a paged list of charge orders for the user whose uid arrives in the fragment arguments,
 * fetched over HTTP ten items at a time. Creating the view wires up the title bar and list, then
 * starts loading page 1. After that, loads come from scrolling to the bottom, pulling down, or the
 * refresh button on the network error view. All of them go through requestOrderList, which shares
 * mPageNo, mData and mLoading with its response handler. The handler appends to or replaces the
 * list and switches between the list, the empty layout and the error view.
 */
package com.ixraro.mgp.sdk.mbi.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.entity.OrderItem;
import com.ixraro.mgp.sdk.mbi.entity.OrderList;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.pay.adapter.OrderAdapter;
import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.MGPDropDownListView;
import com.ixraro.mgp.sdk.mbi.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.MyToast;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Acts as its own click listener for the title buttons and the error view's refresh button. The
 * host activity must be a CYMGPaymentActivity, because the back button casts to it.
 */
public class CYMGChargeRecorderFragment extends BaseFragment implements View.OnClickListener {
    private CYLog log = CYLog.getInstance();
    private String mPackageName;
    private MGPDropDownListView mListView;
    private List<OrderItem> mData;
    private OrderAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by a pull-down or refresh, and is set to
     * page_no + 1 after each successfully parsed response.
     */
    private int mPageNo = 1;
    private LinearLayout mEmptyLL;
    private TextView mEmptyTV;
    private ImageView mEmptyIV;
    /**
     * True while a request is in flight, from onStart until onSuccess or onFailure.
     * requestOrderList drops any call made while it is set.
     */
    private boolean mLoading;
    private NetErrorView mNetErrorView;
    private Button mRefreshBtn;
    // 数据总长
    private int mListSize;

    private Button mTestBtn;

    /**
     * Spinner shown only while the first page loads into an empty list; later loads rely on the
     * list's own header and footer.
     */
    private WaitingDialog mWaitingDialog;
    private String mUID;
    private Activity mActivity;
    private TextView mLineTV;
    private View mTitle;
    private ImageButton mBackIBtn;
    private ImageButton mServiceImgBtn;
    private TextView mTitleTv;
    private Button mTitleRightBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreateView and the callbacks, so onAttach must run before the view is
        // created.
        mActivity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mPackageName = mActivity.getPackageName();
        View view = inflater.inflate(PayResource.getInstance(mActivity).mgp_charge_recorder, container, false);
        mListView = (MGPDropDownListView) view.findViewById(PayResource.getInstance(mActivity).mgp_charge_recorder_lv);
        mEmptyLL = (LinearLayout) view.findViewById(PayResource.getInstance(mActivity).mgp_charge_empty_ll);

        mWaitingDialog = new WaitingDialog(mActivity);
        mLineTV = (TextView) view.findViewById(PayResource.getInstance(mActivity).mgp_charge_recorder_line);
        mEmptyTV = (TextView) view.findViewById(PayResource.getInstance(mActivity).mgp_charge_recorder_empty_ll);
        mEmptyIV = (ImageView) view.findViewById(PayResource.getInstance(mActivity).mgp_charge_recorder_empty_iv);
        mNetErrorView = (NetErrorView) view.findViewById(PayResource.getInstance(mActivity).mgp_charge_recorder_net_error);
        // The refresh button comes from the error view, so onClick matches it by getRefreshBtnId
        // rather than by a resource id.
        mRefreshBtn = mNetErrorView.getRefreshBtn();

        mTitle = view.findViewById(PayResource.getInstance(mActivity).payment_title);
        mBackIBtn = (ImageButton) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_left_ibtn);
        mServiceImgBtn = (ImageButton) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_right_imgbtn);
        mTitleTv = (TextView) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_tv);
        mTitleRightBtn = (Button) mTitle.findViewById(PayResource.getInstance(mActivity).mgp_title_right_btn);
        // On this screen the title bar shows the service image button instead of the text button.
        mTitleRightBtn.setVisibility(View.GONE);
        mServiceImgBtn.setVisibility(View.VISIBLE);

        // initData needs the views looked up above and starts a network request, so it runs after
        // they are found and before initEvent attaches the listeners.
        initData();
        initEvent();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports a page view each time the fragment resumes, not only on first creation.
        CMBILogManager.page_B_RechargeRecord(mActivity);
    }


    @Override
    protected void initData() {
        // Requires an arguments bundle carrying "uid"; the value is sent as user_id on every
        // request.
        mUID = getArguments().getString("uid");
        // The adapter holds this same list instance, so the response handler edits it in place and
        // then calls notifyDataSetChanged instead of creating a new adapter.
        mData = new ArrayList<OrderItem>();
        mAdapter = new OrderAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);

        mTitleTv.setText(PayResource.getInstance(mActivity).mgp_payment_tv_payrecord);

        // The first load is not a refresh, so no pull-down header is closed when it finishes.
        requestOrderList(mPageNo, false);

    }


    @Override
    protected void initEvent() {

        mListView.setOnBottomListener(new MGPDropDownListView.OnBottomListener() {
            @Override
            public void onBottomLoad() {

                // Asks for whatever mPageNo holds. After page 2 loads successfully, for example,
                // the counter is 3, so this requests page 3.
                requestOrderList(mPageNo, false);

            }
        });

        mListView.setOnDropDownListener(new MGPDropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {

                // The counter is reset before the call so that a successful page-1 response clears
                // the old items instead of appending duplicates.
                mPageNo = 1;
                requestOrderList(mPageNo, true);
            }
        });

        mRefreshBtn.setOnClickListener(this);
        mBackIBtn.setOnClickListener(this);
        mServiceImgBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == mNetErrorView.getRefreshBtnId()) {
            //刷新按钮
            mPageNo = 1;
            // Does the same as a pull-down: reload page 1 with refresh set, so the error view is
            // replaced once data arrives.
            requestOrderList(mPageNo, true);
        }
        else if (v.getId() == PayResource.getInstance(mActivity).mgp_title_left_ibtn) {
            ((CYMGPaymentActivity)mActivity).goback();
        }
        else if (v.getId() == PayResource.getInstance(mActivity).mgp_title_right_imgbtn) {
            try {
                // ACTION_DIAL opens the dialer with the service number filled in but does not
                // place the call. If starting it throws, the catch shows a toast and logs instead.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                        getString(PayResource.getInstance(mActivity).mgp_onlineserver_feedback_server_tel)));
                startActivity(intent);
            } catch (Exception e) {
                MyToast.showToast(mActivity,
                        getString(PayResource.getInstance(mActivity).mgp_onlineserver_feedback_server_tel_error));
                log.e(e);
            }
        }
    }


    /**
     * 订单列表http请求
     *
     * @param page_no
     * @param refresh 下拉刷新设为true
     */
    private void requestOrderList(final int page_no, final boolean refresh) {
        // Only one request runs at a time. The flag is set in onStart and cleared in both
        // onSuccess and onFailure, so a bottom load or pull-down that arrives while a page is
        // loading is dropped, not queued; a dropped pull-down closes its header.
        if (mLoading) {
            log.e("requestOrderList ing");
            if (refresh) {
                mListView.onDropDownComplete();
            }
            return;
        }

        log.d("requestOrderList");
        MyHttpClient client = new MyHttpClient(mActivity);
        RequestParams params = new RequestParams();
        params.put("user_id", mUID);
        params.put("page_no", String.valueOf(page_no));
        // Each page is fixed at ten orders.
        params.put("page_size", String.valueOf(10));
        params.put("status", "");

        client.get(HttpContants.getURL(HttpContants.ORDER_LIST), params, new MyAsyncResponseHandler() {
            @Override
            public void onStart() {
                mLoading = true;
                // The spinner is shown only when nothing is listed yet. It is also skipped while
                // the activity is finishing, so the dialog is not shown on a closing window.
                if (mData.size() == 0) {           // 第一次加载，显示菊花
                	
                	if(!mActivity.isFinishing()){
                    WaitingDialog.showWaitingDialog(mWaitingDialog);
                	}
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                mLoading = false;
                WaitingDialog.DismissWaitingDialog(mWaitingDialog);
                log.d("onSuccess:content = " + content);

                try {
                    // A successful response first restores the list and hides both the error and
                    // empty views; the empty check further down can hide the list again.
                    mListView.setVisibility(View.VISIBLE);
                    mLineTV.setVisibility(View.VISIBLE);
                    mNetErrorView.setVisibility(View.GONE);
                    mEmptyLL.setVisibility(View.GONE);

                    TypeReference<OrderList> ref = new TypeReference<OrderList>() {};
                    // The body goes through JSONUtil.initJsonArrayStr before Jackson maps it into
                    // OrderList. Any parse error lands in the catch below, and the list and page
                    // counter stay as they were.
                    OrderList list = JSONUtil.getMapper().readValue(JSONUtil.initJsonArrayStr(content),
                            ref);
                    if (list != null) {
                        if (mData != null) {
                            // Records the item count before this response is merged in.
                            mListSize = mData.size();
                            if (page_no == 1) {
                                // Page 1 replaces the contents, for the first load, a pull-down or
                                // a refresh. Any other page appends to them.
                                mData.clear();
                            }
                            mData.addAll(list.getData());
                            mAdapter.notifyDataSetChanged();
                            // After a successful parse the counter always points at the page after
                            // this response's page, which is what onBottomLoad requests.
                            mPageNo = page_no + 1;

                            if (refresh) {
                                mListView.onDropDownComplete();
                            }
                            // Hands the page just received to the list widget after each
                            // successful merge.
                            mListView.onBottomComplete(list.getData());

                            // Shows a no-more-data toast only for a bottom load that returned no
                            // items while older items are still shown. The counter still advances,
                            // so a later bottom load asks for the page after the empty one.
                            if (list.getData().isEmpty() && !refresh && !mData.isEmpty()) {
                                Toast.makeText(mActivity, mActivity.getString(PayResource.getInstance(mActivity).mgp_feedback_refresh_nodata_text),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            log.e("mData is null");
                        }
                    } else {
                        log.e("list is null");
                    }

                    // Checked after the merge. If page 1 came back empty, for example, the list
                    // and divider are hidden and the empty layout is shown.
                    if (mData.isEmpty()) {
                        mListView.setVisibility(View.GONE);
                        mLineTV.setVisibility(View.GONE);
                        mEmptyLL.setVisibility(View.VISIBLE);
                        mNetErrorView.setVisibility(View.GONE);
                        mListView.onBottomComplete(list.getData());
                    }

                } catch (Exception e) {
                    log.e(e);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // The flag is cleared first so that the error view's refresh button or a pull-down
                // can start a new request straight away.
                mLoading = false;

                if(!mActivity.isFinishing()){
                WaitingDialog.DismissWaitingDialog(mWaitingDialog);
                }
                
                log.e("onFailure:content=" + content);
                // With nothing listed, the full-screen error view, which holds the refresh button,
                // replaces the list. When items are already shown they stay visible and only a
                // toast reports the failure.
                if (mData.isEmpty()) {
                    mListView.setVisibility(View.GONE);
                    mEmptyLL.setVisibility(View.GONE);
                    mNetErrorView.setVisibility(View.VISIBLE);
                }
                else {
                    Toast.makeText(mActivity, PayResource.getInstance(mActivity).mgp_net_error_hint, Toast.LENGTH_LONG).show();
                }

                if (refresh) {
                    mListView.onDropDownComplete();
                }
                // Resets the footer to its default text after a failed load.
                mListView.setFooterBtnText(PayResource.getInstance(mActivity).mgp_drop_down_list_footer_default_text);
            }
        });
    }

}
