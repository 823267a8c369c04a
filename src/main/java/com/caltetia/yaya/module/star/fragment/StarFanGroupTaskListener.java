/*
 * Handles the fan-group dynamic list request for StarFanGroupFragment and owns its dynamicLoaded
 * flag, in the same start and finish pattern as the leader and show-map listeners. A result that
 * carries a Boolean cache flag and a DynamicListResponse is parsed by parseFanDynamics. The valid
 * count it returns sets the pull-to-refresh mode and decides whether the footer is removed. Both
 * the result and the error path end by setting the flag and calling tryFinishLoading.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

class StarFanGroupTaskListener extends DefaultServiceListener {
    final StarFanGroupFragment fragment;

    StarFanGroupTaskListener(StarFanGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ServiceListener.ActionTypes types, Object object) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onAction(types, object);
        fragment.dynamicLoaded = false;
        // Progress is shown only when the argument is a Boolean true.
        if ((object instanceof Boolean) && ((Boolean) object).booleanValue()) {
            fragment.progressLayout.show();
        }
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object object, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionResult(types, object, object1);
        if ((object instanceof Boolean) && (object1 instanceof DynamicListResponse)) {
            boolean cache = ((Boolean) object).booleanValue();
            DynamicListResponse parser = (DynamicListResponse) object1;
            // For example, a valid count of 10 enables loading from the end, while 9 disables
            // pulling entirely.
            int valid = fragment.parseFanDynamics(cache, parser);

            // a full page allows loading more
            if (valid >= 10) {
                fragment.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                fragment.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // This also runs when valid is 0: the status row (PagedResult) of the last load goes.
            if (valid >= 0) {
                fragment.adapter.removeFooter();
            }
        }
        // These run for every accepted result, even one of the wrong shape, so dynamicLoaded is
        // set again whatever the payload.
        fragment.startPosition = 0;
        fragment.dynamicLoaded = true;
        fragment.tryFinishLoading();
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes types, int startPosition, String o, Object data) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionError(types, startPosition, o, data);
        // An error keeps the list, mode and footer unchanged and only records the position and
        // finishes the flag.
        fragment.startPosition = startPosition;
        fragment.dynamicLoaded = true;
        fragment.tryFinishLoading();
    }
}
