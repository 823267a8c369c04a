/*
 * A click handler that opens the fan dynamic composer through SendNoteActivity.startFanDynamic for
 * the fragment's current star, passing its id and realName.
 */
package com.caltetia.yaya.module.star.fragment;

import android.view.View;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.module.common.SendNoteActivity;

class StarFanGroupEditClickListener implements View.OnClickListener {
    final StarFanGroupFragment fragment;

    StarFanGroupEditClickListener(StarFanGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.i("edit class");
        // With a null star the click only logs an error and opens nothing.
        if (fragment.star != null) {
            SendNoteActivity.startFanDynamic(fragment.getActivity(), fragment.star.id, fragment.star.realName, 0);
        } else {
            Logger.e("use cache data, mstar = null");
        }
    }
}
