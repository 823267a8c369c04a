/*
 * Carries one onActionError call, with result code, message and data, to a listener.
 * RequestDispatcher.notifyListenerWithResult, and reportNoApi through it, posts this to
 * AppManager.mainHandler only for a non-null listener.
 */
package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 结果通知运行器 - 传递错误码和错误信息
 */
class ResultNotifier implements Runnable {

    final ServiceListener listener;
    final ServiceListener.ActionTypes actionType;
    final int resultCode;
    final String resultMessage;
    final Object data;
    final RequestDispatcher dispatcher;

    ResultNotifier(RequestDispatcher dispatcher, ServiceListener listener,
                   ServiceListener.ActionTypes actionType, int resultCode,
                   String resultMessage, Object data) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.actionType = actionType;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.data = data;
    }

    @Override
    public void run() {
        // For reportNoApi, the code is network.ResultCode.CODE_FAILURE and the data is null.
        listener.onActionError(actionType, resultCode, resultMessage, data);
    }
}
