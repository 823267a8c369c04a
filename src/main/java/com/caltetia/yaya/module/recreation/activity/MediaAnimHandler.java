/*
 * Passes the header's join click on to MediaActivity.toggleSubscribe, which picks subscribe or
 * unsubscribe; the class keeps no state of its own.
 */
package com.caltetia.yaya.module.recreation.activity;

import com.caltetia.yaya.module.recreation.view.MediaAnimLayout;

/**
 * The subscribe button of the collapsing media header subscribes or unsubscribes, like the one in
 * the list header.
 */
class MediaAnimHandler implements MediaAnimLayout.JoinClickListener {
    final MediaActivity activity;

    MediaAnimHandler(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinClick() {
        activity.toggleSubscribe();
    }
}
