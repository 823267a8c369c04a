package com.caltetia.yaya.module.recreation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.framework.common.base.IBaseFragment;
import com.caltetia.yaya.common.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages and titles come from two parallel lists; getCount follows the fragment
 * list only, so channel items must be supplied in the same order and at least as many.
 */
public class IFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	final private List<IBaseFragment> fragments = new ArrayList<>();
	final private List<ChannelItem> channelItems = new ArrayList<>();
	
	private FragmentManager fragmentManager;

	/**
	 * Instantiates a new i fragment state pager adapter.
	 *
	 * @param fm the fm
	 */
	public IFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
		fragmentManager = fm;
	}

	/**
	 * Replace fragments.
	 *
	 * @param fragments the fragments
	 */
	public void replaceFragments(List<IBaseFragment> fragments) {
		// Old fragments are removed from the FragmentManager before the list is swapped, so stale
		// instances are not kept alive or restored for the new pages.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (IBaseFragment fragment : this.fragments) {
			transaction.remove(fragment);
		}
		// Allowing state loss lets a refresh run even after the host state was saved; the removal
		// may then be lost on restore.
		transaction.commitAllowingStateLoss();

		this.fragments.clear();
		// A null list leaves the adapter empty, with a count of zero.
		if (fragments != null) {
			this.fragments.addAll(fragments);
		}
	}

	/**
	 * Gets the fragments.
	 *
	 * @return the fragments
	 */
	public List<IBaseFragment> getFragments() {
		// Returns the live backing list; changes made through it bypass replaceFragments and skip
		// the fragment removal step.
		return fragments;
	}

	/**
	 * Sets the channel items.
	 *
	 * @param channelItems the new channel items
	 */
	public void setChannelItems(List<ChannelItem> channelItems) {
		this.channelItems.clear();
		if (channelItems != null) {
			this.channelItems.addAll(channelItems);
		}
	}

	/**
	 * Gets the fragment.
	 *
	 * @param position the position
	 * @return the fragment
	 */
	public IBaseFragment getFragment(int position) {
		// Positions at or past the count give null instead of throwing; negative positions still
		// throw.
		return position >= getCount() ? null : fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return fragments.size();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// channelItems is final and never null, so a position with no matching channel item throws
		// instead of returning the empty title.
		return channelItems == null ? "" : channelItems.get(position).getPageTitle();
	}

	/**
	 * Gets the channel item.
	 *
	 * @param position the position
	 * @return the channel item
	 */
	public ChannelItem getChannelItem(int position) {
		return channelItems == null ? null : channelItems.get(position);
	}

}
