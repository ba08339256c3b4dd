/*
 * Singleton entry point through which a game drives the SDK. init stores the caller's callback,
 * sets up the HTTP and image-loader singletons, and picks a channel implementation from the
 * channel ID in the app's metadata. Most later calls wrap the activity and an optional Bundle in a
 * CYMGChannelEntity and hand it to that channel. They do nothing when init has not set a channel,
 * so init must run first. payment and chargeRecorder open the payment screen or create a server
 * order. The lifecycle methods also notify the MBI manager once initMBI has run. Most failures are
 * logged and swallowed rather than thrown.
 */
package com.ixraro.mgp.sdk.mbi.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.id.AccResource;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannel;
import com.ixraro.mgp.sdk.mbi.channel.CYMGChannelEntity;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallback;
import com.ixraro.mgp.sdk.mbi.common.CYMGCallbackHelper;
import com.ixraro.mgp.sdk.mbi.config.CYMGPrompt;
import com.ixraro.mgp.sdk.mbi.config.SDKConfig;
import com.ixraro.mgp.sdk.mbi.cts.ui.CYMGCustomerServiceActivity;
import com.ixraro.mgp.sdk.mbi.entity.GoodsItem;
import com.ixraro.mgp.sdk.mbi.entity.GoodsList;
import com.ixraro.mgp.sdk.mbi.http.CYMGHttpRequest;
import com.ixraro.mgp.sdk.mbi.image.MGPImageLoader;
import com.ixraro.mgp.sdk.mbi.log.CYLog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
import com.ixraro.mgp.sdk.mbi.pay.ui.CYMGPaymentActivity;
import com.ixraro.mgp.sdk.mbi.utils.MetaDataValueUtils;
import com.ixraro.mgp.sdk.mbi.utils.SettingSPUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class CYMGPlatform {
	private MBIServiceManager mbiServiceManager;
	private CYLog log = CYLog.getInstance();

	private CYMGPlatform() {
	}

	private static CYMGPlatform instance;

	/**
	 * Lazily creates the single instance on the first call; later calls return that same object,
	 * so the channel and callback set by init are shared by every caller.
	 */
	public static CYMGPlatform getInstance() {
		if (instance == null) {
			instance = new CYMGPlatform();
		}
		return instance;
	}

	private CYMGChannel channel;
	private CYMGCallback mCYMGCallback;

	public CYMGCallback getCYMGCallback() {
		return mCYMGCallback;
	}

	/** 初始化配置参数 */
	public void init(CYMGPlatformConfiguration options, CYMGCallback callback) {
		// Null options or callback throw an IllegalAccessError here, before the try block, so the
		// caller receives it instead of a callback.
		if (options == null) {
			throw new IllegalAccessError(ERROR_INIT_CONFIG_NULL);
		}
		if (callback == null) {
			throw new IllegalAccessError("CYMGCallback is null");
		}
		// The callback is stored before the channel lookup, so getCYMGCallback still returns it
		// even if a later step fails. Any failure in this block is logged and reported to the
		// callback as JSON carrying state_code CODE_EXCEPTION and its prompt text as message.
		try {
			CYMGHttpRequest.getInstance(options.getmContext());
			this.mCYMGCallback = callback;
			SettingSPUtil.setScreenOrientation(options.getmContext(),
					options.getmScreenOrientation());

			MGPImageLoader.getInstance(options.getmContext());

			Context context = options.getmContext();
			String channelID = MetaDataValueUtils.getChannelID(context);
			// The channel implementation is chosen by the metadata channel ID. If the helper
			// returns null, channel.init throws, and the catch below reports CODE_EXCEPTION.
			channel = CYMGChannelHelper.getChannel(context, channelID);
			channel.init(options);
		} catch (Exception e) {
			log.e(e);
			try {
				JSONObject obj = new JSONObject();
				obj.put("state_code", CYMGPrompt.CODE_EXCEPTION);
				obj.put("message", CYMGPrompt.getContentByCode(CYMGPrompt.CODE_EXCEPTION));
				callback.onFinished(obj.toString());
			} catch (Exception e1) {
				log.e(e1);
			}

		}
	}

	/**
	 * Both MBI log events are written even when no channel is set. The auto-login flag reaches the
	 * channel under the Bundle key "isAutoLogin".
	 */
	public void login(Activity activity, boolean isAutoLogin) {
		try {
			MBILogManager.printLoginButLog(activity);
			MBILogManager.printSDKStartLog(activity);
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			Bundle b = new Bundle();
			b.putBoolean("isAutoLogin", isAutoLogin);
			entity.setBundle(b);
			if (channel != null)
				channel.doLogin(entity);
		} catch (Exception e) {
			log.e(e);
		}
	}

	public void payment(Activity activity, Bundle bundle) {
		try {
			// Both the parameter check and the image check must pass; otherwise only
			// "checkNessaryParam Error" is logged and nothing opens.
			if (CYMGPayHelper.getInstance().checkNesessaryParam(bundle,
					activity) && CYMGPayHelper.getInstance()
					.checkNesessaryImg(activity)) {
				MBILogManager.printRechargeButLog(activity);
				if (bundle.getInt("pay_method_type") == 302) {
					// Method type 302 splits two ways. If the metadata channel ID equals the
					// mgp_channel_cy string resource, the payment activity is opened. Otherwise an
					// order is created on the server from the goods fields in the Bundle.
					if (MetaDataValueUtils.getChannelID(activity).equals(
							activity.getString(AccResource.getInstance(
									activity).mgp_channel_cy))) {
						Intent it = new Intent(activity,
								CYMGPaymentActivity.class);
						it.putExtras(bundle);
						activity.startActivity(it);
					} else {
						GoodsItem mgpGoodsItem = new GoodsItem();
						mgpGoodsItem.setGoods_id(bundle
								.getString("goods_id"));
						mgpGoodsItem.setGoods_register_id(bundle
								.getString("goods_regist_id"));
						mgpGoodsItem.setGoods_number(bundle
								.getString("goods_num"));
						// goods_price is read as a String and parsed. A missing or non-numeric
						// value throws, the catch logs it, and no order is created.
						mgpGoodsItem.setGoods_price(Double.valueOf(bundle
								.getString("goods_price")));
						mgpGoodsItem.setGoods_name(bundle
								.getString("goods_name"));
						mgpGoodsItem.setGoods_describe(bundle
								.getString("goods_describe"));
						// The shared pay helper is given this activity before the order request is
						// made.
						CYMGPayHelper.getInstance().setContext(activity);
						CYMGPayHelper.getInstance().createOrderFromServer(
								bundle, mgpGoodsItem);

					}

				} else {
					// Every other method type opens the payment activity with a screenshot of the
					// calling window. The screenshot is compressed as JPEG at quality 20 and
					// passed as bytes under "callerCapture".
					Intent it = new Intent(activity, CYMGPaymentActivity.class);
					View dView = activity.getWindow().getDecorView();
					dView.setDrawingCacheEnabled(true);
					dView.buildDrawingCache();
					Bitmap bitmap = dView.getDrawingCache();
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 20,
							byteArrayOutputStream);
					byte[] captureBytes = byteArrayOutputStream.toByteArray();
					// The drawing cache is released and disabled only after its bitmap has been
					// compressed into the byte array.
					dView.destroyDrawingCache();
					dView.setDrawingCacheEnabled(false);
					bundle.putByteArray("callerCapture", captureBytes);
					it.putExtras(bundle);
					activity.startActivity(it);
				}
			} else {
				log.e("checkNessaryParam Error");
			}

		} catch (Exception e) {
			log.e(e);
		}
	}

	// 充值记录
	public void chargeRecorder(Activity activity, Bundle bundle) {
		try {
			// A non-empty uid is required. The caller's Bundle is then changed in place:
			// pay_method_type is overwritten with 303 before the payment activity opens.
			String uid = bundle.getString("uid");
			if (TextUtils.isEmpty(uid)) {
				log.e("ChargeRecorder,uid is null");
				return;
			}

			Intent it = new Intent(activity, CYMGPaymentActivity.class);
			bundle.putInt("pay_method_type", 303);
			it.putExtras(bundle);
			activity.startActivity(it);
		} catch (Exception e) {
			log.e(e);
		}
	}

	// 客服
	public void customerService(Activity activity, Bundle bundle) {
		try {
			String gameName = bundle.getString("game_name");
			String role_id = bundle.getString("role_id");
			String serverName = bundle.getString("server_name");
			String uid = bundle.getString("uid");
			// The fields are checked in a fixed order, and the first empty one is logged before
			// returning. For example, game_name set but role_id empty logs only the role_id
			// message, and the screen never opens.
			if (TextUtils.isEmpty(gameName)) {
				log.e("customerService,gameName is null");
				return;
			}
			if (TextUtils.isEmpty(role_id)) {
				log.e("customerService,role_id is null");
				return;
			}
			if (TextUtils.isEmpty(uid)) {
				log.e("customerService,uid is null");
				return;
			}
			if (TextUtils.isEmpty(serverName)) {
				log.e("customerService,serverName is null");
				return;
			}

			Intent it = new Intent(activity,CYMGCustomerServiceActivity.class);
			it.putExtras(bundle);
			activity.startActivity(it);
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**注销登陆*/
	public void logout(Activity activity,Bundle b){
		// The caller's Bundle is passed to the channel unchanged.
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setBundle(b);
			entity.setmContext(activity);
			if (channel != null) {
				channel.doLogout(entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**指定后那个activity需要放入Resume回调*/
	public void onResume(Activity activity){
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			if (channel != null) {
				channel.doResume(entity);
			}
			// mbiServiceManager stays null until initMBI runs, so before then only the channel is
			// resumed.
			if (mbiServiceManager != null)
				mbiServiceManager.onResume();
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**指定后那个activity需要放入Pause回调*/
	public void onPause(Activity activity){
		try {
			// Unlike resume, stop and destroy, pause is forwarded to the channel only, not to the
			// MBI manager.
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			if (channel != null) {
				channel.doPause(entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**指定后那个activity需要放入Stop回调*/
	public void onStop(Activity activity){
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			if (channel != null) {
				channel.doStop(entity);
			}
			if (mbiServiceManager != null)
				mbiServiceManager.onStop();
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**指定后那个activity需要放入Destroy回调*/
	public void onDestroy(Activity activity){
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			if (channel != null) {
				channel.doDestroy(entity);
			}
			if (mbiServiceManager != null)
				mbiServiceManager.onDestroy();
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**指定后那个activity需要调用处用户中心*/
	public void userCenter(Activity activity){
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			if (channel != null) {
				channel.doShowUserCenter(entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	/**
	 * 初始化MBI
	 * @param logDirName 文件夹名 
	 */
	public void initMBI(Activity activity,String logDirName,boolean isDebug) {
		try {
			// The SDK version comes from the channel, so calling this before init records an empty
			// version. onCreate runs last, after all settings are in place.
			mbiServiceManager = MBIServiceManager.getInstance();
			mbiServiceManager.setActivity(activity);
			mbiServiceManager.setLogDirName(logDirName);
			mbiServiceManager.setDebug(isDebug);
			mbiServiceManager.setSdkVersion(getSDKVersion());
			mbiServiceManager.onCreate();
		} catch (Exception e) {
			log.e(e);
		}
	}

	/** 悬浮窗口 */
	public void floatWindow(Activity activity, Bundle b) {
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			entity.setBundle(b);
			if (channel != null) {
				channel.doFloatWindow(entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * Passes the Bundle through to the channel for calls that have no dedicated method.
	 */
	public void extCommonAPI(Activity activity, Bundle b) {
		try {
			CYMGChannelEntity entity = new CYMGChannelEntity();
			entity.setmContext(activity);
			entity.setBundle(b);
			if (channel != null) {
				channel.doExtCommonAPI(entity);
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	public String getSDKVersion() {
		// Returns an empty string when init has not set a channel.
		String version = "";
		if (channel != null) {
			version = channel.getSdkVersion();
		}
		return version;
	}

	public void reqPaymentGoodsList(Context context, Bundle b) {
		if(SDKConfig.DEBUG){
			MBILogManager.printGameEventLog(context, "cymg_game_event_test");
		}
		// The result is not returned from this call. It reaches the game through
		// CYMGCallbackHelper after the request finishes, and this request does not go through the
		// channel.
		CYMGHttpRequest.getInstance(context).getPaymentGoodsRequest(
				new CYMGHttpRequest.OnRequestListener<GoodsList>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statCode, GoodsList result) {
						try {
							JSONObject obj = new JSONObject();
							// A null result yields an empty JSON object with no state_code.
							if (result != null) {
								// The goods list is stored as a JSON string value, not a nested
								// object, so the receiver must parse "data" a second time.
								obj.put("data", result.toJsonString());
								obj.put("state_code", CYMGPrompt.CODE_GET_GOODS_LIST_SUCCESS);
								obj.put(
										"msg",
										CYMGPrompt
												.getContentByCode(CYMGPrompt.CODE_GET_GOODS_LIST_SUCCESS));
							}
							CYMGCallbackHelper.callbackResult(obj.toString());
						} catch (Exception e) {
							log.e(e);
						}

					}

					@Override
					public void onFailed(int statCode, String content) {
						try {
							JSONObject obj = new JSONObject();
							// On failure, "data" holds the string form of an empty JSON array,
							// which keeps the same field shape as the success case.
							obj.put("data", new JSONArray().toString());
							obj.put("state_code", CYMGPrompt.CODE_GET_GOODS_LIST_FAILED);
							obj.put("msg",CYMGPrompt.getContentByCode(CYMGPrompt.CODE_GET_GOODS_LIST_FAILED));
							CYMGCallbackHelper.callbackResult(obj.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					
				});
	}

	/**
	 * Message thrown by init when the configuration is null.
	 */
	private static final String ERROR_INIT_CONFIG_NULL = "MGPSDK configuration can not be initialized with null";

}
