/*
 * Receives the start, result and error callbacks of StarDynamicFragment's dynamic-list request and
 * drives the fragment's pull-to-refresh view, progress layout and adapter. Each callback first
 * checks the fragment's pageId with isUserKey and drops the event, with a log line, when that
 * check fails. A result is parsed by the fragment, and the valid count it returns decides whether
 * more pages can be pulled.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

class StarDynamicTaskListener extends DefaultServiceListener {
    final StarDynamicFragment fragment;

    StarDynamicTaskListener(StarDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ServiceListener.ActionTypes types, Object object) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onAction(types, object);
        // The progress layout is shown only for a true Boolean argument. Null, false or a
        // non-Boolean leaves it as it is.
        if ((object instanceof Boolean) && ((Boolean) object).booleanValue()) {
            fragment.progressLayout.show();
        }
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object startPosition, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionResult(types, startPosition, object1);
        // Here startPosition carries the cache flag, not a position. Results of any other shape
        // still pass through super but change nothing on the page.
        if ((startPosition instanceof Boolean) && (object1 instanceof DynamicListResponse)) {
            fragment.refreshView.onRefreshComplete();
            fragment.progressLayout.hide();

            boolean cache = ((Boolean) startPosition).booleanValue();
            DynamicListResponse parser = (DynamicListResponse) object1;
            // Only the first element of the returned counts array is read.
            int[] counts = fragment.parseDynamics(cache, parser);
            int valid = counts[0];
            // Pull-from-end is turned on once any valid item arrives. A count of 0 leaves the
            // current mode unchanged.
            if (valid > 0) {
                fragment.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }

            // fewer than a full page means there is nothing more to load
            if (valid < 10) {
                fragment.refreshView.setNoMoreData(true);
            } else {
                fragment.refreshView.setNoMoreData(false);
            }
        }
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes types, int startPosition, String hint, Object data) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionError(types, startPosition, hint, data);
        fragment.refreshView.onRefreshComplete();
        fragment.progressLayout.hide();
        // Builds a PagedResult from the error position and the adapter's current item count and
        // hands it to addFooterIfEmpty.
        fragment.adapter.addFooterIfEmpty(new PagedResult(startPosition, fragment.adapter.getItemCount(), false, 5));
    }
}
