/*
 * Carries one onActionResult call with two result objects to a listener, so that
 * RequestDispatcher.notifyListenerWithData can post it to AppManager.mainHandler for later
 * delivery. The final fields fix the references that are passed on at construction. run assumes a
 * non-null listener, which the dispatcher checks before building one.
 */
package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 数据通知运行器 - 传递双参数结果对象
 */
class DataNotifier implements Runnable {

    final ServiceListener listener;
    final ServiceListener.ActionTypes actionType;
    final Object firstData;
    final Object secondData;
    final RequestDispatcher dispatcher;

    DataNotifier(RequestDispatcher dispatcher, ServiceListener listener,
                 ServiceListener.ActionTypes actionType, Object firstData, Object secondData) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.actionType = actionType;
        this.firstData = firstData;
        this.secondData = secondData;
    }

    @Override
    public void run() {
        listener.onActionResult(actionType, firstData, secondData);
    }
}
