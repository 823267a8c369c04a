/*
 * Parses yesterday's bounty records from the "list" array of a successful response into
 * RewardRecord objects. It sends them to the listener under TYPE_YESTERDAY_BOUNTY_DETAIL. onStart
 * does nothing, so the listener hears only the outcome. A non-zero code becomes a failure
 * notification with the server's code and message and a null extra.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.bean.parser.RewardRecord;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import network.HttpResponse;
import network.ResponseCallback;

import java.util.List;

class YesterdayBountyCallback  implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    YesterdayBountyCallback (StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            JsonListParser<RewardRecord> parser = new JsonListParser<RewardRecord>();
            List recordList = parser.parseList(RewardRecord.class, response, "list");
            service.notifyListenerWithData(listener, ActionTypes.TYPE_YESTERDAY_BOUNTY_DETAIL, null, recordList);
        } else {
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_YESTERDAY_BOUNTY_DETAIL, response.code, response.message, null);
        }
    }
}
