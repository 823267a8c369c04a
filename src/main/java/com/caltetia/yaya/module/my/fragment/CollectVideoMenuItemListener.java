package com.caltetia.yaya.module.my.fragment;

import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;

/**
 * Maps a tap on swipe item 0 to a delete of that row.
 */
class CollectVideoMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CollectVideoFragment owner;

    CollectVideoMenuItemListener(CollectVideoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch(index) {
            case 0:
                // The position is stored before delete() is called, because delete() works on the
                // owner's position field.
                this.owner.position = position;
                this.owner.delete();
            // Always returns false, for item 0 as well as any other item.
            default:
                return false;
        }
    }
}
