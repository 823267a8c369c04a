/*
 * Packs one parsed result and its message into a Runnable. Its run method hands them to the
 * dispatcher's cacheCallback.onParsed, so the call can be queued and run later.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.BaseBean;

class ResultDeliverTask implements Runnable {
    final GenericParseCallback dispatcher;
    final BaseBean result;
    final String message;

    ResultDeliverTask(GenericParseCallback dispatcher, BaseBean result, String message) {
        this.dispatcher = dispatcher;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        dispatcher.cacheCallback.onParsed(result, message);
    }
}
