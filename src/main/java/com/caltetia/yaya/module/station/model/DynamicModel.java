/*
 * Sends each station-page request to the star-home service, looked up from AppManager at call
 * time, and passes the DynamicListener through so the results come back to it.
 */
package com.caltetia.yaya.module.station.model;

import app.AppManager;
import app.service.StarService;

/**
 * 圈子详情页的数据请求：圈子信息、最近成员、是否已加入、动态列表
 */
public class DynamicModel {

    private StarService service() {
        return AppManager.getInstance().getConfigManager().getStarHomeService();
    }

    public void loadStationInfo(long stationId, DynamicListener listener) {
        service().requestStationDetail(stationId, listener);
    }

    public void loadStationFans(long stationId, DynamicListener listener) {
        service().requestStationMembers(stationId, listener);
    }

    public void checkJoin(long userId, long stationId, DynamicListener listener) {
        service().requestStationRole(userId, stationId, listener);
    }

    /**
     * @param refresh 下拉刷新为true，加载更多为false
     * @param lastId  加载更多时列表最后一条的id
     */
    public void loadDynamics(boolean refresh, long stationId, long lastId, int pageNo, DynamicListener listener) {
        // A refresh sends lastId 0 with mode 1, and loading more sends the given lastId with mode
        // 2; pageNo is passed as it is in both cases.
        service().requestStationPosts(stationId, refresh ? 0L : lastId, refresh ? 1 : 2, pageNo, listener);
    }
}
