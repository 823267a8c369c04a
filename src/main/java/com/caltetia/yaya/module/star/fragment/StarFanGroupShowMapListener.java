/*
 * Loads the show-map items for StarFanGroupFragment and appends them to its adapter. It owns
 * userLoaded in the same way as the other fan-group listeners: the flag is cleared when the task
 * starts and set after a result or an error, and tryFinishLoading follows in both cases. A result
 * that is not an ItemListParser, or that carries a null or empty list, adds nothing but still
 * completes the load.
 */
package com.caltetia.yaya.module.star.fragment;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.parser.ItemListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;

import java.util.Arrays;
import java.util.List;

class StarFanGroupShowMapListener extends DefaultServiceListener {
    final StarFanGroupFragment fragment;

    StarFanGroupShowMapListener(StarFanGroupFragment fragment) {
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
        if ((object1 instanceof ItemListParser)) {
            List list = ((ItemListParser) object1).getItems();
            if ((list != null) && (!list.isEmpty())) {
                Logger.d("add show map count = %d", new Object[]{Integer.valueOf(list.size())});
                // The raw list is copied into a BaseBean array and wrapped again so appendItems
                // receives a typed list. An element that is not a BaseBean would raise
                // ArrayStoreException here.
                fragment.adapter.appendItems(Arrays.asList((BaseBean[]) list.toArray(new BaseBean[list.size()])));
            } else {
                Logger.e("no show map data");
            }
        }
        // These steps run for every accepted result, including an ignored payload, so userLoaded
        // is always set again.
        fragment.startPosition = 0;
        fragment.userLoaded = true;
        fragment.tryFinishLoading();
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes types, int startPosition, String o, Object object1) {
        if (!super.isUserKey(fragment.pageId)) {
            Logger.f("invalid task %s", new Object[]{types.toString()});
            return;
        }

        super.onActionError(types, startPosition, o, object1);
        Logger.e("get fan show map failed");
        // On an error the failing position is kept in startPosition, where a result stores 0.
        fragment.startPosition = startPosition;
        fragment.userLoaded = true;
        fragment.tryFinishLoading();
    }
}
