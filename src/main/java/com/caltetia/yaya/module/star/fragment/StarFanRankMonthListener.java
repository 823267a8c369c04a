/*
 * Handles the monthly fan-rank list for StarFanRankFragment. On a DateParser result it numbers the
 * ranks, uses the first one as the header, inserts the whole list at the top of the rank adapter
 * and then starts the user-info load. It owns fanListLoaded. On an empty list or an error it also
 * sets userLoaded, because the user-info load is not started on those paths.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.TypedData;

import java.util.Arrays;
import java.util.List;

class StarFanRankMonthListener extends DefaultServiceListener {
    final StarFanRankFragment fragment;

    StarFanRankMonthListener(StarFanRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(ServiceListener.ActionTypes types, Object object) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onAction(types, object);
        // Progress is shown and the flag cleared together, so the flag is false while this list is
        // pending.
        fragment.progressLayout.show();
        fragment.fanListLoaded = false;
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes types, Object object, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionResult(types, object, object1);
        if ((object1 instanceof DateParser)) {
            List ranks = ((DateParser) object1).monthIndexList;
            // A null or empty list produces no header, no rows and no user-info request, so
            // userLoaded is marked done here.
            if ((ranks == null) || (ranks.isEmpty())) {
                Logger.e("Month ranks is empty");
                fragment.userLoaded = true;
                fragment.tryFinishLoading();
            } else {
                // ranks are numbered from 1 in list order
                int rankLength = ranks.size();
                for (int i = 0; i < rankLength; i++) {
                    // Each element is cast to FanPraiseInfo, so the list must hold only that type.
                    // The rank is written into the bean itself.
                    FanPraiseInfo praiseInfo = (FanPraiseInfo) ranks.get(i);
                    praiseInfo.rank = (i + 1);
                }
                // The header shows the top entry, which is also the first of the rows inserted
                // below.
                fragment.rankAdapter.setHeader(new TypedData(1862270991, ranks.get(0)));
                fragment.rankAdapter.addItemsAt(0, Arrays.asList((BaseBean[]) ranks.toArray(new BaseBean[rankLength])));
                // The user-info load starts only after the rows are in place, and only on this
                // branch.
                fragment.loadUserInfo();
            }
        }
        // fanListLoaded is set for every accepted result, including an empty list.
        fragment.fanListLoaded = true;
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
        // An error also marks userLoaded, because the user-info load chained from a successful
        // result never starts.
        fragment.userLoaded = true;
        fragment.fanListLoaded = true;
        fragment.startPosition = position;
        fragment.tryFinishLoading();
    }
}
