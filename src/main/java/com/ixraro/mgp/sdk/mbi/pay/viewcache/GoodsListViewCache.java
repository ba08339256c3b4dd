/*
 * Lazily finds and caches the icon, name and price views of one goods list row, resolving each id
 * through PayResource for the stored context. setView must run before any getter, because each
 * getter calls findViewById on that view. A child found once is kept, so calling setView again
 * later still returns the first row's views.
 */
package com.ixraro.mgp.sdk.mbi.pay.viewcache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.pay.id.PayResource;
import com.ixraro.mgp.sdk.mbi.ui.widget.MarqueeTextView;

public class GoodsListViewCache {

    private Context mContext;
    private View view;
    private ImageView goodsIconImg;
    private TextView goodsPriceTv;
    private MarqueeTextView mGoodsNameTV;

    public GoodsListViewCache(Context context) {
        super();
        this.mContext = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ImageView getGoodsIconImg() {
	 	if (goodsIconImg == null) {
	 		// A lookup that finds nothing leaves the field null, so the search repeats on the next
	 		// call.
	 		goodsIconImg = (ImageView)this.view.findViewById(PayResource.getInstance(this.mContext).cymg_payment_item_iv);
	 	}
        return goodsIconImg;
    }

    /**
     * @return the goodsPriceTv
     */
    public TextView getGoodsPriceTv() {
	 	if (goodsPriceTv == null) {
	 		goodsPriceTv = (TextView)this.view.findViewById(PayResource.getInstance(this.mContext).cymg_payment_item_price_tv);
	 	}
        return goodsPriceTv;
    }
    
    public MarqueeTextView getmGoodsNameTV() {
   	 	if (mGoodsNameTV == null) {
   	 		mGoodsNameTV = (MarqueeTextView)this.view.findViewById(PayResource.getInstance(this.mContext).cymg_payment_item_name_tv);
   	 	}
   	 	return  mGoodsNameTV;
	}
    
}
