/*
 * Handles the top-fan request of StarFanRankFragment, the first step of a chain of loads. A
 * non-empty DateParser result stores the first FanPraiseInfo as rankInfo, inserts it at adapter
 * index 0, and then starts the statistics and rank-list loads. The listener owns statsLoaded. When
 * there is no top fan or the request fails, it also sets rankLoaded, fanListLoaded and userLoaded.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.TypedData;

import java.util.List;

class StarFanRankOneListener extends DefaultServiceListener {
    final StarFanRankFragment fragment;

    StarFanRankOneListener(StarFanRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ServiceListener.ActionTypes types, Object object) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onAction(types, object);
        fragment.progressLayout.show();
        fragment.statsLoaded = false;
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object object, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        if ((object1 instanceof DateParser)) {
            List rankList = ((DateParser) object1).monthIndexList;
            if ((rankList == null) || (rankList.isEmpty())) {
                // without the top fan the dependent requests are skipped, so mark them done
                Logger.f("No fan rank one ");
                fragment.rankLoaded = true;
                fragment.fanListLoaded = true;
                fragment.userLoaded = true;
            } else {
                // Only the first list element is used, and the rest of the list is ignored here.
                fragment.rankInfo = ((FanPraiseInfo) rankList.get(0));
                fragment.rankAdapter.addItem(0, new TypedData(1862270988, fragment.rankInfo));
                // These follow-up loads start only on this branch, after rankInfo has been stored
                // and added.
                fragment.loadStatistics();
                fragment.loadRankList();
            }
        }
        // statsLoaded is set for every accepted result, whatever the payload.
        fragment.statsLoaded = true;
        fragment.startPosition = 0;
        fragment.tryFinishLoading();
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes types, int position, String o, Object data) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        // An error stops the whole chain, so all four flags are set before tryFinishLoading runs.
        fragment.rankLoaded = true;
        fragment.fanListLoaded = true;
        fragment.userLoaded = true;
        fragment.statsLoaded = true;
        fragment.startPosition = position;
        fragment.tryFinishLoading();
    }
}
