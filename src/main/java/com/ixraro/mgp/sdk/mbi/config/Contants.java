/*
 * Holds the fixed values that the SDK's other code reads directly: lookup keys for channel and
 * platform credentials, fragment tags, login parameter names and codes, OAuth endpoints and
 * scopes, store names, and the table, column and state codes for stored orders. There are no
 * methods or mutable state. Every value is a compile-time constant, so Java copies it into the
 * classes that use it, and changing a value requires recompiling those classes too.
 */
package com.ixraro.mgp.sdk.mbi.config;

public class Contants {

    /**
     * The only top-level numeric constant. Code that reads it gets the literal 10 compiled in.
     */
    public static final int PAGE_SIZE = 10;

    public static final String INTERFACE_NAME_FOR_REGISTER = "mgpsdk";

    /**
     * Each key's string value is matched literally against the stored configuration. Rewording or
     * respelling a value stops lookups of entries saved under the old text, even if the constant's
     * name stays the same.
     */
    public static final String KEY_CHANNEL_ID = "CYMG_CHANNEL_ID";
    public static final String KEY_APPKEY = "CYMG_APP_KEY";
    public static final String KEY_APPSECRET = "CYMG_APP_SECRET";
    public static final String KEY_CMBI_CHANNEL_ID = "CMBI_CHANNEL_ID";

    public static final String KEY_QQ_APPID = "CYMG_QQ_APP_ID";
    public static final String KEY_SINA_APPKEY = "CYMG_SINA_APP_KEY";
    public static final String KEY_SINA_APPSECRET = "CYMG_SINA_APP_SECRET";

    public static final String KEY_APP_ID_DUOKU = "APP_ID_DUOKU";
    public static final String KEY_APP_KEY_DUOKU = "APP_KEY_DUOKU";
    public static final String KEY_APP_SCERET_DUOKU = "APP_SCERET_DUOKU";
    public final static String KEY_APP_ID_91 = "APP_ID_91";
    public final static String KEY_APP_KEY_91 = "APP_KEY_91";
    /**
     * The value, not the name, is what gets matched. Here the name mentions QIHOO but the lookup
     * text is QHOPENSDK_APPKEY, and the secret key on the next lines works the same way.
     */
    public static final String KEY_APP_ID_QIHOO = "QHOPENSDK_APPKEY";
    public static final String KEY_APP_SCERET_QIHOO = "QHOPENSDK_SCERET";
    public static final String KEY_APP_KEY_WDJ = "APP_KEY_WDJ";
    public static final String KEY_APP_SECRET_WDJ = "APP_SECRET_WDJ";
    public static final String KEY_APP_ID_MI = "APP_ID_MI";
    public static final String KEY_APP_KEY_MI = "APP_KEY_MI";
    public static final String KEY_APP_SECRET_OPPO = "APP_SECRET_OPPO";
    public static final String KEY_APP_KEY_OPPO = "APP_KEY_OPPO";

    public static final String KEY_APP_KEY_ANZHI = "APP_KEY_ANZHI";
    public static final String KEY_APP_SECRET_ANZHI = "APP_SECRET_ANZHI";

    public static final String KEY_APP_GAMEID_UC = "APP_GAMEID_UC";
    public static final String KEY_APP_SERVERID_UC = "APP_SERVERID_UC";
    public static final String KEY_APP_CPID_UC = "APP_CPID_UC";
    public static final String KEY_APP_APIKEY_UC = "APP_APIKEY_UC";

    public static final String KEY_APP_ID_LENOVO = "APP_ID_LENOVO";
    public static final String KEY_APP_KEY_LENOVO = "APP_KEY_LENOVO";
    public static final String KEY_APP_SECRET_LENOVO = "APP_SECRET_LENOVO";

    /**
     * Unlike the uppercase keys around it, this value is lowercase and contains a colon. Keep it
     * exactly as written.
     */
    public static final String KEY_APP_REALM_LENOVO = "lenovoid:realm";

    public static final String KEY_GAME_ID_OPPO = "GAME_ID_OPPO";

    public static final String KEY_APP_ID_DOWNJOY = "APP_ID_DOWNJOY";
    public static final String KEY_APP_KEY_DOWNJOY = "APP_KEY_DOWNJOY";
    public static final String KEY_MERCHANT_ID_DOWNJOY = "MERCHANT_ID_DOWNJOY";
    public static final String KEY_SERVER_SEQ_NUM_DOWNJOY = "SERVER_SEQ_NUM_DOWNJOY";
    public static final String KEY_PAYMENT_KEY_DOWNJOY= "PAYMENT_KEY_DOWNJOY";

    /**
     * All values in this class are distinct, so each tag identifies only one screen entry. Reusing
     * a value for a new tag would make the two indistinguishable.
     */
    public static class FragmentTag {
        public static final String CYOUPROTOCOL_FRAGMENT_TAG = "CyouProtocolFragment";
        public static final String LOGIN_FRAGMENT_TAG = "LoginFragment";
        public static final String REGIST_FOR_MAIL_COMPLETE = "RegistForMailComplete";// 注册窗口，成功信息窗口
        public static final String REGISTERFORMAIL_FRAGMENT_TAG = "RegistForMailFragment";
        public static final String REGISTER_CONTAINER_TAG = "RegistContainer";
        public static final String QUICKINTO_FRAGMENT_TAG = "QuickIntoFragment";

        // 充值
        public static final String PAYMENT_FRAGMENT_TAG = "PaymentFragment";
        public static final String PAYMENT_MO9_FRAGMENT_TAG = "PaymentMo9Fragment";
        public static final String ALIPAY_WRAP_FRAGMENT = "AlipayWrapFragment";
        public static final String PAYMENT_WAY_FRAGMENT_TAG = "PaymentWayFragment";
        public static final String PAYMENT_WAY_PHONE_CARD_FRAGMENT_TAG = "PaymentWayPhoneCardFragment";
        public static final String PAYMENT_WAY_GAME_CARD_FRAGMENT_TAG = "PaymentWayGameCardFragment";
        /**
         * The name says success, but the value is PaymentWayGameCardPromptFragment. Anything
         * stored or looked up under this tag uses that value.
         */
        public static final String PAYMENT_SUCCESS_FRAGMENT_TAG = "PaymentWayGameCardPromptFragment";
        public static final String PAYMENT_RECHARGE_CENTER_FRAGMENT_TAG = "PaymentRechargeCenterFragment";
        /**
         * The name and value differ here too, so match on ChargeRecorderFragment.
         */
        public static final String PAYMENT_ORDER_FRAGMENT_TAG = "ChargeRecorderFragment";


        // 客服
        public static final String ONLINESERVER_FEEDBACK_FRAGMENT = "MGPOnlineServerFeedbackFragment";
        public static final String ONLINESERVER_WORDORDER_FRAGMENT = "MGPOnlineServerWordOrderFragment";
    }

    // 用户登录相关配置
    public static class LoginParams {
        /**
         * Each login mode (cyou, sina, qq) has a one-letter TYPE counterpart further down (c, w,
         * q). When adding a mode, add its code as well.
         */
        public static final String LOGINMODE = "loginMode";
        public static final String PASSWORD = "password";
        public static final String USERNAME = "username";

        public static final String TYPE = "type";

        public static final String LOGINMODE_CYOU = "cyou";
        public static final String LOGINMODE_SINA = "sina";
        public static final String LOGINMODE_QQ = "qq";

        public static final String TYPE_QQ = "q";
        public static final String TYPE_SINA = "w";
        public static final String TYPE_CYOU = "c";

        public static final String TOKEN = "token";
        public static final String EXPIRES_IN = "expires_in";
        public static final String UID = "uid";

        public static final String ISWMADD = "isWMAdd";
        /**
         * These two values and SP_NAME.SETTING are three different names. Data saved under one
         * cannot be read through another.
         */
        public static final String SP_USER_INFO = "MGP_USER_CONFIG";
        public static final String SP_SWITCH_NAME = "MGP_SWITCH_CONFIG";
        public static final String ISLANDSCAPE = "isLandscape";
    }

    public static class WeiboLoginParams {
        //Redirect_URL
        public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        public static final String OAUTH2_ACCESS_TOKEN_URL = "https://open.weibo.cn/oauth2/access_token";
        //撤销授权URL
        public static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

        /**
         * Built only from literals, so it still forms one constant: a comma-separated list with no
         * spaces. Each piece except the last ends with a comma, so a new scope needs a comma
         * between it and its neighbour.
         */
        public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
    }

    public static class QQLoginParams {
        /**
         * QQ asks for the single scope all. The two names below are the response fields that carry
         * the token and the user id.
         */
        public static final String SCOPE = "all";

        public static final String QQACCESS_TOKEN = "access_token";
        public static final String QQOPEN_ID = "openid";

    }

    public static class SP_NAME {
        public static final String SETTING = "setting";
    }

    /**
    *  订单数据库表结构
    */
    public static class ORDER_DB_ABOUT {
        /**
         * Column names below must match the table schema. Renaming one here without migrating
         * existing tables breaks reads and writes of saved orders.
         */
        public static final String TABLE_NAME = "_order";

        public static final String ID = "id";
            public static final String ORDER_ID = "order_id";
            public static final String ORDER_DATE = "order_date";
                public static final String ORDER_STATE = "order_state";
                public static final String GOODS_REGISTER_ID = "goods_register_id"; 
                public static final String GOODS_ID = "goods_id";

        /**
         * State codes start at 1, so a zero read back matches none of SUCCESS, FAILED or DEALING.
         */
        public static final int SUCCESS = 1;
        public static final int FAILED = 2;
        public static final int DEALING = 3;
    }

    public static class Alipay {

    }
}
