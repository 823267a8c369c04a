/*
 * Carries one onAction call to a listener so that RequestDispatcher.notifyListener can post it to
 * AppManager.mainHandler and have it run later. The dispatcher builds one only for a non-null
 * listener, which is why run does no null check.
 */
package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 动作回调运行器 - 通过Handler执行动作通知
 * 实现Runnable接口用于Handler.post调度
 */
class ActionNotifier implements Runnable {

    final ServiceListener listener;
    final ServiceListener.ActionTypes actionType;
    final Object data;
    final RequestDispatcher dispatcher;

    ActionNotifier(RequestDispatcher dispatcher, ServiceListener listener,
                   ServiceListener.ActionTypes actionType, Object data) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.actionType = actionType;
        this.data = data;
    }

    @Override
    public void run() {
        listener.onAction(actionType, data);
    }
}
