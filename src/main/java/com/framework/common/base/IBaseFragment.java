/*
 * Abstract fragment base whose only addition is a TAG set to the concrete subclass's canonical
 * name.
 */
package com.framework.common.base;

import android.support.v4.app.Fragment;

/**
 * 框架的 Fragment 基类（IBaseFragmentActivity 切换、转交 onActivityResult 的页面）
 */
public abstract class IBaseFragment extends Fragment {

    public String TAG = getClass().getCanonicalName();
}
