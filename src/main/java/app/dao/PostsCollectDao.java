/*
 * Stores collected posts as Dynamic rows through greenDAO. add and delete return false when an
 * exception occurs and true otherwise. contains and queryAll have no catch, so a query failure
 * reaches the caller.
 */
package app.dao;

import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.logic.db.DbDynamic;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * 收藏的帖子dao，按帖子id存取
 */
public class PostsCollectDao extends DbDynamic {

    public PostsCollectDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /**
     * A failed insert, such as one the table's constraints reject, returns false.
     */
    public boolean add(Dynamic dynamic) {
        try {
            insert(dynamic);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按帖子id删除
     */
    public boolean delete(long postsId) {
        try {
            // Deletes every row with this post id, and returns true even when there was none.
            queryBuilder().where(DbDynamic.Properties.Id.eq(postsId)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean contains(long postsId) {
        return queryBuilder().where(DbDynamic.Properties.Id.eq(postsId)).count() > 0;
    }

    /**
     * 按收藏先后，新收藏的在前
     */
    public List<Dynamic> queryAll() {
        return queryBuilder().orderDesc(DbDynamic.Properties.DbId).list();
    }
}
