/*
 * Supplies the two registration pages to a ViewPager, one-key first and phone second, from a fixed
 * array built along with the adapter.
 */
package com.ixraro.mgp.sdk.mbi.account.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixraro.mgp.sdk.mbi.account.ui.CYMGRegistForTelFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.CYMGRegistOnekeyFragment;

/**
 * 注册界面的两页：0 一键注册，1 手机注册。
 * 两页各只建一次，getItem(1) 返回的就是页面上显示的手机注册页。
 */
public class RegisterViewPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] mPages = { new CYMGRegistOnekeyFragment(), new CYMGRegistForTelFragment() };

	public RegisterViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// A position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		return mPages[position];
	}

	@Override
	public int getCount() {
		return mPages.length;
	}
}
