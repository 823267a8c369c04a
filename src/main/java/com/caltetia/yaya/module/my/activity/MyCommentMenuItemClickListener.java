/*
 * Handles swipe-menu taps in the comment list. Index 0, the only item MyCommentMenuCreator adds,
 * stores the row position in selectedPosition and then calls deleteComment. Other indices do
 * nothing.
 */
package com.caltetia.yaya.module.my.activity;

import com.framework.common.view.swipemenulistview.SwipeMenu;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;

class MyCommentMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyCommentActivity activity;

    MyCommentMenuItemClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0: {
                // deleteComment takes no argument, so the position must be stored before it is
                // called.
                activity.selectedPosition = position;
                activity.deleteComment();
                break;
            }

            default:
                break;
        }

        // Returns false for every index.
        return false;
    }
}
