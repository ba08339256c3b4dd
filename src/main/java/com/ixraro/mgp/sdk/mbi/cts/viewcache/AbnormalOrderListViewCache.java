/*
 * Caches the three TextViews of one list row so each findViewById runs at most once per holder.
 * setView stores the row's root view, and each getter looks up its TextView by a CtsResource id on
 * its first call, then returns the stored reference. setView must come before any getter, because
 * a lookup on a null mView throws.
 */
package com.ixraro.mgp.sdk.mbi.cts.viewcache;

import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.cts.id.CtsResource;

public class AbnormalOrderListViewCache
{
    private View mView;
    private TextView mDateTV;
    private TextView mAmountTV;
    private TextView mStateTV;
    
    private CtsResource mResource=CtsResource.getInstance(null);
    
    /**
     * Setting a different view later does not reset TextViews already found, so they keep pointing
     * into the first view.
     */
    public void setView(View v){
    	this.mView = v;
    }
    
    public TextView getDateTV()
    {
        if(mDateTV == null)
        {
            mDateTV = (TextView) mView
            .findViewById(mResource.mgp_onlineserver_custom_dialog_list_item_date_TextView);
        }
        return mDateTV;
    }

    public TextView getAmountTV()
    {
        if(mAmountTV == null)
        {
            mAmountTV = (TextView) mView
            .findViewById(mResource.mgp_onlineserver_custom_dialog_list_item_amount_TextView);
        }
        return mAmountTV;
    }

    public TextView getStateTV()
    {
        if(mStateTV == null)
        {
            mStateTV = (TextView) mView
            .findViewById(mResource.mgp_onlineserver_custom_dialog_list_item_state_TextView);
        }
        return mStateTV;
    }

}
