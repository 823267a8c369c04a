package com.caltetia.yaya.module.my.fragment;

import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;

/**
 * Maps a tap on swipe item 0 to the delete confirm dialog for that row.
 */
class CollectInfoMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CollectInfoFragment owner;

    CollectInfoMenuItemListener(CollectInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch(index) {
            case 0:
                // The position is stored before the dialog is shown, because its confirm button runs
                // delete(), which works on the owner's position field.
                this.owner.position = position;
                this.owner.showDeleteDialog();
            // Always returns false, for item 0 as well as any other item.
            default:
                return false;
        }
    }
}
