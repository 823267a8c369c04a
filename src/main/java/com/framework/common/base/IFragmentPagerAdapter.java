/*
 * Fragment pager adapter over a replaceable list of BaseFragment pages. setFragments removes the
 * old fragments from the manager before swapping the list, and getItemPosition always reports
 * POSITION_NONE, so the pager rebuilds every page after notifyDataSetChanged.
 */
package com.framework.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caltetia.yaya.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class IFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();// 实际页面集合
	private FragmentManager fragmentManager;

	public IFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	public void setFragments(List<BaseFragment> fragments) {
		try {
			if (fragmentManager != null) {
				// Old fragments are removed synchronously with commitNow. Otherwise
				// FragmentPagerAdapter would find them again by its position-based tag and reuse
				// them instead of calling getItem for the new list.
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				for (BaseFragment baseFragment : this.fragments) {
					transaction.remove(baseFragment);
				}
				transaction.commitNowAllowingStateLoss();
			}

			// This runs only if the removal succeeded; any exception above is swallowed and the
			// old list stays in place.
			this.fragments.clear();
			if (fragments != null) {
				this.fragments.addAll(fragments);
			}
		} catch (Exception e) {
		}

	}

	public BaseFragment getFragment(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// 这个方法用来告诉FragmentPagerAdapter的数据集发送了变化。并且重新调用getItem方法来获得新数据集。但是我们重写之后总是返回
		// POSITION_NONE，意味着数据集每次都发生了变化，所以每次都会重新装载。
		return FragmentPagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches by identity against the fragment's root view, which is null until the fragment
		// has created its view.
		return arg0 == ((Fragment) arg1).getView();
	}
}
