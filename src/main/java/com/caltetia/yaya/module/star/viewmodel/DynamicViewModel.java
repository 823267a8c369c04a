/*
 * Fetches a star's fan-area data through the StarService and turns the answers into
 * DynamicCallback calls. Each load stores its callback and passes this object as the listener, so
 * every answer returns through onActionResult or onActionError, which branch on the action type.
 * The callback and page index are single fields, so whatever the latest load set is what the next
 * answer reports to.
 */
package com.caltetia.yaya.module.star.viewmodel;

import com.caltetia.yaya.common.base.BaseViewModel;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PostsGroup;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.ArrayList;
import java.util.List;

import app.AppManager;
import app.service.StarService;

/**
 * 粉丝区的数据：明星的圈子、粉丝动态（每页10条）和粉丝秀，结果交给DynamicCallback
 */
public class DynamicViewModel extends BaseViewModel {

    private DynamicCallback callback;
    private int pageIndex;

    private StarService service() {
        return AppManager.getInstance().getConfigManager().getStarHomeService();
    }

    public void loadStarInfo(Star star, DynamicCallback callback) {
        this.callback = callback;
        service().loadRingDetail(star.ringId, false, this);
    }

    /**
     * @param refresh 刷新（从头取）还是接着lastId加载更多
     * @param sortType 排序：1最新回复，2最新发帖，3精华
     */
    public void loadDynamics(Cache cache, long starId, boolean refresh, long lastId, int pageIndex, int sortType,
                             DynamicCallback callback) {
        this.callback = callback;
        this.pageIndex = pageIndex;
        callback.onLoadStart(pageIndex);
        // A refresh sends lastId 0 and mode 1 whatever lastId was given; a load-more sends the
        // given lastId and mode 2. The page size of 10 is the number the has-more test in
        // onActionResult compares against.
        service().queryFanDynamics(starId, refresh ? 0L : lastId, 10, refresh ? 1 : 2, null, this);
    }

    public void loadShowMap(long starId, DynamicCallback callback) {
        this.callback = callback;
        service().loadShowMapList(starId, 1, null, this);
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes action, Object param, Object result) {
        super.onActionResult(action, param, result);
        if (action == ServiceListener.ActionTypes.TYPE_STARHOME_FUN_DYNAMIC && callback != null) {
            List<Dynamic> list = new ArrayList<Dynamic>();
            // A missing or differently typed result still counts as a success with zero items.
            if (result instanceof DynamicListResponse && ((DynamicListResponse) result).fanDynamicList != null) {
                list.addAll(((DynamicListResponse) result).fanDynamicList);
            }
            Dynamic.initFanDynamic(list);
            // The last item's id is the cursor for the next load-more, e.g. ids 31 down to 22 give
            // 22; an empty page gives 0.
            long lastId = list.isEmpty() ? 0L : list.get(list.size() - 1).id;
            // Has-more means a full page: 10 items give true, 7 give false.
            callback.onLoadSuccess(pageIndex, list.size(), list, new ArrayList<PostsGroup>(), lastId,
                    list.size() >= 10, false);
        } else if (action == ServiceListener.ActionTypes.TYPE_STAR_FAN_SHOW_MAP && callback != null) {
            // The show map's items are no dynamics: the callback only learns that the map has loaded.
            callback.onListLoaded(new ArrayList<Dynamic>());
        }
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes action, int errorCode, String errorMessage, Object param) {
        super.onActionError(action, errorCode, errorMessage, param);
        // Only the fan-dynamics request reports errors to the callback.
        if (action == ServiceListener.ActionTypes.TYPE_STARHOME_FUN_DYNAMIC && callback != null) {
            callback.onLoadError(errorCode, errorMessage);
        }
    }
}
