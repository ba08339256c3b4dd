package com.ixraro.mgp.sdk.mbi.ui.base;

import android.support.v4.app.Fragment;

/**
 * Base of the SDK's fragments. Subclasses call initData/initEvent themselves from onCreateView.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract void initData();

	protected abstract void initEvent();
}
