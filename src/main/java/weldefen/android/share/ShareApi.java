/*
 * Defines integer codes for share kinds and a share action, plus a finish hook with an empty body.
 */
package weldefen.android.share;

public class ShareApi {

    public final static int SHARE_TYPE_URL_ID = 1;// 分享URL
    public final static int SHARE_TYPE_IMG_ID = 2;// 分享图片
    public final static int SHARE_TYPE_TEXT_ID = 3;// 分享文字
    /**
     * This has the value 1, the same as SHARE_TYPE_URL_ID, so context must tell them apart.
     */
    public final static int SHARE_ACTION_ID = 1;// 分享id
    /**
     * 分享结束调用
     */
    public static void onShareFinish(int statusCode) {
    }
}
