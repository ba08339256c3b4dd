/*
 * Runs a customer service feedback screen where the user picks a work order type, describes the
 * problem, optionally gives a phone number and submits it as a work order. onCreateView builds the
 * views and dialogs in a fixed order, then asks the server for the work order types and turns each
 * one into a radio button in the question dialog. Picking the first type opens a paged dialog of
 * abnormal orders, and tapping one of them fills the feedback text. Submitting first runs checkET,
 * which also sets the phone value that postWordOrder reads, so the two must run in that order.
 * order_type, mPage_no, mOrderList and the Bundle arguments are shared between the listeners and
 * the request callbacks. A successful submit replaces this fragment with the work order query
 * fragment and clears the form.
 */
package com.ixraro.mgp.sdk.mbi.cts.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.cts.adapter.AbnormalOrderListAdapter;
import com.ixraro.mgp.sdk.mbi.cts.id.CtsResource;
import com.ixraro.mgp.sdk.mbi.entity.ErrorInfo;
import com.ixraro.mgp.sdk.mbi.entity.OrderItem;
import com.ixraro.mgp.sdk.mbi.entity.OrderList;
import com.ixraro.mgp.sdk.mbi.entity.WorkOrderTypeItem;
import com.ixraro.mgp.sdk.mbi.entity.WorkOrderTypeList;
import com.ixraro.mgp.sdk.mbi.http.MyAsyncResponseHandler;
import com.ixraro.mgp.sdk.mbi.http.MyHttpClient;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.ui.widget.MGPDropDownListView;
import com.ixraro.mgp.sdk.mbi.ui.widget.NetErrorView;
import com.ixraro.mgp.sdk.mbi.ui.widget.ScrollEditLayout;
import com.ixraro.mgp.sdk.mbi.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.mbi.utils.JSONUtil;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.MyToast;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SettingSPUtil;
import com.ixraro.mgp.sdk.mbi.utils.StringUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for the title buttons, the form buttons and the page refresh button, and sends
 * each to its action by view id in onClick.
 */
public class CYMGCustomerServiceFeedbackFragment extends BaseFragment implements
        View.OnClickListener {
    private CYLog log = CYLog.getInstance();

    /**
     * Built again by initOrderDialog each time the first type is picked. It holds a list panel, a
     * no-data panel and an error panel, and the show methods make only one of them visible at a
     * time.
     */
    private Dialog mOrderListDialog;
    /**
     * Holds mRadioGroup, which stays empty until getWorkorderType has loaded the types.
     */
    private Dialog mQuestionDialog;

    /**
     * All three requests share this dialog. Each request's onStart sets its own message and
     * timeout listener again, so the request started last decides what a timeout does.
     */
    private WaitingDialog mWaitingDialog;
    /**
     * Builds the retry dialog for a failed submit. show() on a builder creates a new dialog on
     * each call.
     */
    private AlertDialog.Builder mAlertDialogBuilder;

    /**
     * Set in onAttach. onCreate and every init method use it, so those need onAttach to have run
     * first.
     */
    private Activity mContext;
    private CtsResource mResource;

    private LinearLayout mDataLayout;
    private NetErrorView mNetErrorView;

    private View mTitle;
    private ImageButton mBackIBtn;
    private TextView mTitleTv;
    private Button mqueryBtn;

    private Button mRefreshBtn;
    private TextView mQuestionTV;
    private ScrollView mParentScrollView;
    private ScrollEditLayout mEditScroll;

    private EditText mFeedbackEd;
    private EditText mPhoneEd;
    private Button mFeedbackBtn;
    private LinearLayout mOnlineIMBtn;
    private LinearLayout mServerTELBtn;
    private LinearLayout mIntoBBSBtn;

    private RadioGroup mRadioGroup;

    /**
     * Filled by getScreenSize. initDialogSize and initOrderDialog read these values, so
     * getScreenSize must run before both.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Sets the size of the order dialog's root layout. dialogWidth is also the width of every
     * radio button made in getWorkorderType.
     */
    private int dialogWidth;
    private int dialogHeight;

    private LinearLayout.LayoutParams dialog_lp;
    private LinearLayout.LayoutParams screen_lp;

    private LinearLayout mDialogListLayout;
    private LinearLayout mDialogNotDataLayout;
    private NetErrorView mDialogNetErrorView;
    private MGPDropDownListView mDialogListView;

    private ImageView mDialogCloseIV;

    private Button mDialogRefreshBtn;
    private Button mDialogCloseBtn;
    private LinearLayout mScreen_Layout;
    private LinearLayout mDialogRoot_Layout;

    /**
     * Wraps the same list object as mOrderList, so changes to that list show up after
     * notifyDataSetChanged.
     */
    private AbnormalOrderListAdapter mAbnormalOrderListAdapter = null;

    /**
     * Holds all order pages loaded so far. A refresh replaces its content and a load-more appends
     * to it, and initOrderDialog starts a new empty one.
     */
    private List<OrderItem> mOrderList;
    /**
     * The Integer tag of the radio button picked last, which is the server's order_type_id. It
     * starts at 0 and is sent as order_type on submit.
     */
    private int order_type = 0;
    /**
     * Current page of the order list, starting at 1. A bottom load raises it before the request
     * and a failed load-more lowers it again. Closing the dialog, refreshing or picking an order
     * sets it back to 1.
     */
    private int mPage_no = 1;

    private FragmentManager mFragmentManager;
    /**
     * Fragment arguments. postWordOrder and getAbnormalOrderList read the keys uid, role_id,
     * game_name and server_name from it, and the query fragment gets the same Bundle.
     */
    private Bundle mBundle;
    /**
     * Set by checkET from the phone field, or to a fixed placeholder when that field is blank.
     * postWordOrder sends it as user_tel.
     */
    private String mPhoneNumStr;

    /**
     * These getters hand out the live views, so whatever a caller writes into them is what checkET
     * and postWordOrder read.
     */
    public TextView getmQuestionTV() {
        return mQuestionTV;
    }

    public EditText getmFeedbackEd() {
        return mFeedbackEd;
    }

    public EditText getmPhoneEd() {
        return mPhoneEd;
    }

    /**
     * mContext is already set here because onAttach runs before onCreate, and CtsResource needs
     * it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.d("CYMGCustomerServiceFeedbackFragment,onCreate");
        mFragmentManager = getFragmentManager();
        mResource = CtsResource.getInstance(mContext);
    }

    /**
     * fragment and activity relation
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("CYMGCustomerServiceFeedbackFragment,onAttach");
        mContext = activity;
    }

    /**
     * The BBS entry is hidden on each resume unless the manifest channel id equals "4001". No code
     * here makes it visible again. The page-view event is logged each time the fragment resumes.
     */
    public void onResume() {
        super.onResume();

        log.d("CYMGCustomerServiceFeedbackFragment,onResume");

        String channelId = MetaDataValueUtils.getChannelID(mContext);

        if (!"4001".equals(channelId)) {
            mIntoBBSBtn.setVisibility(View.GONE);
        }

        CMBILogManager.page_A_Server(mContext);
    }

    /**
     * Closes the soft keyboard so it does not stay open over the next screen.
     */
    public void onPause() {
        super.onPause();
        log.d("CYMGCustomerServiceFeedbackFragment,onPause");
        SystemUtils.dissmisSoftInput(mContext);
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the shared waiting dialog so it does not outlive the fragment.
     */
    public void onDestroy() {
        log.d("CYMGCustomerServiceFeedbackFragment,onDestroy");
        super.onDestroy();
        WaitingDialog.DestroyWaitingDialog(mWaitingDialog);
    }

    /**
     * fragment create view
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        log.d("CYMGCustomerServiceFeedbackFragment,onCreateView");

        View view = inflater.inflate(mResource.mgp_onlineserver_feedback_1_03,
                container, false);

        initTitle(view);
        initNetErrorView(view);
        initView(view);
        initSystemDialog();
        getScreenSize();
        initDialogSize();
        initQuestionDialog();
        initOrderDialog();
        initData();
        initEvent();

        return view;
    }

    /**
     * Reuses the shared title bar: the left image button goes back and the right button opens the
     * work order query.
     */
    private void initTitle(View view) {
        mTitle = view.findViewById(mResource.mgp_onlineserver_feedback_1_03_title);
        mBackIBtn = (ImageButton) mTitle.findViewById(mResource.mgp_title_left_ibtn);
        mTitleTv = (TextView) mTitle.findViewById(mResource.mgp_title_tv);
        mqueryBtn = (Button) mTitle.findViewById(mResource.mgp_title_right_btn);

        mTitleTv.setText(mResource.mgp_title_tv_onlineserver);
        mqueryBtn.setText(mResource.mgp_title_btn_onlineserver);
    }

    /**
     * Ties the ScrollEditLayout to the outer ScrollView and to the feedback EditText, so that
     * layout can handle scrolling between the two.
     */
    private void initView(View view) {
        mQuestionTV = (TextView) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_question_TextView);

        mParentScrollView = (ScrollView) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_ScrollView);

        mEditScroll = (ScrollEditLayout) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_ScrollEditLayout);
        mEditScroll.setParentScrollView(mParentScrollView);
        mEditScroll.setActivity(mContext);

        mFeedbackEd = (EditText) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_content_EditText);
        mEditScroll.setEditText(mFeedbackEd);

        mPhoneEd = (EditText) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_phone_EditText);

        mFeedbackBtn = (Button) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_feedback_button);

        mOnlineIMBtn = (LinearLayout) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_onlineIM_LinearLayout);

        mServerTELBtn = (LinearLayout) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_serverTEL_LinearLayout);

        mIntoBBSBtn = (LinearLayout) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_intoBBS_LinearLayout);

        mDataLayout = (LinearLayout) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_LinearLayout);
    }

    /**
     * mRefreshBtn gets this fragment as its listener in initEvent. onClick reloads the types when
     * the clicked id is mgp_net_error_refresh_btn_id.
     */
    private void initNetErrorView(View view) {
        mNetErrorView = (NetErrorView) view
                .findViewById(mResource.mgp_onlineserver_feedback_1_03_error_ll);

        mRefreshBtn = mNetErrorView.getRefreshBtn();
    }

    /**
     * Sets up the waiting dialog and the retry dialog that a failed or timed-out submit shows.
     */
    private void initSystemDialog() {
        mWaitingDialog = new WaitingDialog(mContext);
        mWaitingDialog.setMessage(mContext.getString(mResource.mgp_loading));

        mAlertDialogBuilder = new AlertDialog.Builder(mContext);
        mAlertDialogBuilder.setTitle(mContext.getString(mResource.mgp_login_dialog_title));
        mAlertDialogBuilder.setMessage(mContext
                .getString(mResource.mgp_onlineserver_feedback_dialog_commit_error));
        mAlertDialogBuilder.setPositiveButton(
                mContext.getString(mResource.mgp_login_dialog_retry),
                new DialogInterface.OnClickListener() {
                    // Retry runs checkET again because the user may have changed the fields, and
                    // checkET also refreshes mPhoneNumStr.
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkET()) {
                            postWordOrder();
                        }
                    }
                });
        mAlertDialogBuilder.setNegativeButton(
                mContext.getString(mResource.mgp_login_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog. The form keeps its content, so the user can
                    // submit it again by hand.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    private void getScreenSize() {
        mScreenWidth = SystemUtils.getScreenWidthSize(mContext);
        mScreenHeight = SystemUtils.getScreenHeightSize(mContext);
    }

    private void initDialogSize() {
        // Both branches trim one twelfth off the width; only the height differs. On a 1080x1920
        // screen the width is 1080 - 90 = 990. The height is 1920 / 10 * 7 = 1344 when the stored
        // orientation is landscape, otherwise 960. The division runs before the multiply, so a height of 1925
        // also gives 1344.
        if (SettingSPUtil.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            dialogWidth = mScreenWidth - mScreenWidth / 12;
            dialogHeight = mScreenHeight / 10 * 7;
        } else {
            dialogWidth = mScreenWidth - mScreenWidth / 12;
            dialogHeight = mScreenHeight / 2;
        }
    }

    /**
     * Uses the same custom style as the order dialog. Its radio buttons are added later, in
     * getWorkorderType.
     */
    private void initQuestionDialog() {
        mQuestionDialog = new Dialog(mContext,
                mResource.mgp_onlineserver_custom_dialog_style);
        mQuestionDialog.setContentView(mResource.mgp_onlineserver_question_dialog);

        mRadioGroup = (RadioGroup) mQuestionDialog
                .findViewById(mResource.mgp_onlineserver_question_dialog_RadioGroup);
    }

    /**
     * A new dialog, list and adapter are made on each call, so every pick of the first type starts
     * from an empty order list. The dialog cannot be cancelled, so it closes only through the
     * close icon, the no-data close button or an order pick.
     */
    private void initOrderDialog() {
        dialog_lp = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        screen_lp = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight);

        mOrderListDialog = new Dialog(mContext,
                mResource.mgp_onlineserver_custom_dialog_style);
        mOrderListDialog.setContentView(mResource.mgp_onlineserver_custom_dialog);
        mOrderListDialog.setCancelable(false);

        mScreen_Layout = (LinearLayout) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_screen_LinearLayout);
        // The outer layout fills the screen and the inner root gets the smaller dialog size, so
        // the space around the root stays inside the dialog window.
        mScreen_Layout.setLayoutParams(screen_lp);

        mDialogRoot_Layout = (LinearLayout) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_root_LinearLayout);
        mDialogRoot_Layout.setLayoutParams(dialog_lp);

        mDialogCloseIV = (ImageView) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_close_ImageView);

        mDialogNotDataLayout = (LinearLayout) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_notdata_LinearLayout);

        mDialogCloseBtn = (Button) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_notdata_Button);

        mDialogNetErrorView = (NetErrorView) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_error_LinearLayout);

        mDialogRefreshBtn = mDialogNetErrorView.getRefreshBtn();

        mDialogListLayout = (LinearLayout) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_list_LinearLayout);

        mDialogListView = (MGPDropDownListView) mOrderListDialog
                .findViewById(mResource.mgp_onlineserver_dialog_listView);

        mOrderList = new ArrayList<OrderItem>();

        // The adapter keeps this list, so getAbnormalOrderList writes into mOrderList and the show
        // methods call notifyDataSetChanged.
        mAbnormalOrderListAdapter = new AbnormalOrderListAdapter(mContext,
                mOrderList);
        mDialogListView.setAdapter(mAbnormalOrderListAdapter);
    }

    @Override
    protected void initData() {
        // The arguments are read before the first request, because the later requests and the
        // submit read keys from mBundle.
        mBundle = getArguments();

        getWorkorderType();
    }

    @Override
    protected void initEvent() {
        mBackIBtn.setOnClickListener(this);
        mqueryBtn.setOnClickListener(this);

        mRefreshBtn.setOnClickListener(this);
        mQuestionTV.setOnClickListener(this);
        mFeedbackBtn.setOnClickListener(this);
        mOnlineIMBtn.setOnClickListener(this);
        mServerTELBtn.setOnClickListener(this);
        mIntoBBSBtn.setOnClickListener(this);

        // Runs when a type is picked in the question dialog. It stores the type id, logs the pick,
        // shows the type name as the question and closes the dialog.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                log.d("setOnCheckedChangeListener,checkedId:" + checkedId);

                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) group.findViewById(radioButtonId);
                // The tag is the Integer from order_type_id that getWorkorderType set. The cast
                // works only on buttons created there.
                order_type = (Integer) rb.getTag();

                // Type ids 1 to 5 each log their own two-digit action code. Any other id logs
                // nothing but is still stored and used.
                switch (order_type) {
                    case 1:
                        CMBILogManager.action_A_Server_Question(mContext, "01");
                        break;
                    case 2:
                        CMBILogManager.action_A_Server_Question(mContext, "02");
                        break;
                    case 3:
                        CMBILogManager.action_A_Server_Question(mContext, "03");
                        break;
                    case 4:
                        CMBILogManager.action_A_Server_Question(mContext, "04");
                        break;
                    case 5:
                        CMBILogManager.action_A_Server_Question(mContext, "05");
                        break;
                }

                // checkET needs this text to be non-empty, so picking a type is what lets the form
                // be submitted.
                mQuestionTV.setText(rb.getText());

                // the first work order type asks the user to pick an abnormal order
                if (radioButtonId == 0x2710) {
                    // The dialog and its list are rebuilt before the first page is loaded as a
                    // plain load, which shows the waiting dialog.
                    initOrderDialog();
                    getAbnormalOrderList(mPage_no, false, false);
                }
                rb.setChecked(false);

                mQuestionDialog.dismiss();

            }
        });
    }

    /**
     * Each branch compares the clicked id with a resource id from CtsResource. An id matching none
     * of them does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mResource.mgp_onlineserver_feedback_1_03_feedback_button) {
            if (checkET()) {
                postWordOrder();
            }
        } else if (v.getId() == mResource.mgp_onlineserver_feedback_1_03_onlineIM_LinearLayout) {
            CMBILogManager.action_A_Server_IM(mContext);
            MyToast.showToast(mContext,
                    mContext.getString(mResource.mgp_onlineserver_feedback_toast_im_and_bbs_error));
        } else if (v.getId() == mResource.mgp_onlineserver_feedback_1_03_serverTEL_LinearLayout) {
            CMBILogManager.action_A_Server_TEL(mContext);
            callServerTel();
        } else if (v.getId() == mResource.mgp_onlineserver_feedback_1_03_intoBBS_LinearLayout) {
            CMBILogManager.action_A_Server_BBS(mContext);
            MyToast.showToast(mContext,
                    mContext.getString(mResource.mgp_onlineserver_feedback_toast_im_and_bbs_error));
        } else if (v.getId() == mResource.mgp_onlineserver_feedback_1_03_question_TextView) {
            mQuestionDialog.show();
        } else if (v.getId() == mResource.mgp_title_left_ibtn) {
            // With an empty back stack this fragment is the root, so back closes the whole
            // activity. Otherwise back returns to the previous fragment.
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                mContext.finish();
            } else {
                mFragmentManager.popBackStack();
            }
        } else if (v.getId() == mResource.mgp_title_right_btn) {
            // The query screen opens only from the back stack root. On any deeper screen the
            // button does nothing.
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                CMBILogManager.action_A_Server_Feedback(mContext);
                intoMGPWordOrderQueryFragment();
            }
        } else if (v.getId() == mResource.mgp_net_error_refresh_btn_id) {
            getWorkorderType();
        }
    }

    /**
     * Asks the server for the work order types. A non-empty list turns into radio buttons and the
     * form is shown; without a network, or on failure or an unusable reply, the page error view is
     * shown instead.
     */
    private void getWorkorderType() {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            final MyHttpClient httpClient = new MyHttpClient(mContext);
            RequestParams params = new RequestParams();
            httpClient.get(HttpContants.getURL(HttpContants.WORK_ORDER_TYPE),
                    params, new MyAsyncResponseHandler() {
                        public void onStart() {
                            // If the request takes longer than the client timeout, the waiting
                            // dialog closes itself and the page error view is shown.
                            mWaitingDialog
                                    .setDismissListener(
                                            httpClient.getTimeout(),
                                            new WaitingDialog.MyDialogDismissListener() {
                                                @Override
                                                public void onTimeOutDismiss() {
                                                    showNetErrorView();
                                                }
                                            });
                            mWaitingDialog.setMessage(mContext
                                    .getString(mResource.mgp_loading));
                            showWaitingDialog();
                        }

                        public void onSuccess(int statusCode, String content) {
                            log.d("getWorkorderType,onSuccess,content:"
                                    + content);
                            dismissWaitingDialog();

                            if (!StringUtils.isEmpty(content)) {
                                try {

                                    // The body first goes through JSONUtil.initJsonArrayStr and
                                    // then Jackson maps it to WorkOrderTypeList. A mapping error
                                    // ends in the catch below.
                                    WorkOrderTypeList typeList = JSONUtil.getMapper().readValue(
                                            JSONUtil.initJsonArrayStr(content),
                                            new TypeReference<WorkOrderTypeList>() {
                                            });

                                    List<WorkOrderTypeItem> typeItems = typeList.getData();

                                    // An empty type list, like a parse exception, is handled like a
                                    // failed request.
                                    if (!typeItems.isEmpty()) {
                                        // One LayoutParams object is shared by all buttons: the
                                        // dialog width, wrap-content height and a margin of 10 on
                                        // each side.
                                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                                                dialogWidth,
                                                RadioGroup.LayoutParams.WRAP_CONTENT);
                                        lp.setMargins(10, 10, 10, 10);

                                        int size = typeItems.size();

                                        // Old buttons are removed first, so a reload after a
                                        // refresh does not add the types a second time.
                                        mRadioGroup.removeAllViews();
                                        for (int i = 0; i < size; i++) {
                                            WorkOrderTypeItem workOrderTypeItem = typeItems
                                                    .get(i);
                                            RadioButton radioButton = new RadioButton(
                                                    mContext);
                                            radioButton.setLayoutParams(lp);
                                            radioButton.setText(workOrderTypeItem
                                                    .getOrder_type_name());
                                            radioButton
                                                    .setTag(Integer.valueOf(workOrderTypeItem
                                                            .getOrder_type_id()));
                                            radioButton.setTextSize(20f);
                                            radioButton.setTextColor(mContext
                                                    .getResources().getColor(
                                                            mResource.mgp_black));
                                            // Ids start at 0x2710 in server order. For three types
                                            // the ids are 0x2710, 0x2711 and 0x2712, and only the
                                            // first one makes the radio listener open the order
                                            // dialog, so the server's order decides which type
                                            // that is.
                                            radioButton.setId(i + 0x2710);
                                            mRadioGroup.addView(radioButton);
                                        }
                                        showRootLayout();
                                    } else {
                                        showNetErrorView();
                                    }
                                } catch (Exception e) {
                                    log.e(e);
                                    showNetErrorView();
                                }
                            } else {
                                showNetErrorView();
                            }
                        }

                        public void onFailure(Throwable error, String content) {
                            log.d("getWorkorderType,onFailure,content:"
                                    + content);
                            dismissWaitingDialog();
                            showNetErrorView();
                        }
                    });
        } else {
            log.d("getWorkorderType无网络");
            showNetErrorView();
        }
    }

    /**
     * Loads one page of orders into the order dialog. isRefresh replaces the list and stops the
     * pull-down indicator, isMore appends a page, and a call with neither is a first load that
     * shows the waiting dialog.
     */
    private void getAbnormalOrderList(int page_no, final boolean isRefresh,
                                      final boolean isMore) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            final MyHttpClient httpClient = new MyHttpClient(mContext);
            RequestParams params = new RequestParams();
            // Asks for a fixed set of order statuses, 10 orders per page, the page given by the
            // caller and the uid from the arguments.
            params.put("status", "1,4,5,6");
            params.put("page_size", String.valueOf(10));
            params.put("page_no", String.valueOf(page_no));
            params.put("user_id", mBundle.getString("uid"));
            httpClient.get(HttpContants.getURL(HttpContants.ORDER_LIST),
                    params, new MyAsyncResponseHandler() {
                        public void onStart() {
                            // Only a first load shows the waiting dialog. A pull-down or a
                            // load-more relies on the list's own header and footer instead.
                            if (!isRefresh && !isMore) {
                                mWaitingDialog
                                        .setDismissListener(
                                                httpClient.getTimeout(),
                                                new WaitingDialog.MyDialogDismissListener() {
                                                    @Override
                                                    public void onTimeOutDismiss() {
                                                        // A timeout on the first load switches the order
                                                        // dialog to its error panel.
                                                        showNetErrorDialog();
                                                    }
                                                });
                                mWaitingDialog.setMessage(mContext
                                        .getString(mResource.mgp_loading));
                                showWaitingDialog();
                            }
                        }

                        public void onSuccess(int statusCode, String content) {
                            log.d("getAbnormalOrderList,onSuccess,content:"
                                    + content);
                            dismissWaitingDialog();
                            if (!StringUtils.isEmpty(content)) {

                                try {
                                    OrderList orderListData = JSONUtil.getMapper().readValue(
                                            JSONUtil.initJsonArrayStr(content),
                                            new TypeReference<OrderList>() {
                                            });

                                    List<OrderItem> orderList = orderListData.getData();

                                    // With orders in the page, a refresh replaces the list and a
                                    // load-more appends to it. For example, a first load of 10
                                    // orders followed by a load-more returning 3 leaves 13 items,
                                    // and a pull-down returning 10 leaves 10.
                                    if (!orderList.isEmpty()) {
                                        if (isRefresh) {
                                            mOrderList.clear();
                                            mOrderList.addAll(orderList);
                                            mDialogListView.onDropDownComplete();
                                        } else {
                                            mOrderList.addAll(orderList);
                                        }
                                        mDialogListView.onBottomComplete(orderList);
                                        showOrderListDialog();
                                    } else {
                                        // An empty page still goes to onBottomComplete. The dialog
                                        // shows the earlier pages if there are any, and otherwise
                                        // the no-data panel.
                                        mDialogListView.onBottomComplete(orderList);
                                        if (isRefresh) {
                                            mDialogListView.onDropDownComplete();
                                        }

                                        if (!mOrderList.isEmpty()) {
                                            showOrderListDialog();
                                        } else {
                                            showNotDataDialog();
                                        }
                                    }

                                    // A load-more that returns nothing also shows a toast saying
                                    // there is no more data.
                                    if (isMore) {
                                        if (orderList.size() == 0) {
                                            MyToast.showToast(
                                                    mContext,
                                                    mContext.getString(mResource.mgp_feedback_refresh_nodata_text));
                                        }
                                    }

                                } catch (Exception e) {
                                    // A parse error is only logged. The waiting dialog is already
                                    // closed and the order dialog keeps whatever it showed before.
                                    log.e(e);
                                }
                            } else {
                                // An empty body is handled like an empty page: earlier orders stay
                                // visible, otherwise the no-data panel is shown.
                                if (!mOrderList.isEmpty()) {
                                    showOrderListDialog();
                                } else {
                                    showNotDataDialog();
                                }
                            }
                        }

                        public void onFailure(int statusCode, Throwable error,
                                              String content) {
                            log.d("getAbnormalOrderList,onFailure,content:"
                                    + content);
                            dismissWaitingDialog();
                            if (isRefresh) {
                                mDialogListView.onDropDownComplete();
                            }
                            // A failed load-more keeps the dialog content, steps the page back so
                            // the next load-more asks for it again, restores the footer text and
                            // shows a toast.
                            if (isMore) {
                                // For example, a bottom load that moved from page 2 to 3 and then
                                // failed goes back to 2, so the next bottom load asks for page 3
                                // again.
                                mPage_no = mPage_no - 1;
                                mDialogListView
                                        .setFooterBtnText(mResource.mgp_drop_down_list_footer_default_text);
                                MyToast.showToast(mContext,
                                        mContext.getString(mResource.mgp_net_error_hint));
                            } else {
                                // A 404, a null body or any other body shows the error view.
                                if (statusCode == 404) {
                                    showNetErrorDialog();
                                } else if (content != null) {
                                    ErrorInfo errorInfo;
                                    try {
                                        errorInfo = JSONUtil.getMapper().readValue(content,
                                                new TypeReference<ErrorInfo>() {
                                                });
                                        showNetErrorDialog();
                                    } catch (Exception e) {
                                        log.e(e);
                                        showNetErrorDialog();
                                    }
                                } else {
                                    showNetErrorDialog();
                                }
                            }
                        }
                    });
        } else {
            // Without a network, no request is sent. A load-more undoes its page step like a
            // failed request, and any other call shows the error panel, after first stopping the
            // pull-down indicator on a refresh.
            if (isMore) {
                mPage_no = mPage_no - 1;
                mDialogListView
                        .setFooterBtnText(mResource.mgp_drop_down_list_footer_default_text);
                MyToast.showToast(mContext, mContext.getString(mResource.mgp_net_error_hint));
            } else {
                if (isRefresh) {
                    mDialogListView.onDropDownComplete();
                }
                showNetErrorDialog();
            }
        }
    }

    /**
     * Builds the work order from the form, the arguments, the channel id and the device id, and
     * posts it. Both callers run checkET just before this, and that is what sets mPhoneNumStr.
     */
    private void postWordOrder() {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            String channelID = MetaDataValueUtils.getChannelID(mContext);

            String order_content = mFeedbackEd.getText().toString();
            String user_account = mBundle.getString("uid");
            String user_system = "Android";
            String user_role_id = mBundle.getString("role_id");
            String game_name = mBundle.getString("game_name");
            String game_server = mBundle.getString("server_name");

            String user_tel = mPhoneNumStr;
            String user_udid = SystemUtils.getDeviceId(mContext);

            // order_type goes in as an Integer and every other value as a String.
            // checkPostWordOrderParams tests them all through toString.
            Map map = new HashMap();
            map.put("order_type", order_type);
            map.put("order_channel", channelID);
            map.put("order_content", order_content);
            map.put("user_account", user_account);
            map.put("user_system", user_system);
            map.put("user_role_id", user_role_id);
            map.put("game_name", game_name);
            map.put("game_server", game_server);
            map.put("user_tel", user_tel);
            map.put("user_udid", user_udid);
            map.put("user_channel_id", channelID);
            map.put("user_channel_name", "why need the channel_name param?");

            // If any value is empty, nothing is sent and the only trace is the error log below.
            // The user sees no message.
            if (checkPostWordOrderParams(map)) {
                final MyHttpClient httpClient = new MyHttpClient(mContext);
                httpClient.post(HttpContants.getURL(HttpContants.WORK_ORDER_IMPORT),
                        map, new MyAsyncResponseHandler() {
                            public void onStart() {
                                // A timed-out submit offers the same retry dialog as a failed one.
                                mWaitingDialog
                                        .setDismissListener(
                                                httpClient.getTimeout(),
                                                new WaitingDialog.MyDialogDismissListener() {
                                                    @Override
                                                    public void onTimeOutDismiss() {
                                                        showAlertDialog();
                                                    }
                                                });
                                mWaitingDialog.setMessage(mContext
                                        .getString(mResource.mgp_comitting));
                                showWaitingDialog();
                            }

                            public void onSuccess(int statusCode, String content) {
                                log.d("postWordOrder,onSuccess,content:"
                                        + content);
                                dismissWaitingDialog();
                                if (!TextUtils.isEmpty(content)) {

                                    try {
                                        JSONObject jsonStr = new JSONObject(
                                                content);

                                        String message = jsonStr
                                                .getString("message");

                                        // Only a "message" of "success" counts as done. Any other
                                        // value, an empty body, or a body without a "message" key
                                        // offers the retry dialog.
                                        if ("success".equals(message)) {
                                            MyToast.showToast(
                                                    mContext,
                                                    mContext.getString(mResource.mgp_onlineserver_feedback_toast_commit));

                                            // The toast shows first, then the query screen opens,
                                            // and that step also clears the form fields.
                                            intoMGPWordOrderQueryFragment();
                                        } else {
                                            showAlertDialog();
                                        }
                                    } catch (JSONException e) {
                                        log.e(e);
                                        showAlertDialog();
                                    }
                                } else {
                                    showAlertDialog();
                                }
                            }

                            public void onFailure(Throwable error, String content) {
                                log.d("postWordOrder,onFailure,content:"
                                        + content);
                                dismissWaitingDialog();
                                showAlertDialog();
                            }
                        });
            } else {
                log.e("客服工单上传参数不完整");
            }
        } else {
            // Without a network, only a toast is shown and the form keeps its content for a later
            // try.
            MyToast.showToast(mContext, mContext.getString(mResource.mgp_net_error_hint));
        }
    }

    /**
     * Switches the order dialog to its error panel. The close icon clears the question and resets
     * the page, and refresh reloads page 1 as a refresh. Both listeners are set again on each
     * call.
     */
    private void showNetErrorDialog() {
        mDialogListLayout.setVisibility(View.GONE);
        mDialogNotDataLayout.setVisibility(View.GONE);
        mDialogNetErrorView.setVisibility(View.VISIBLE);

        mDialogCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuestionTV.setText("");
                mPage_no = 1;

                mOrderListDialog.dismiss();
            }
        });

        mDialogRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage_no = 1;

                getAbnormalOrderList(mPage_no, true, false);
            }
        });

        mOrderListDialog.show();
    }

    /**
     * Switches the order dialog to its no-data panel. The close icon and the close button do the
     * same thing: clear the question, reset the page and dismiss the dialog.
     */
    private void showNotDataDialog() {
        mDialogListLayout.setVisibility(View.GONE);
        mDialogNotDataLayout.setVisibility(View.VISIBLE);
        mDialogNetErrorView.setVisibility(View.GONE);

        mDialogCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuestionTV.setText("");
                mPage_no = 1;

                mOrderListDialog.dismiss();
            }
        });

        mDialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuestionTV.setText("");
                mPage_no = 1;

                mOrderListDialog.dismiss();
            }
        });

        mOrderListDialog.show();
    }

    /**
     * Switches the order dialog to its list panel and refreshes the adapter. The item, pull-down,
     * bottom-load and close listeners are set again on each call, so the newest ones replace the
     * earlier ones.
     */
    private void showOrderListDialog() {
        mDialogListLayout.setVisibility(View.VISIBLE);
        mDialogNotDataLayout.setVisibility(View.GONE);
        mDialogNetErrorView.setVisibility(View.GONE);

        mAbnormalOrderListAdapter.notifyDataSetChanged();
        mDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position is offset by the list header
                OrderItem orderItem = mOrderList.get(position - 1);

                // Replaces any text the user typed with a sentence built from the order's creation
                // date, price and status message. The question text set by the type pick is kept.
                mFeedbackEd.setText("我在" + orderItem.getCreate_date() + "支付的"
                        + orderItem.getGoods_price() + "元"
                        + orderItem.getOrder_status_msg() + "的订单出现了问题，请帮忙解决");

                mPage_no = 1;

                mAbnormalOrderListAdapter.notifyDataSetChanged();

                mOrderListDialog.dismiss();
            }
        });

        // A pull-down always restarts from page 1 and replaces the list with that page.
        mDialogListView
                .setOnDropDownListener(new MGPDropDownListView.OnDropDownListener() {
                    @Override
                    public void onDropDown() {
                        mPage_no = 1;
                        getAbnormalOrderList(mPage_no, true, false);
                    }
                });

        // A bottom load raises the page before asking for it. For example, after page 2 it asks
        // for page 3, and a failure brings the page back to 2.
        mDialogListView.setOnBottomListener(new MGPDropDownListView.OnBottomListener() {
            @Override
            public void onBottomLoad() {
                // 加载更多
                mPage_no = mPage_no + 1;
                log.d("setOnBottomListener,page_no:" + mPage_no);
                getAbnormalOrderList(mPage_no, false, true);
            }
        });

        // Closing from the list clears the question text, so checkET blocks a submit until a type
        // is picked again.
        mDialogCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQuestionTV.setText("");
                mPage_no = 1;

                mOrderListDialog.dismiss();
            }
        });

        mOrderListDialog.show();
    }

    /**
     * Returns true only when both the question text and the feedback text are non-blank after
     * trimming. When false, exactly one toast explains why: both missing, then question missing,
     * then content missing. On success it also sets mPhoneNumStr, using a fixed placeholder when
     * the phone field is blank.
     */
    private boolean checkET() {
        boolean flag = false;

        boolean questionEmpty = TextUtils.isEmpty(mQuestionTV.getText().toString()
                .trim());
        boolean contentEmpty = TextUtils.isEmpty(mFeedbackEd.getText().toString()
                .trim());
        boolean phoneEmpty = TextUtils.isEmpty(mPhoneEd.getText().toString()
                .trim());

        if (questionEmpty && contentEmpty) {
            MyToast.showToast(mContext,
                    mContext.getString(mResource.mgp_onlineserver_feedback_toast_all_error));
        } else if (questionEmpty) {
            MyToast.showToast(mContext,
                    mContext.getString(mResource.mgp_onlineserver_feedback_toast_question_error));
        } else if (contentEmpty) {
            MyToast.showToast(mContext,
                    mContext.getString(mResource.mgp_onlineserver_feedback_toast_content_error));
        } else {
            if (phoneEmpty) {
                mPhoneNumStr = "99999999999";
            } else {
                mPhoneNumStr = mPhoneEd.getText().toString().trim();
            }

            flag = true;
        }

        return flag;
    }

    /**
     * Returns false at the first value whose toString is empty, and true otherwise. An order_type
     * of 0 becomes "0" and passes.
     */
    private boolean checkPostWordOrderParams(Map map) {
        boolean flag = true;
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String value = entry.getValue().toString();

            if (TextUtils.isEmpty(value)) {
                flag = false;
                break;
            }
        }

        return flag;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number from the string resource, without placing
     * the call. If no activity can handle it, startActivity throws, and the catch shows an error
     * toast.
     */
    private void callServerTel() {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:"
                            + getString(mResource.mgp_onlineserver_feedback_server_tel)));
            startActivity(intent);
        } catch (Exception e) {
            MyToast.showToast(mContext,
                    getString(mResource.mgp_onlineserver_feedback_server_tel_error));
            log.e(e);
        }
    }

    private void showWaitingDialog() {
        WaitingDialog.showWaitingDialog(mWaitingDialog);
    }

    private void dismissWaitingDialog() {
        WaitingDialog.DismissWaitingDialog(mWaitingDialog);
    }

    /**
     * Each call creates and shows a new dialog from the builder, so a second failure opens a
     * second dialog.
     */
    private void showAlertDialog() {
        mAlertDialogBuilder.show();
    }

    /**
     * Shows the form and hides the page error view. Only a successful type load calls this.
     */
    private void showRootLayout() {
        mDataLayout.setVisibility(View.VISIBLE);
        mNetErrorView.setVisibility(View.GONE);
    }

    /**
     * Hides the form, so the user sees only the error view and its refresh button until the types
     * load.
     */
    private void showNetErrorView() {
        mDataLayout.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the root container with the query fragment and passes it the same arguments. It is
     * added to the back stack, so back returns here. commit() runs the change later, and the form
     * is cleared right away.
     */
    private void intoMGPWordOrderQueryFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        CYMGWordOrderQueryFragment wordOrderQueryFragment = new CYMGWordOrderQueryFragment();
        wordOrderQueryFragment.setArguments(mBundle);
        fragmentTransaction.replace(mResource.mgp_onlineserver_root_layout,
                wordOrderQueryFragment, "MGPOnlineServerWordOrderFragment")
                .addToBackStack("MGPOnlineServerWordOrderFragment");
        fragmentTransaction.commit();

        // 清除已输入数据
        clearETData();
    }

    /**
     * Clearing the question text means checkET fails until a type is picked again. order_type
     * itself is not reset here.
     */
    private void clearETData() {
        mQuestionTV.setText("");
        mFeedbackEd.setText("");
        mPhoneEd.setText("");
    }
}
