/*
 * Switches between fragments stacked in one container by showing the chosen one and hiding the
 * rest. The constructor adds every fragment hidden and then selects index 0, so the list must not
 * be empty. currentTab keeps the last selected index for the two getters.
 */
package app.tab.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentTabSwitcher {
    private FragmentManager mFragmentManager;
    private int containerId;
    private ArrayList<Fragment> mFragments;
    private int currentTab;

    public FragmentTabSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragmentArray) {
        this.mFragmentManager = fragmentManager;
        this.containerId = containerId;
        this.mFragments = fragmentArray;

        initTabs();
    }

    private void initTabs() {
        for(Fragment fragment:this.mFragments){
            // Each fragment gets its own committed transaction that adds it to the container and
            // hides it at once.
            this.mFragmentManager.beginTransaction().add(this.containerId, fragment).hide(fragment).commit();
        }

        selectTab(0);
    }

    public void selectTab(int position) {
        // One transaction per fragment; only the fragment at position is shown and all others are
        // hidden.
        for(int i = 0; i < mFragments.size(); i++){
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }

        // Stored without a range check; getCurrentFragment indexes the list with it directly.
        currentTab = position;
    }

    public int getCurrentTab(){
        return this.currentTab;
    }

    public Fragment getCurrentFragment(){
        return this.mFragments.get(this.currentTab);
    }

}
