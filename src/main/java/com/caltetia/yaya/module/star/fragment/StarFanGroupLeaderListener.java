/*
 * Handles the fan leader request of StarFanGroupFragment and owns the fragment's countLoaded flag.
 * When the request starts it clears the flag and shows progress. A result or an error sets the
 * flag again and calls tryFinishLoading. The show-map and dynamic listeners follow the same
 * pattern with their own flags. A returned User is paired with the star and becomes the first
 * adapter row.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.TypedData;

class StarFanGroupLeaderListener extends DefaultServiceListener {
    final StarFanGroupFragment fragment;

    StarFanGroupLeaderListener(StarFanGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ServiceListener.ActionTypes types, Object object) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onAction(types, object);
        // The flag is cleared when the request starts and set again on either outcome, so it is
        // false only while this request is pending.
        fragment.countLoaded = false;
        fragment.progressLayout.show();
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object object, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionResult(types, object, object1);
        if (object1 instanceof User) {
            Logger.d("add fan leader info");
            // The row is inserted at index 0 so the leader header sits above any rows that other
            // loads have already appended.
            TypedData data = new TypedData(1862270987, new StarFanGroupFragment.StarUserPair(fragment.star, (User) object1));
            fragment.adapter.addItemAt(0, data);
        }
        // A result resets startPosition to 0, while the error path stores the failed position
        // instead.
        fragment.startPosition = 0;
        fragment.countLoaded = true;
        fragment.tryFinishLoading();
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes types, int startPosition, String o, Object data) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionError(types, startPosition, o, data);
        Logger.e("get fan leader info failed");
        fragment.startPosition = startPosition;
        // The flag is set on failure too, and no leader row is added.
        fragment.countLoaded = true;
        fragment.tryFinishLoading();
    }
}
