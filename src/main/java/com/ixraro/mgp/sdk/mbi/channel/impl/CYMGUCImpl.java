/*
 * Adapts the UC game SDK to the CYMGChannel interface, turning each UC status code into a
 * CYMGCallbackHelper result. init reads the numeric UC ids from manifest metadata, sets the
 * orientation, registers the logout listener and starts the UC SDK. doLogin and the logout
 * listener both run UCLogin, which bundles the UC session id with device and config values. doPay
 * links a UC payment to the caller's order and reports it when the user leaves the payment screen.
 * The mContext field, overwritten by init, doLogin and doPay, is shared with callbacks that run
 * later.
 */
package com.ixraro.mgp.sdk.mbi.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannel;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannelEntity;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.HttpContants;
import com.ixraro.mgp.sdk.mbi.config.SDKConfig;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPayHelper;
import com.ixraro.mgp.sdk.mbi.platform.CYMGPlatformConfiguration;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.utils.SystemUtils;

/**
 * Most UC calls here cast the channel context to Activity, so passing any other Context ends in a
 * ClassCastException.
 */
public class CYMGUCImpl implements CYMGChannel {
    private CYLog log = CYLog.getInstance();
    /**
     * Holds the context from the latest init, doLogin or doPay. The pay listener, the exit
     * callback of doExtCommonAPI and getSdkVersion read it later, so those calls use whichever of
     * these ran last.
     */
    private Context mContext;


    @Override
    public void init(final CYMGPlatformConfiguration config) {
        log.d("UC init");
        // Stored before anything can fail, so getSdkVersion can read version metadata even if the
        // steps below throw.
        mContext = config.getmContext();
        //UC参数;
        String cpid = MetaDataValueUtils.getUcCPID(mContext);
        String gameid = MetaDataValueUtils.getUcGAMEID(mContext);
        String serverid = MetaDataValueUtils.getUcSERVERID(mContext);
        GameParamInfo gpi = new GameParamInfo();
        // Integer.parseInt throws NumberFormatException on missing or non-numeric metadata, and
        // nothing here catches it, so init fails before the UC SDK is touched.
        gpi.setCpId(Integer.parseInt(cpid));
        gpi.setGameId(Integer.parseInt(gameid));
        gpi.setServerId(Integer.parseInt(serverid));
        gpi.setFeatureSwitch(new FeatureSwitch(true, false));
        //uc init方法;
        try {

            // Only the two sensor orientations are mapped. Any other configured orientation leaves
            // the UC SDK at its own default.
            if (config.getmScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            } else if (config.getmScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            }

            // Registered with false before initSDK, so a logout reported during or after startup
            // leads straight into UCLogin.
            setUCLogoutCallback(mContext, false);

            UCGameSDK.defaultSDK().initSDK((Activity) mContext, UCLogLevel.DEBUG,
                    /** debugmode=true用来开启debug模式,false为屏蔽UCLog的显示 */
                    false, gpi, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            System.out.println("msg:" + msg);
                            // Only -100 and 0 produce a result. Any other init code is printed and
                            // ignored, and the caller gets no init callback.
                            switch (code) {
                                case -100:
                                    CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(CYMGPrompt.CODE_INIT_FAILED, null));
                                    break;
                                case 0:
                                    CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(CYMGPrompt.CODE_INIT_SUCCESS, null));
                                    break;
                                default:
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e) {
            log.e(e);
        }
        // Runs even when initSDK threw UCCallbackListenerNullException, so the false-flag listener
        // is always in place when init returns.
        setUCLogoutCallback(mContext, false);
    }

    /**
     * Each call replaces the UC logout listener. doShowUserCenter registers it with true, and that
     * flag stays in effect until init or doLogout registers it again with false.
     */
    private void setUCLogoutCallback(final Context context, final boolean isLogoutFromUserCenter) {
        try {
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {


                @Override
                public void callback(int statuscode, String data) {
                    // Status 0 is a successful logout. Codes -10, -11 and -2 report a failed
                    // logout. Any other code is ignored.
                    switch (statuscode) {
                        case 0:
                            // For a logout started from the user center, no new login is started.
                            // The float button call and the success result are the only effects.
                            if (isLogoutFromUserCenter) {
                                try {
                                    UCGameSDK.defaultSDK().showFloatButton((Activity) context, 100, 50, false);
                                } catch (UCCallbackListenerNullException e) {
                                    log.e(e);
                                }
                                //用户中心离开登陆界面
                                CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(
                                        CYMGPrompt.CODE_LOGOUT_SUCCESS, null));
                            } else {
                                //非用户中心离开登陆界面
                                CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(
                                        CYMGPrompt.CODE_LOGOUT_SUCCESS, null));
                                // The success result goes out first, then the UC login screen
                                // opens again. A logout from doLogout or init therefore always
                                // ends in a fresh login attempt.
                                UCLogin(context);
                            }
                            break;
                        // These cases have no break, so -10 and -11 run on into the -2 block. All
                        // three send CODE_LOGOUT_FAILED once, then leave through default.
                        case -10: {
                            //如果uc没有初始化则会出现该回调
                        }
                        case -11: {
                            //没有登录无法登出，则会出现该回调

                        }
                        case -2: {
                            //登出失败
                            CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(
                                    CYMGPrompt.CODE_LOGOUT_FAILED, null));
                        }
                        default:
                            break;

                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行登陆操作
     */
    @Override
    public void doLogin(CYMGChannelEntity entity) {
        mContext = entity.getmContext();
        if (mContext == null) {
            log.e("context is null!!");

        } else {
            // With a null context no login starts and the caller gets no result. Only the log
            // entry shows it.
            UCLogin(mContext);
        }
    }

    private void UCLogin(final Context context) {
        log.d("UC Login");
        // IP and device id are read once, when login starts.
        final String ip = NetWorkUtils.getLocalIpAddress(context);
        final String deviceId = SystemUtils.getDeviceId(context);
        //UC登陆参数;
        final String channelId = context.getString(AccResource.getInstance(context).mgp_channel_UC);
        final String cpId = MetaDataValueUtils.getUcCPID(context);
        final String gameId = MetaDataValueUtils.getUcGAMEID(context);
        final String serverId = MetaDataValueUtils.getUcSERVERID(context);
        final String apiKey = MetaDataValueUtils.getUcAPIKEY(context);
        try {
            UCGameSDK.defaultSDK().login((Activity) context, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    //uc登陆逻辑;
                    if (code == 0) {
                        log.d("uc login result" + msg);
                        // The session id is read from the SDK only after code 0, so the bundle
                        // always carries the session of this login.
                        String sid = UCGameSDK.defaultSDK().getSid();
                        // The float button is created on the UI thread asynchronously, so it may
                        // appear after the login result below has been delivered.
                        ucSdkCreateFloatButton(context);
                        Bundle b = new Bundle();
                        b.putString("sid", sid);
                        // SDKConfig.DEBUG picks the flag: "0" in debug builds, "1" otherwise.
                        if (SDKConfig.DEBUG) {
                            b.putString("flag", "0");
                        } else {
                            b.putString("flag", "1");
                        }
                        b.putString("userip", ip);
                        b.putString("deviceid", deviceId);
                        b.putString("cpId", cpId);
                        b.putString("gameId", gameId);
                        b.putString("serverId", serverId);
                        b.putString("apiKey", apiKey);
                        b.putString("channelId", channelId);
                        // The same channel id goes under two keys, so readers of either key find
                        // it.
                        b.putString("channel_id", channelId);
                        b.putString("opcode", "10001");
                        CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getLoginResult(CYMGPrompt.CODE_LOGIN_SUCCESS, b, context));
                    }
                    // Codes -600 and -10 are only logged. No failure result is sent for them or
                    // for any other nonzero code.
                    if (code == -600) {
                        log.d("uc login result" + msg);
                    }
                    if (code == -10) {
                        log.d("uc login result" + msg);
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            log.e(e);
        }
    }

    /**
     * 执行支付操作
     */
    @Override
    public void doPay(CYMGChannelEntity entity) {
        log.d("UC Pay");
        Bundle bundle = entity.getBundle();
        // If goods_item is missing, getSerializable returns null and the call on item on the next
        // line throws NullPointerException.
        final GoodsItem item = (GoodsItem) bundle.getSerializable("goods_item");
        final String orderId = bundle.getString("order_id");
        final String uid = bundle.getString("uid");
        item.getGoods_register_id();
        String price = item.getGoods_price();
        PaymentInfo payInfo = new PaymentInfo();
        mContext = entity.getmContext();
        payInfo.setServerId(Integer.parseInt(MetaDataValueUtils.getUcSERVERID(mContext)));
        // The price string is parsed as a float, so "6.00" becomes 6.0. A non-numeric price throws
        // NumberFormatException, which the catch below does not handle.
        payInfo.setAmount(Float.valueOf(price));
        payInfo.setNotifyUrl(HttpContants.getUCNotifyUrl());
        payInfo.setCustomInfo(orderId);//自定义信息为订单号
        try {
            // Each doPay creates a new listener, so the isOrdered flag below starts false on every
            // payment and never carries over between payments.
            UCGameSDK.defaultSDK().pay(entity.getmContext(), payInfo, new UCCallbackListener<OrderInfo>() {
                private float amount;
                private boolean isOrdered = false;

                @Override
                public void callback(int statudcode, OrderInfo orderInfo) {
                    if (statudcode == -10) {
                        log.d("UC not init");
                        CYMGPayHelper.getInstance().payException(101);
                    }
                    // Status 0 with an order only records that an order exists. Success is
                    // reported later, when the user leaves the payment screen.
                    if (statudcode == 0) {
                        log.d("UC 充值返回结果:code = " + statudcode + " orderInfo = " + orderInfo);

                        if (orderInfo != null) {
                            amount = orderInfo.getOrderAmount();
                            isOrdered = true;
                        }
                    }
                    // Example: the sequence 0 with an order, then -500, calls paySuccess. A -500
                    // without an earlier 0 and order reports payException(102).
                    if (statudcode == -500) {
                        // 用户退出支付界面
                        log.d("user come back to the game");
                        // If mContext is null at this point, leaving the payment screen reports
                        // nothing.
                        if (mContext != null) {
                            if (isOrdered) {
                                CYMGPayHelper.getInstance().paySuccess(uid, item, orderId, (Activity) mContext);
                            } else {
                                CYMGPayHelper.getInstance().payException(102);
                            }
                        }
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            log.e(e);
        }
    }

    public void exitSDK(Activity activity) {
        // The exit result is ignored here. doExtCommonAPI with code 401 is the path that reports
        // exit results.
        UCGameSDK.defaultSDK().exitSDK(activity, new UCCallbackListener<String>() {

            @Override
            public void callback(int statuscode, String data) {
            }

        });
    }

    /**
     * 执行登出操作
     */
    @Override
    public void doLogout(CYMGChannelEntity entity) {
        try {
            // Re-registering with false before logout means a successful logout reports success
            // and then reopens the UC login screen.
            setUCLogoutCallback(entity.getmContext(), false);
            UCGameSDK.defaultSDK().logout();
            UCGameSDK.defaultSDK().showFloatButton((Activity) entity.getmContext(), 100, 50, false);
        } catch (UCCallbackListenerNullException e) {
            log.e(e);
        }

    }

    /**
     * 渠道结束逻辑
     */
    @Override
    public void doDestroy(CYMGChannelEntity entity) {
        Context context = entity.getmContext();
        // Removes the float button on the UI thread of the entity's Activity. Nothing else is
        // released here.
        ucSdkDestoryFloatButton(context);
    }

    /**
     * 执行客服操作
     */
    @Override
    public void doCustomerService(CYMGChannelEntity entity) {

    }

    /**
     * 渠道显示用户中心
     */
    @Override
    public void doShowUserCenter(CYMGChannelEntity entity) {
        final Context context = entity.getmContext();
        // Switching the listener to true means a logout made inside the user center does not start
        // a new login. The flag stays true until doLogout or init sets it back.
        setUCLogoutCallback(context, true);
        try {
            UCGameSDK.defaultSDK().enterUserCenter(context, new UCCallbackListener<String>() {
                @Override
                public void callback(int statucode, String dumpdata) {
                    //进入用户中心后的状态
                    log.d("UC user center statucode = " + statucode + " dumpdata=" + dumpdata);
                }

            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道resume逻辑
     */
    @Override
    public void doResume(CYMGChannelEntity entity) {
    }

    /**
     * 渠道pause逻辑
     */
    @Override
    public void doPause(CYMGChannelEntity entity) {
    }

    /**
     * 渠道stop逻辑
     */
    @Override
    public void doStop(CYMGChannelEntity entity) {
    }

    /**
     * 渠道浮动窗口
     */
    @Override
    public void doFloatWindow(CYMGChannelEntity entity) {
        try {
            // Bundle.getDouble and getBoolean return 0.0 and false for missing keys, so a bare
            // bundle places the button at the origin with the show flag off.
            double x = entity.getBundle().getDouble("float_x");
            double y = entity.getBundle().getDouble("float_y");
            UCGameSDK.defaultSDK().showFloatButton((Activity) entity.getmContext(), x, y, entity.getBundle().getBoolean("show_float_window"));
        } catch (UCCallbackListenerNullException e) {
            log.e(e);
        }

    }

    /***
     * 执行渠道其他方法
     */
    @Override
    public void doExtCommonAPI(CYMGChannelEntity entity) {
        Context context = entity.getmContext();
        if (context == null) {
            log.e("context is null!!");
        } else {
            //使用bundle来传递相关的参数
            int funCode = entity.getBundle().getInt("common_api_code");
            // Only code 401, exit, is handled. Any other code does nothing and returns no result.
            switch (funCode) {
                case 401:
                    UCGameSDK.defaultSDK().exitSDK((Activity) context, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                            // Code -703 reports a cancelled exit and -702 a completed one. Any
                            // other exit status is ignored.
                            if (-703 == statuscode) {
                                CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(
                                        CYMGPrompt.CODE_EXIT_SDK_CANCEL, null));
                            } else if (-702 == statuscode) {
                                // This destroys the float button on the stored mContext, not on
                                // the context of this entity.
                                ucSdkDestoryFloatButton(mContext);
                                CYMGCallbackHelper.callbackResult(CYMGCallbackHelper.getCommonResult(
                                        CYMGPrompt.CODE_EXIT_SDK_SUCCESS, null));
                            }
                        }
                    });
                    break;
            }
        }
    }

    private void ucSdkCreateFloatButton(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton((Activity) context, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String data) {
                            log.d("SelectServerActivity floatButton Callback" + ",statusCode == " + statuscode + "  data == " + data);
                        }
                    });
                } catch (UCCallbackListenerNullException e) {
                    log.e(e);
                } catch (UCFloatButtonCreateException e) {
                    log.e(e);
                }
            }
        });
    }

    private void ucSdkDestoryFloatButton(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton((Activity) context);
            }
        });
    }


    @Override
    public String getSdkVersion() {

        // When mContext is null, because none of init, doLogin or doPay has run yet, a fixed
        // fallback string is returned instead of the metadata value.
        if (mContext == null) {
            log.e("mContext is null");
            return "1.08.013";
        } else {

            return MetaDataValueUtils.getVersion(mContext);
        }
    }
}
