/*
 * Feeds a ViewPager with fragments over a count that can be far larger than the real number of
 * items, so paging appears endless. Fragments live in a map keyed by pager position. destroyItem
 * saves a fragment's state under its position and drops it, and instantiateItem rebuilds it from
 * getItem with that state. Adds and removes gather in one transaction between the pager's update
 * calls and are committed in finishUpdate. saveState and restoreState carry both maps across
 * recreation.
 */
package com.caltetia.yaya.common.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * getCount() doesn't return real count of fragments.
 * */
public abstract class InfiniteFragmentStatePagerAdapter extends PagerAdapter {
    private static final String TAG = "InfiniteFragmentStatePagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    /**
     * Opened lazily by the first add or remove of an update and cleared in finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;

    /**
     * Both maps are keyed by raw pager position, not by item index. A destroyed position keeps its
     * saved state and maps to null in fragments.
     */
    private Map<Integer, Fragment.SavedState> savedStates = new HashMap<>();
    private Map<Integer, Fragment> fragments = new HashMap<>();
    private Fragment mCurrentPrimaryItem = null;

    public InfiniteFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached fragment at this position is returned instead of being rebuilt.
        Fragment f = fragments.get(position);
        if (f != null) {
            return f;
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // getItem receives the raw position, which with more than one item can be anywhere up to
        // Integer.MAX_VALUE.
        Fragment fragment = getItem(position);
        Logger.d("Adding item #" + position + ": f=" + fragment);
        Fragment.SavedState fss = savedStates.get(position);
        if (fss != null) {
            // Restores the state saved when this position was last destroyed, before the fragment
            // is added.
            fragment.setInitialSavedState(fss);
        }
        // New fragments start hidden from the menu and marked not visible; setPrimaryItem turns
        // both on for the current page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(position, fragment);
        mCurTransaction.add(container.getId(),  fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Logger.d("Removing item #" + position + ": f=" + object + " v=" + ((Fragment) object).getView());
        // State is captured before removal so a later instantiateItem for the same position can
        // restore it. Putting null keeps the key while making the position count as empty.
        savedStates.put(position, mFragmentManager.saveFragmentInstanceState(fragment));
        fragments.put(position, null);

        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Moves the menu visibility and the visible hint from the old primary page to the new one
        // only when the page actually changes. Null is allowed on either side.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Committed allowing state loss and then run at once, so added fragments have views by
            // the time the pager matches them in isViewFromObject.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment owns a page when its root view is that page.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Saved states go under s plus the position and live fragments under f plus the position,
        // such as s7 and f7; restoreState parses the number after the first letter. The method
        // returns null when there is nothing to keep.
        if (savedStates.size() > 0) {
            state = new Bundle();
            for (int key : savedStates.keySet()) {
                state.putParcelable("s" + key, savedStates.get(key));
            }
        }
        for (int key : fragments.keySet()) {
            Fragment f = fragments.get(key);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String keyVal = "f" + key;
                mFragmentManager.putFragment(state, keyVal, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable data, ClassLoader loader) {
        if (data != null) {
            Bundle bundle = (Bundle)data;
            bundle.setClassLoader(loader);
            // Both maps are rebuilt only from the bundle. The s keys are read first, then the
            // fragments under the f keys are fetched back from the manager.
            savedStates.clear();
            fragments.clear();
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("s")) {
                    int index = Integer.parseInt(key.substring(1));
                    savedStates.put(index, (Fragment.SavedState) bundle.getParcelable(key));
                }
            }
            keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    // A fragment the manager can't find is logged, and its position is treated as
                    // empty, to be rebuilt from getItem.
                    if (f != null) {
                        f.setMenuVisibility(false);
                        fragments.put(index, f);
                    } else {
                        Logger.e("Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public final int getCount() {
        int realCount = getItemCount();
        // More than one item reports Integer.MAX_VALUE pages. Zero or one item reports the real
        // count, so a single page doesn't scroll.
        return realCount > 1 ? Integer.MAX_VALUE : realCount;
    }

    /**
     * Start position near the middle that is a multiple of the item count, or 0 for one item or less.
     */
    public final int getRealCount() {
        // Starts at Integer.MAX_VALUE / 2 = 1073741823 and steps up until start % count == 0. For
        // 2 items that gives 1073741824; for 3 items 1073741823 already qualifies.
        int realCount = getItemCount(), start = Integer.MAX_VALUE / 2;
        if (realCount > 1) {
            while (start % realCount != 0) {
                start++;
            }
        } else {
            Logger.e("realCount = %d", realCount);
            start = 0;
        }
        return start;
    }

    /**
     * The real number of items, used by getCount and getRealCount.
     */
    public abstract int getItemCount();
}
