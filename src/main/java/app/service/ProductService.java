package app.service;

import com.caltetia.yaya.common.bean.FamousInfo;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 商品服务接口
 */
public interface ProductService {
    /**
     * Each level loads by category id; loadProductMore takes none.
     */
    void loadProductFirst(long categoryId, ServiceListener listener);
    void loadProductSecond(long categoryId, ServiceListener listener);
    void loadProductThird(long categoryId, ServiceListener listener);
    void loadProductFourth(long categoryId, ServiceListener listener);
    void loadProductMore(ServiceListener listener);

    void queryProducts(int param1, long param2, int param3, int param4, ServiceListener listener);
    /**
     * The listener comes before the product object here, unlike most methods.
     */
    void queryProductWithData(long param1, ServiceListener listener, Object productObj);
    void queryProductsByRange(long param1, long param2, long param3, int param4, ServiceListener listener);

    /**
     * Takes a FamousInfo bean together with its id.
     */
    void buyProduct(long famousId, FamousInfo famousInfo, ServiceListener listener);
    void rateProduct(int param1, long param2, long param3, ServiceListener listener);
    void updateProduct(long param1, long param2, long param3, int param4, ServiceListener listener);

    /**
     * Both search and filter take a single keyword string.
     */
    void searchProduct(String keyword, ServiceListener listener);
    void filterProduct(String keyword, ServiceListener listener);
    void recommendProduct(long param1, long param2, ServiceListener listener);
    void requestVideoList(int type, int pageSize, long channelId, long cursor, int loadMode, int isFirst, ServiceListener listener);
    void requestLiveList(ServiceListener listener);
    void requestLivePlaybackList(long lastId, int page, ServiceListener listener);
}
