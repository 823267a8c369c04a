/*
 * Presenter that asks the star-home service for a ring's talents and passes itself as the result
 * listener. Results and errors go to the current view, and nothing is delivered while the view is
 * null, so a late response after setView(null) is dropped.
 */
package com.caltetia.yaya.module.community.presenter;

import com.caltetia.yaya.common.bean.parser.TalentCommendParser;
import com.caltetia.yaya.common.listener.ServiceListener;

import app.AppManager;
import callbacks.TalentRefreshListener;

/**
 * 加载一个圈子的达人，结果交给页面；页面销毁后setView(null)，迟到的结果不再交出
 */
public class TalentPresenter implements ServiceListener {

    /**
     * 显示达人的页面
     */
    public interface View extends TalentRefreshListener {
    }

    /**
     * Nullable: every callback checks it before use.
     */
    private TalentRefreshListener view;

    public TalentPresenter(TalentRefreshListener view) {
        this.view = view;
    }

    /**
     * Passing null detaches the view; the request already sent is not cancelled.
     */
    public void setView(TalentRefreshListener view) {
        this.view = view;
    }

    public void loadTalents(long ringId) {
        // This presenter is the listener, so the service reports back through onActionResult or
        // onActionError.
        AppManager.getInstance().getConfigManager().getStarHomeService().requestRingTalents(ringId, this);
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object sessionData, Object data) {
        if (view == null) {
            return;
        }
        // The users are shown only when the parser has a list. Any other result still ends the
        // refresh as successful.
        if (data instanceof TalentCommendParser && ((TalentCommendParser) data).userList != null) {
            view.showManVUsers(((TalentCommendParser) data).userList);
        }
        view.finishRefresh(true);
    }

    @Override
    public void onActionError(ActionTypes actionType, int code, String message, Object data) {
        if (view == null) {
            return;
        }
        // On error the view gets the failure, then the error tip, then the refresh end, in that
        // order.
        view.onManVLoadFailed(code, message);
        view.showErrorTip(code, message);
        view.finishRefresh(false);
    }
}
