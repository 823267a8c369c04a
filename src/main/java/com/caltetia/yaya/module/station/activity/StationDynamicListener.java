/*
 * Applies station service results to StationDetailActivity. Detail, member and role results update
 * the activity's station object. The post-list result ends loading, stops pull-to-refresh and
 * fills the fan-group adapter. pageNo decides between refresh and append: page 1 cuts the list
 * back to the header before appending, and each non-null list advances pageNo. Only post-list
 * errors are handled, by ending loading and adding an error footer.
 */
package com.caltetia.yaya.module.station.activity;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.module.station.model.DynamicListener;

import java.util.List;

/**
 * 圈子详情页的请求结果：更新圈子信息、成员、角色，把动态放进列表；失败时在列表尾部显示错误提示
 */
class StationDynamicListener implements DynamicListener {

    final StationDetailActivity activity;

    StationDynamicListener(StationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActionResult(ActionTypes actionType, Object sessionData, Object data) {
        switch (actionType) {
            case TYPE_STATION_DETAIL:
                // Only a few fields are copied into the activity's existing station, so the page
                // keeps the same object; a null detail or station changes nothing.
                if (data instanceof Station.StationDetail && ((Station.StationDetail) data).station != null) {
                    Station station = ((Station.StationDetail) data).station;
                    activity.station.setStationDesc(station.stationDesc);
                    activity.station.setLogo(station.logo);
                    activity.station.setPostsCount(station.postsCount);
                    activity.station.setReplyCount(station.replyCount);
                }
                break;
            case TYPE_STATION_MEMBERS:
                // The list is stored without a type check, so a null result sets null members.
                activity.station.setMembers((List) data);
                break;
            case TYPE_STATION_ROLE:
                activity.station.setMyRole((Station.StationRole) data);
                break;
            case TYPE_STATION_POSTS_LIST:
                // loading is cleared so the scroll listener can request the next page again, and
                // the footer is removed before rows are added so it does not end up between them.
                activity.loading = false;
                activity.pullToRefresh.onRefreshComplete();
                activity.fanGroupAdapter.removeFooter();
                if (activity.pageNo == 1) {
                    // 刷新时只留下圈子头部
                    activity.fanGroupAdapter.truncateItems(1);
                }
                List<BaseBean> list = (List<BaseBean>) data;
                // A null list leaves pageNo as it is, so the next load asks for the same page
                // number again.
                if (list != null) {
                    activity.fanGroupAdapter.appendItems(list);
                    activity.pageNo++;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorMessage, Object data) {
        if (actionType == ActionTypes.TYPE_STATION_POSTS_LIST) {
            activity.loading = false;
            activity.pullToRefresh.onRefreshComplete();
            // The PagedResult carries the error code for the footer, and loading is cleared so a
            // retry can start.
            activity.fanGroupAdapter.addFooterIfEmpty(new PagedResult(errorCode, 0, false, 0));
        }
    }
}
