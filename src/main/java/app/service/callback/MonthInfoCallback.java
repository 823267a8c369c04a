/*
 * Turns the month-info reply into a list of YearMonthList.YearMonth for the listener under
 * TYPE_GET_MONTH_INFO. onStart announces the request. onResponse reads the yearMonthVoList array
 * from the data and delivers the list, or delivers the error code and message.
 */
package app.service.callback;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.YearMonthList;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.listener.ServiceListener.ActionTypes;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

class MonthInfoCallback implements ResponseCallback {
    final StarHomeService service;
    final ServiceListener listener;

    MonthInfoCallback(StarHomeService service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        service.notifyListener(listener, ActionTypes.TYPE_GET_MONTH_INFO, null);
    }


    @Override
    public void onResponse(final HttpResponse response) {
        if (response.code == 0){
            final JSONObject json = response.getData();
            List<YearMonthList.YearMonth> list = null;
            // If the data is missing, or yearMonthVoList is absent or JSON null, list stays null
            // and the success still reaches the listener with null data. An empty array is parsed
            // rather than skipped.
            if(json != null && !json.isNull("yearMonthVoList")){
                final JsonListParser<YearMonthList.YearMonth> parser = new JsonListParser<YearMonthList.YearMonth>();
                final List<YearMonthList.YearMonth> result = parser.parseList(YearMonthList.YearMonth.class, JsonUtils.getJsonArray("yearMonthVoList", json));
                list = result;
            }
            service.notifyListenerWithData(listener, ActionTypes.TYPE_GET_MONTH_INFO, null, list);
        }
        else{
            service.notifyListenerWithResult(listener, ActionTypes.TYPE_GET_MONTH_INFO, response.code, response.message, null);
        }
    }
}
