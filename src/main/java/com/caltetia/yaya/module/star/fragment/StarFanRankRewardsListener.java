/*
 * Handles the fan rewards request for StarFanRankFragment and owns rankLoaded: the flag is
 * cleared, with progress shown, at start and set on a result or an error before tryFinishLoading.
 * From a FanInfoParser result it always keeps growUpMethodUrl as the fragment's rankTip. It hands
 * the parser to the rank adapter only when the praise list has entries.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.PraiseBean;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

import java.util.List;

class StarFanRankRewardsListener extends DefaultServiceListener {
    final StarFanRankFragment fragment;

    StarFanRankRewardsListener(StarFanRankFragment fragment) {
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
        fragment.rankLoaded = false;
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object object, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionResult(types, object, object1);
        if ((object1 instanceof FanInfoParser)) {
            FanInfoParser parser = (FanInfoParser) object1;
            // rankTip is taken before the list check, so it updates even when there are no
            // rewards, and the log line below can show it.
            fragment.rankTip = parser.growUpMethodUrl;

            List<PraiseBean> rewards = parser.praiseList;
            if ((rewards == null) || (rewards.isEmpty())) {
                Logger.e("Fan rewards is empty, reward url = %s", new Object[]{fragment.rankTip});
            } else {
                // setRewards receives the whole parser, not only the praise list that was checked.
                fragment.rankAdapter.setRewards(parser);
            }
        }
        // rankLoaded is set for every accepted result, including an empty or wrong-shaped payload.
        fragment.rankLoaded = true;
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
        fragment.rankLoaded = true;
        // On an error the failing position is kept in startPosition, where a result resets it to
        // 0.
        fragment.startPosition = position;
        fragment.tryFinishLoading();
    }
}
