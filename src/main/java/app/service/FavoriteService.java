package app.service;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 收藏服务接口
 */
public interface FavoriteService {
    /**
     * Results arrive through the listener; nothing is returned directly.
     */
    void queryFavorites(int param1, long param2, long param3, int param4, ServiceListener listener);
    void queryFavoritesByType(int favoriteType, ServiceListener listener);

    /**
     * The timestamp is passed in by the caller, not read from the clock here.
     */
    void addFavorite(long objectId, int objectType, int actionType, long timestamp, ServiceListener listener);
    void addFavoriteWithGroup(long objectId, long objectType, int actionType, int param1, ServiceListener listener);
    void queryFavoriteById(long objectId, ServiceListener listener);
    /**
     * Takes the favorite as an untyped object; the implementation decides what it accepts.
     */
    void addFavoriteObject(long objectId, Object favoriteObj, ServiceListener listener);
    void addFavoriteWithNote(long objectId, String param1, String param2, ServiceListener listener);

    /**
     * Bulk removal, selected by object type plus the listed keys.
     */
    void removeFavorites(int objectType, long telecomType, long param1, int param2, int param3, ServiceListener listener);
    void removeFavoriteGroup(long objectId, long param1, int actionType, ServiceListener listener);
    void removeFavoriteItem(long objectId, long param1, ServiceListener listener);
    void removeFavorite(long objectId, ServiceListener listener);
    void removeFavoriteObject(long objectId, Object favoriteObj, ServiceListener listener);
    void removeFavoriteWithNote(long objectId, String param1, String param2, ServiceListener listener);
    void removeFavoritesByKey(String param1, long param2, long param3, int param4, int param5, ServiceListener listener);

    /**
     * Reports whether objectId is already a favorite through the listener.
     */
    void checkFavorite(long objectId, ServiceListener listener);
    void cancelFavorite(long objectId, ServiceListener listener);
    void restoreFavorite(long objectId, ServiceListener listener);

    void loadFavorites(ServiceListener listener);
    void clearFavorites(ServiceListener listener);
    void syncFavorites(ServiceListener listener);
    void refreshFavorites(ServiceListener listener);

    /**
     * Moves a favorite to the target given by param1, with actionType selecting the operation.
     */
    void moveFavorite(long objectId, long param1, int actionType, ServiceListener listener);

    void queryFavoritesByKey(String param1, long param2, long param3, int param4, int param5, ServiceListener listener);
    void queryFavoritesByName(String param1, String param2, long param3, String param4, ServiceListener listener);
    void queryFavoritesByTwoKeys(String param1, String param2, ServiceListener listener);
}
