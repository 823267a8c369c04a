/*
 * Applies a star picked in the switch popup: the title bar records it and shows its realName, and
 * the fragment's current star changes. Any error view is then hidden and the star data reloaded.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.StarSwitchPopup;

class StarFragmentStarListener implements StarSwitchPopup.OnStarSelectedListener {

    final StarFragment fragment;

    StarFragmentStarListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarSelected(Star star) {
        fragment.titleBar.pushStar(star);
        fragment.currentStar = star;
        fragment.titleBar.getTitleTxt().setText(fragment.currentStar.realName);
        fragment.errorHolder.hide();
        fragment.titleBar.refreshStars();
        fragment.refreshView.setVisibility(View.VISIBLE);
        fragment.refreshStarData();
    }
}
