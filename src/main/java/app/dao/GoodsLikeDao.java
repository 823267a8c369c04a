/*
 * Keeps liked goods as CollectedGoods rows through greenDAO, matched on the Id property. addLike
 * and removeLike report success as a boolean and turn any exception into false. isLiked has no
 * catch, so a query error reaches its caller.
 */
package app.dao;

import com.caltetia.yaya.common.bean.CollectedGoods;
import com.caltetia.yaya.logic.db.DbGoodsInfo;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * 喜欢（收藏）的商品dao
 */
public class GoodsLikeDao extends DbGoodsInfo {

    public GoodsLikeDao(DaoConfig config, DbSession dbSession) {
        super(config, dbSession);
    }

    /**
     * 添加喜欢
     */
    public boolean addLike(CollectedGoods goods) {
        try {
            // A plain insert throws when the table's constraints reject the row, and false is then
            // returned.
            insert(goods);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按商品id取消喜欢
     */
    public boolean removeLike(long id) {
        try {
            // Returns true even when no row had that id, since deleting nothing is no error.
            queryBuilder().where(DbGoodsInfo.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 商品是否已喜欢
     */
    public boolean isLiked(long id) {
        return queryBuilder().where(DbGoodsInfo.Properties.Id.eq(id)).count() > 0;
    }
}
