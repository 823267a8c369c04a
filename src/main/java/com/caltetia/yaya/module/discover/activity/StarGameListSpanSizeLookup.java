/*
 * Makes grid items of view type -1024 take two spans and all other items one, matching the
 * full-width rows the list decoration treats separately.
 */
package com.caltetia.yaya.module.discover.activity;

import android.support.v7.widget.GridLayoutManager;

class StarGameListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final StarGameListActivity activity;

    StarGameListSpanSizeLookup(StarGameListActivity _activity) {
        activity = _activity;
    }

    @Override
    public int getSpanSize(int position) {
        if(activity.adapter.getItemViewType(position) == -1024) {
            return 2;
        }
        return 1;
    }

}
