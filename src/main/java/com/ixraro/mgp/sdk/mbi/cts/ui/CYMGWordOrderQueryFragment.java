/*
 * Shows the feedback work orders for the account given by the "uid" argument as a paged list
 * loaded over HTTP and filtered by reply status. onCreateView builds the title bar, views, waiting
 * dialog and adapter, then starts the first request. The title's right button opens a popup whose
 * choice goes through changeState, while pull-down and reaching the list bottom call the same
 * loader with different flags. getWorkOrderList is the single path to the server: it sends the
 * current status and mPageNo, then on a reply fills the shared mAllList, advances mPageNo and
 * picks a screen through changeView.
 */
package com.ixraro.mgp.sdk.mbi.cts.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.cts.adapter.WordOrderListAdapter;
import com.ixraro.mgp.sdk.mbi.cts.id.CtsResource;
import com.ixraro.mgp.sdk.mbi.entity.CustomerServiceItem;
import com.ixraro.mgp.sdk.mbi.entity.CustomerServiceList;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.MGPDropDownListView;
import com.ixraro.mgp.sdk.mbi.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SettingSPUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 反馈历史的工单列表
 */
public class CYMGWordOrderQueryFragment extends BaseFragment implements View.OnClickListener {
    private CYLog log = CYLog.getInstance();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is set here, before onCreate, because onCreate at once uses it to load
        // CtsResource.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(mResource.mgp_feedback_query, null);
        // initTitle and initView must run before initData and initEvent, which set the adapter and
        // listeners on the views they find; initDialog must precede initData because the first
        // request shows the waiting dialog.
        initTitle(v);
        initView(v);
        initDialog();
        initData();
        initEvent();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to CMBILogManager each time the fragment resumes.
        CMBILogManager.page_B_FeedbackQuery(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the waiting dialog created in initDialog.
        WaitingDialog.DestroyWaitingDialog(mWaitingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getFragmentManager();
        // mResource resolves every layout, view, string and array id used below, so it must exist
        // before onCreateView inflates the layout.
        mResource = CtsResource.getInstance(mContext);
    }

    private void initView(View v) {
        mFeedbackLv = (MGPDropDownListView) v.findViewById(mResource.mgp_feedback_query_lv);
        mDriverTv = (TextView) v.findViewById(mResource.mgp_feedback_query_driver_tv);
        mEmptyLl = (LinearLayout) v.findViewById(mResource.mgp_feedback_query_empty_ll);
        mEmptyTv = (TextView) v.findViewById(mResource.mgp_feedback_query_empty_tv);
        mNetErrorView = (NetErrorView) v.findViewById(mResource.mgp_feedback_query_error_layout);
        // The refresh button sits inside the network error view, so it can only be tapped while
        // changeView shows the error screen.
        mRefreshBtn = mNetErrorView.getRefreshBtn();
    }

    private void initTitle(View v) {
        mTitle = v.findViewById(mResource.mgp_onlineserver_feedback_query_title);
        mBackBtn = (ImageButton) mTitle.findViewById(mResource.mgp_title_left_ibtn);
        mTitleTv = (TextView) mTitle.findViewById(mResource.mgp_title_tv);
        // The right title button serves as the status filter (see onClick).
        mTitleTv.setText(mContext.getString(mResource.mgp_title_tv_feedback));
        mFilterBtn = (Button) mTitle.findViewById(mResource.mgp_title_right_btn);
        mFilterBtn.setText(mContext.getString(mResource.mgp_title_btn_feedback));
    }

    private void initDialog() {
        mWaitingDialog = new WaitingDialog(mContext);
        // Created once and reused by every request that asks for the dialog.
        mWaitingDialog.setMessage(mContext.getString(mResource.mgp_loading));
    }

    @Override
    protected void initData() {
        // mAllList is the one list the adapter shows; getWorkOrderList changes it in place and
        // calls notifyDataSetChanged instead of building a new adapter.
        mAllList = new ArrayList<CustomerServiceItem>();
        mOrderListAdapter = new WordOrderListAdapter(mContext, mAllList);
        mFeedbackLv.setAdapter(mOrderListAdapter);
        // First load: all statuses, with the waiting dialog, clearing the list on success.
        getWorkOrderList(ALL, true, true, false);
    }

    @Override
    protected void initEvent() {
        mBackBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        mRefreshBtn.setOnClickListener(this);
        mFeedbackLv.setOnBottomListener(new MGPDropDownListView.OnBottomListener() {
            @Override
            public void onBottomLoad() {
                // mPageNo already points past the last loaded page, so this asks for the next one
                // without the dialog and the rows are appended.
                getWorkOrderList(mState, false, false, false);
            }
        });

        mFeedbackLv.setOnDropDownListener(new MGPDropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // Pull-down restarts at page 1; old rows stay visible during the request and are
                // replaced on reply because page 1 clears the list.
                mPageNo = 1;
                getWorkOrderList(mState, false, true, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mRefreshBtn) {
            // Retry keeps the current status and page number and shows the dialog, which empties
            // the list when the reply arrives.
            getWorkOrderList(mState, true, false, false);

        } else if (v == mBackBtn) {
            log.d("onClick---->>:MGPWordOrderQueryFragment#mBackBtn");
            // With no fragment transaction on the back stack, back closes the hosting activity;
            // otherwise it returns to the previous fragment.
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                mContext.finish();
            } else {
                mFragmentManager.popBackStack();
            }
        } else if (v == mFilterBtn) {
            log.d("onClick---->>:MGPWordOrderQueryFragment#mFilterBtn");
            // x is a quarter of the display width, so a 720-wide screen gives 180; y is one and a
            // half times the button's bottom edge, 96 giving 144.
            int y = (mFilterBtn.getBottom() * 3) / 2;
            int x = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4;
            showPopupWindow(x, y);
        }
    }

    /**
     * The popup lists filter labels from a string array and is anchored below the title's right
     * button, shifted right by x and down 10 pixels. The array's order must match the switch
     * below: positions 0, 1 and 2 select ALL, HAD_REPLY and NO_REPLY.
     */
    private void showPopupWindow(int x, int y) {
        LinearLayout popupLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                mResource.mgp_feedback_query_popup_dialog, null);
        ListView lv_dialog = (ListView) popupLayout.findViewById(mResource.mgp_feedback_query_lv_dialog);
        lv_dialog.setAdapter(new ArrayAdapter(mContext, mResource.mgp_feedback_query_popup_item_text, mResource.tv_text, getResources()
                .getStringArray(mResource.mgp_feedback_query_filter)));
        final PopupWindow popupWindow = new PopupWindow(mContext);
        // A background is set so that, with outside touch enabled below, tapping outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The size is a fraction of the display. In portrait on a 720x1280 display, that is
        // 720*7/16 = 315 wide and 1280*170/800 = 272 high. Otherwise, on 1280x720, it is
        // 1280*211/800 = 337 wide and 720*183/480 = 274 high.
        if (SettingSPUtil.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            popupWindow.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() * 7 / 16);
            popupWindow.setHeight(mContext.getWindowManager().getDefaultDisplay().getHeight() * 170 / 800);
        }else{
            popupWindow.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() * 211 / 800);
            popupWindow.setHeight(mContext.getWindowManager().getDefaultDisplay().getHeight() * 183 / 480);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popupLayout);
        // The anchor is looked up in the activity's view tree by the same id as mFilterBtn.
        popupWindow.showAsDropDown(mContext.findViewById(mResource.mgp_title_right_btn), x, 10);

        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any other position only closes the popup without changing the state.
                switch (position) {
                    case 0:
                        changeState(ALL);
                        break;
                    case 1:
                        changeState(HAD_REPLY);
                        break;
                    case 2:
                        changeState(NO_REPLY);
                        break;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private WaitingDialog mWaitingDialog;
    private FragmentManager mFragmentManager;
    private TextView mEmptyTv;
    private MGPDropDownListView mFeedbackLv;
    private TextView mDriverTv;
    private LinearLayout mEmptyLl;
    private TextView mTitleTv;
    private ImageButton mBackBtn;
    private Button mFilterBtn;
    private View mTitle;
    private Activity mContext;
    /**
     * Status codes sent as order_status; getWorkOrderList also switches on them to choose the
     * empty-list message.
     */
    public static final int NO_REPLY = 0;
    public static final int HAD_REPLY = 2;
    public static final int ALL = 9;
    private WordOrderListAdapter mOrderListAdapter;
    private List<CustomerServiceItem> mAllList;
    private Bundle mBundle;
    /**
     * Screen codes read only by changeView.
     */
    private static final int SHOW_NET_ERROR_VIEW = 1000;
    private static final int SHOW_NORMAL_VIEW = 1001;
    private static final int SHOW_EMPTY_VIEW = 1002;
    private NetErrorView mNetErrorView;
    private Button mRefreshBtn;
    /**
     * Status of the list on screen; reused by bottom load, pull-down and retry.
     */
    private int mState = ALL;

    /**
     * 数据是否为空
     */
    private boolean isAllDataEmpty;
    /**
     * True from the request's onStart until onSuccess or onFailure; getWorkOrderList returns early
     * while it is set.
     */
    private boolean mLoading;
    /**
     * Next page to request, starting at 1; reset by pull-down and changeState and raised by one
     * after each reply that reaches the list-filling path.
     */
    private int mPageNo = 1;
    /**
     * Size of mAllList taken before a reply is applied, or 0 for a filter change; an empty page
     * counts as an empty list only when this is 0.
     */
    private int mListSize;
    private CtsResource mResource;

    /**
     * 改变当前查看的模式，并从第一页重新请求数据。
     *
     * @param state 工单状态
     */
    public void changeState(int state) {
        mPageNo = 1;
        mState = state;
        // Once an ALL request has returned no orders, a filter change only records the new status
        // and page and sends nothing, leaving the empty screen as it is.
        if (isAllDataEmpty) {
            return;
        }

        // Shows the dialog, clears the list on reply, ends a pull-down and marks the call as a
        // filter change.
        getWorkOrderList(mState, true, true, true);

    }

    /**
     * Each screen code shows its own part of the layout and hides the rest; unknown codes leave
     * visibility unchanged.
     */
    private void changeView(int viewCode) {
        switch (viewCode) {
            // Error: only the network error view with its refresh button is visible.
            case SHOW_NET_ERROR_VIEW:
                mNetErrorView.setVisibility(View.VISIBLE);
                mEmptyLl.setVisibility(View.GONE);
                mFeedbackLv.setVisibility(View.GONE);
                mDriverTv.setVisibility(View.GONE);
                break;
            // Normal: the list and mDriverTv are visible.
            case SHOW_NORMAL_VIEW:
                mFeedbackLv.setVisibility(View.VISIBLE);
                mDriverTv.setVisibility(View.VISIBLE);
                mNetErrorView.setVisibility(View.GONE);
                mEmptyLl.setVisibility(View.GONE);
                break;
            // Empty: only the empty layout, whose text getWorkOrderList sets per status.
            case SHOW_EMPTY_VIEW:
                mFeedbackLv.setVisibility(View.GONE);
                mDriverTv.setVisibility(View.GONE);
                mFeedbackLv.setVisibility(View.GONE);
                mNetErrorView.setVisibility(View.GONE);
                mEmptyLl.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Loads one page of 10 orders with the given status. showDialog shows the waiting dialog and
     * empties mAllList on success; completeDropDown ends the pull-down refresh; isFromPopClick makes
     * an empty page count as an empty list and suppresses the no-more-data toast.
     */
    private void getWorkOrderList(final int order_status, final boolean showDialog, final boolean completeDropDown, final boolean isFromPopClick) {
        // Without a network connection no request is sent and the error screen is shown at once.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (mLoading) {
                log.e("requestOrderList ing");
                return;
            }
            // getArguments() must be non-null and carry a "uid" string, which is sent as
            // user_account.
            mBundle = getArguments();
            final MyHttpClient httpClient = new MyHttpClient(mContext);
            RequestParams map = new RequestParams();
            String uid = mBundle.getString("uid");
            map.put("order_status", String.valueOf(order_status));
            map.put("user_account", uid);
            map.put("page_no", String.valueOf(mPageNo));
            // Each request asks for 10 rows.
            map.put("page_size", Integer.valueOf(10));
            httpClient.get(HttpContants.getURL(HttpContants.WORK_ORDER_LIST), map, new MyAsyncResponseHandler() {
                @Override
                public void onStart() {
                    // Marks the request in progress; both onSuccess and onFailure clear it.
                    mLoading = true;
                    if (showDialog) {
                        // The dialog's timeout is the HTTP client's timeout; a timeout dismissal
                        // switches to the error screen.
                        mWaitingDialog.setDismissListener(httpClient.getTimeout(), new WaitingDialog.MyDialogDismissListener() {
                            @Override
                            public void onTimeOutDismiss() {
                                changeView(SHOW_NET_ERROR_VIEW);
                            }
                        });
                        WaitingDialog.showWaitingDialog(mWaitingDialog);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    CYLog.getInstance().d("getWorkOrderList-----onSuccess,content:" + content);
                    mLoading = false;
                    // With 20 rows already shown, a bottom load gives mListSize 20, so an empty
                    // page keeps the list and only toasts; a filter change forces 0, so an empty
                    // reply shows the empty screen.
                    if (isFromPopClick) {
                        mListSize = 0;
                    } else {
                        mListSize = mAllList.size();
                    }
                    if (showDialog) {

                        // The list is cleared only after mListSize was taken, so a retry over
                        // existing rows still counts them.
                        mAllList.clear();
                        WaitingDialog.DismissWaitingDialog(mWaitingDialog);
                    }

                    try {
                        // The body passes through JSONUtil.initJsonArrayStr before Jackson maps it
                        // into CustomerServiceList; parse errors are only logged by the catch
                        // below.
                        CustomerServiceList serviceList = JSONUtil.getMapper().readValue(
                                JSONUtil.initJsonArrayStr(content),
                                new TypeReference<CustomerServiceList>() {

                                });
                        if (serviceList.getData() != null) {
                            if (serviceList.getData().size() == 0 && mListSize == 0) {
                                // The adapter is notified so a list cleared above is redrawn
                                // empty; the method returns here, so mPageNo is not advanced.
                                mOrderListAdapter.notifyDataSetChanged();
                                changeView(SHOW_EMPTY_VIEW);
                                switch (order_status) {
                                    case NO_REPLY:
                                        mEmptyTv.setText(mContext.getString(mResource.mgp_feedback_noreply_empty_text));
                                        break;
                                    case HAD_REPLY:
                                        mEmptyTv.setText(mContext.getString(mResource.mgp_feedback_replyied_empty_text));
                                        break;
                                    case ALL:
                                        mEmptyTv.setText(mContext.getString(mResource.mgp_no_feedback_text));
                                        // Only an empty ALL result sets isAllDataEmpty, which
                                        // makes later changeState calls skip the request.
                                        isAllDataEmpty = true;
                                        break;
                                }
                                return;
                            }
                            changeView(SHOW_NORMAL_VIEW);

                            // Page 1 replaces the list, as pull-down and filter changes do; later
                            // pages append.
                            if (mPageNo == 1) {
                                mAllList.clear();
                            }
                            // An ALL reply that reaches this point either has rows or follows
                            // existing rows, so the flag is cleared.
                            if (order_status == ALL) {
                                isAllDataEmpty = false;
                            }
                            mAllList.addAll(serviceList.getData());
                            mOrderListAdapter.notifyDataSetChanged();
                            // After page 1 is loaded mPageNo becomes 2, the page the next bottom
                            // load asks for.
                            mPageNo += 1;

                            // Only the initial load, pull-down and filter change pass true here.
                            if (completeDropDown) {
                                mFeedbackLv.onDropDownComplete();
                            }
                            // Passes the received page to the list view's bottom-load completion.
                            mFeedbackLv.onBottomComplete(serviceList.getData());
                            // An empty page after existing rows shows the no-more-data toast,
                            // except after a filter change.
                            if (serviceList.getData().size() == 0 && !isFromPopClick) {
                                Toast.makeText(mContext,
                                        mContext.getString(mResource.mgp_feedback_refresh_nodata_text),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            log.e("mData is null");
                        }

                    } catch (Exception e) {
                        log.e(e);
                    }

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    CYLog.getInstance().d("getWorkOrderList-----onFailure,content:" + content);
                    // Failure always clears mLoading, shows the error screen and dismisses the
                    // dialog whether or not it was shown.
                    mLoading = false;
                    if (completeDropDown) {
                        mFeedbackLv.onDropDownComplete();
                    }
                    changeView(SHOW_NET_ERROR_VIEW);
                    WaitingDialog.DismissWaitingDialog(mWaitingDialog);
                }
            });
        } else {
            changeView(SHOW_NET_ERROR_VIEW);
        }
    }
}
