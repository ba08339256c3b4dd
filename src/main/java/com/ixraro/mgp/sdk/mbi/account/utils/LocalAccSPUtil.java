/*
 * Keeps a history of accounts that have logged in, one entry per account name with its token and
 * login time. The history is stored in the SharedPreferences file "acc" under the key "accs", as
 * text such as "a,t1,200|b,t2,100". The single instance holds the list in memory: initSp loads it,
 * login and delete change it, and each change is sorted newest first and written back in full.
 * initSp must run before any other call, because the list and the preferences start out null.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.entity.HisAccBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * @des 用于管理SP中保存的历史登录账号记录，按登录时间倒序排列
 *
 */
public class LocalAccSPUtil implements Comparator<HisAccBean>{
    private SharedPreferences mSP = null;   //sp使用实例
    private List<HisAccBean> mAccs = null;  //sp中的账号列表
    private static LocalAccSPUtil mAccSPUtil = null;

    private LocalAccSPUtil() {

    }

    /**
     * Lazily creates the one shared instance, and is synchronized so two threads cannot each
     * create one.
     */
    public static synchronized LocalAccSPUtil getInstance(){
        if (mAccSPUtil == null) {
            mAccSPUtil = new LocalAccSPUtil();
        }
        return mAccSPUtil;
    }

    /**
     * @des 初始化SP类，并且获取相关的数据 
     * @param context
     */
    public void initSp(Context context) {
        // Each call drops the in-memory list and rebuilds it from storage.
        mAccs = new ArrayList<HisAccBean>();
        mSP = context.getSharedPreferences("acc", Context.MODE_PRIVATE);
        initAll();
    }
    
    /**
     * @des 记录登录信息 
     * @param bean
     */
    public void login(HisAccBean bean) {
        List<String> accNames = new ArrayList<String>();
        for (HisAccBean m : mAccs) {
            accNames.add(m.getmAcc());
        }

        // Account names are matched exactly. A new name is appended and a known one is replaced at
        // its old position, so no name appears twice, and the final order is set by the sort in
        // save.
        if (!accNames.contains(bean.getmAcc())) {//不相同则直接保存
            mAccs.add(bean);
        }
        else{//相同则替换该项的内容
            int i = accNames.indexOf(bean.getmAcc());
            //删除第i项
            mAccs.remove(i);
            //加入到第i项
            mAccs.add(i, bean);
        }
        save();
    }

    /**
     * @des 得到所有本地账号记录
     * @return 返回本地帐号列表
     */
    public List<HisAccBean> getAll() {
        // Returns the live list, so callers see later changes, and any edits they make are written
        // by the next save.
        return mAccs;
    }

    /**
     * @des 从账号中删除某一项账号
     */
    public void delete(HisAccBean bean) {
        Iterator<HisAccBean> iter = mAccs.iterator();
        while (iter.hasNext()) {
            HisAccBean saved = iter.next();
            // Only the first entry with the same name is removed, and the history is still saved
            // when nothing matches.
            if (TextUtils.equals(saved.getmAcc(), bean.getmAcc())) {
                iter.remove();
                break;
            }
        }
        save();
    }

    //--- 私有方法
    private void initAll() {
        mAccs = new ArrayList<HisAccBean>();
        //得到当前保存的信息
        String accs = mSP.getString("accs", null);
        //若有记录，则将其存入List
        if (accs != null) {
            //分割字符串
            String[] accsMessages = accs.split("\\|");
            for (int i = 0; i < accsMessages.length; i++) {
                String accMsg = accsMessages[i];
                //若为空则跳过
                if (TextUtils.isEmpty(accMsg) || accMsg == null) {
                    continue;
                }
                //分割字符串：账号,token,时间戳
                String[] vs = accMsg.split(",");
                //登录信息
                HisAccBean login = new HisAccBean();
                // Each piece is read as account, token and timestamp, in that order.
                login.setmAcc(vs[0]);
                login.setmToken(vs[1]);
                login.setmTimeStamp(Long.valueOf(vs[2]));
                mAccs.add(login);
            }
            Collections.sort(mAccs, this);
        } else {// 没记录
            return;
        }
    }

    private void save() {
        Collections.sort(mAccs, this);
        StringBuilder sb = new StringBuilder();
        for (HisAccBean login : mAccs) {
            String s = login.getmAcc() + ","
                + login.getmToken() + ","
                + login.getmTimeStamp() + "|";
            sb.append(s);
        }
        // 去掉最后一个|
        if (sb.length() > 1) {
            // Drops the trailing separator so the stored text has no empty last piece.
            sb.deleteCharAt(sb.length() - 1);
        }
        SharedPreferences.Editor e = mSP.edit();
        e.putString("accs", sb.toString());
        e.commit();
    }

    @Override
    public int compare(HisAccBean lhs, HisAccBean rhs) {
        // The arguments are swapped to sort by descending time, so 200 is placed before 100.
        return Long.compare(rhs.getmTimeStamp(), lhs.getmTimeStamp());
    }
}
