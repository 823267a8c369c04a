package app.service;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.listener.ServiceListener;

import app.service.callback.YayaApiService;

import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 订单服务接口
 */
public interface OrderService {
    /**
     * Every method delivers its outcome through the given ServiceListener instead of a return
     * value.
     */
    void queryOrders(int orderType, int param1, int param2, long userId, ServiceListener listener);
    void queryOrdersByRange(int orderType, int param1, long param2, int param3, long param4, ServiceListener listener);
    void queryOrderByCode(int orderType, int param1, long userId, String orderCode, int param2, ServiceListener listener);
    void queryOrdersByUser(int orderType, long orderId, long userId, int param1, int param2, ServiceListener listener);
    void queryOrdersByItem(int orderType, long itemId, long userId, long param1, int param2, ServiceListener listener);
    void queryOrderDetail(int orderType, long itemId, long userId, ServiceListener listener);
    void queryOrderByName(int orderType, long param1, long userId, String orderName, ServiceListener listener);

    void queryOrderByName(int orderType, long param1, long userId, String orderName, String orderCode, ServiceListener listener);
    void submitOrder(int orderType, long itemId, long userId, String orderName, String orderCode, long param1, ServiceListener listener);
    void submitOrderWithNote(int orderType, long itemId, long userId, String orderName, String orderCode, long param1, String param2, ServiceListener listener);

    void cancelOrder(int orderType, long itemId, ServiceListener listener);
    /**
     * The amount is in fen, the smallest currency unit, so 12.50 is passed as 1250.
     */
    void payOrder(long orderId, int payType, long amountFen, ServiceListener listener);
    void confirmOrder(long orderId, int param1, ServiceListener listener);
    void refundOrder(long orderId, int param1, String note, ServiceListener listener);
    void rateOrder(long orderId, long userId, int param1, ServiceListener listener);
    void deleteOrder(long orderId, long userId, ServiceListener listener);

    /**
     * The generic post reports its result parsed into beanClass, tagged with actionType.
     */
    void requestData(ServiceListener.ActionTypes actionType, String path, List<NameValuePair> params,
                     Class<? extends BaseBean> beanClass, ServiceListener listener);
    /**
     * data is passed along with the request; how it comes back to the listener depends on the
     * implementation.
     */
    void requestDataWithBody(ServiceListener.ActionTypes actionType, String path, List<NameValuePair> params, Object data,
                             Class<? extends BaseBean> beanClass, ServiceListener listener);
    /**
     * The callback is an extra hook on the request task, alongside the listener.
     */
    void requestDataWithExtra(ServiceListener.ActionTypes actionType, String path, List<NameValuePair> params, Object data,
                                 Class<? extends BaseBean> beanClass, ServiceListener listener, YayaApiService.ResultCallback callback);

    void loadAllOrders(ServiceListener listener);
    void refreshOrders(ServiceListener listener);
    void syncOrders(ServiceListener listener);
    void reloadOrders(ServiceListener listener);
    void archiveOrders(ServiceListener listener);
    void clearOrders(ServiceListener listener);
    /**
     * queryByKey below takes the same arguments plus an int.
     */
    void updateOrderByCode(String param1, long param2, long param3, ServiceListener listener);
    void queryByKey(String param1, long param2, long param3, int param4, ServiceListener listener);
    void updateOrderByText(String param1, ServiceListener listener);
    void updateOrderByThreeKeys(String param1, String param2, String param3, ServiceListener listener);
    void queryByIds(List<String> param1, ServiceListener listener);
    void removeOrder(int orderType, long param1, long param2, ServiceListener listener);
    void removeOrderWithReason(int orderType, long param1, long param2, String param3, ServiceListener listener);
    void closeOrder(int orderType, long orderId, ServiceListener listener);
    void shipOrder(long orderId, int param1, ServiceListener listener);
    void queryByCode(String param1, long param2, long param3, ServiceListener listener);
    void queryByText(String param1, ServiceListener listener);
    void queryByThreeKeys(String param1, String param2, String param3, ServiceListener listener);
    void reviewOrder(int orderType, long orderId, ServiceListener listener);
}
