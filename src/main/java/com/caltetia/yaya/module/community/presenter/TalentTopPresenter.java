/*
 * Presenter for the talent ranking page that requests the hot ring list from the star-home
 * service. The rings, or an error, are passed to the current view, and nothing is delivered while
 * the view is null.
 */
package com.caltetia.yaya.module.community.presenter;

import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.HotRingDiscussParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;

import app.AppManager;

/**
 * 达人排行：加载热门圈子，每个圈子一页
 */
public class TalentTopPresenter implements ServiceListener {

    /**
     * 显示圈子分页的页面
     */
    public interface View {
        void showRingList(List<HotRing.HotRingInfo> ringList);

        void onManVLoadFailed(int errno, String errmsg);
    }

    /**
     * Nullable: callbacks check it so a detached view gets nothing.
     */
    private View view;

    public TalentTopPresenter(View view) {
        this.view = view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void loadRings() {
        AppManager.getInstance().getConfigManager().getStarHomeService().requestHotRingDiscuss(this);
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object sessionData, Object data) {
        if (view != null && data instanceof HotRingDiscussParser) {
            // hotRings is passed as it is, so the view may receive null. Any other result type is
            // ignored.
            view.showRingList(((HotRingDiscussParser) data).hotRings);
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int code, String message, Object data) {
        // The error is reported through onManVLoadFailed, the same callback name TalentPresenter's
        // view uses.
        if (view != null) {
            view.onManVLoadFailed(code, message);
        }
    }
}
