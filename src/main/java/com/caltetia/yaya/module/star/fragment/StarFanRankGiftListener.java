/*
 * Handles the gift score-rank request for StarFanRankFragment and owns its userLoaded flag. The
 * flag is cleared on start and set on a result or an error, and each time tryFinishLoading
 * follows. A ScoreRank result is tagged with the current star's id and inserted at the front of
 * the rank adapter.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.module.common.DefaultServiceListener;

class StarFanRankGiftListener extends DefaultServiceListener {
    final StarFanRankFragment fragment;

    StarFanRankGiftListener(StarFanRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ServiceListener.ActionTypes types, Object object) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onAction(types, object);
        fragment.userLoaded = false;
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object object, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionResult(types, object, object1);
        if ((object1 instanceof StarRankInfo.ScoreRank)) {
            StarRankInfo.ScoreRank scoreRank = (StarRankInfo.ScoreRank) object1;
            // This requires fragment.star to be set by the time the result arrives. The id is
            // written into the rank before it is added.
            scoreRank.starId = fragment.star.id;
            fragment.rankAdapter.addItem(0, 0, scoreRank);
        }
        // The flag is set for every accepted result, even when the payload is not a ScoreRank.
        fragment.userLoaded = true;
        fragment.startPosition = 0;
        fragment.tryFinishLoading();
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes types, int position, String o, Object data) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionError(types, position, o, data);
        fragment.userLoaded = true;
        // On an error the reported position is stored in startPosition, where a result stores 0.
        fragment.startPosition = position;
        fragment.tryFinishLoading();
    }
}
