/*
 * Swipe menu click handler for the collected posts list. It is the first half of a two-step delete
 * whose second half is PostsDeleteConfirmListener.
 */
package com.caltetia.yaya.module.my.fragment;

import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;

/**
 * The single menu button (index 0) deletes the row: the row is remembered and the delete is
 * confirmed first.
 */
class PostsMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CollectPostsFragment fragment;

    PostsMenuItemClickListener(CollectPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (index == 0) {
            // The position is stored before the dialog opens because the confirm listener reads
            // deletePosition later instead of receiving it; other indexes do nothing.
            fragment.deletePosition = position;
            fragment.showDeleteConfirm();
        }
        // false lets the menu close after the click.
        return false;
    }
}
