/*
 * Stores a user's collected content as ContentBean rows through the DbCollectInfo base. addCollect
 * reports a "collects" event before inserting. The list reads reverse the order that the query
 * returns. Failures are printed and turned into false, null, 0 or an empty list, depending on the
 * method.
 */
package app.dao;

import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.logic.db.DbCollectInfo;
import com.caltetia.yaya.logic.db.DbSession;
import com.wbtech.ums.UmsAgent;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 内容收藏dao
 */
public class ContentCollectDao extends DbCollectInfo {

    public ContentCollectDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 添加
     */
    public boolean addCollect(ContentBean bean) {
        boolean flag = false;
        // The event is sent before the insert, so it is reported even when the insert fails.
        UmsAgent.b(YaYaApliction.getInstance(), "collects", "1", bean.id);
        try {
            insert(bean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除
     */
    public boolean removeCollect(ContentBean bean) {
        boolean flag = false;
        try {
            // delete uses the bean's key, so the bean must come from, or match, a stored row.
            delete(bean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据内容id删除
     */
    public boolean removeByContentId(long id) {
        boolean flag = false;
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();
            // Matches on Id alone, so collects with this id are removed for every uid.
            queryBuilder.where(DbCollectInfo.Properties.Id.eq(id));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 判断内容是否已收藏
     */
    public boolean isCollected(long id) {
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();
            queryBuilder.where(DbCollectInfo.Properties.Id.eq(id));
            // If two rows share the id, unique() throws and the method returns false.
            ContentBean contentBean = queryBuilder.unique();
            if (contentBean != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据用户获得内容收藏列表（倒序）
     */
    public List<ContentBean> getCollectsByUser(long uid) {
        List<ContentBean> list = null;
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();
            queryBuilder.where(DbCollectInfo.Properties.Uid.eq(uid));
            list = queryBuilder.list();
            if (list != null) {
                // Reverses the list in place after loading. No orderBy is set on the query.
                Collections.reverse(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the result is null, not an empty list, so callers must check for
            // null.
            list = null;
        }
        return list;
    }

    /**
     * 获得内容收藏列表（倒序）
     */
    public List<ContentBean> getAll() {
        List<ContentBean> list = null;
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();
            list = queryBuilder.list();
            if (list != null) {
                Collections.reverse(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 根据用户获得总数
     */
    public int countByUser(long uid) {
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();
            queryBuilder.where(DbCollectInfo.Properties.Uid.eq(uid));
            // Counts by loading all matching rows and taking the list size.
            List<ContentBean> list = queryBuilder.list();
            if (list != null) {
                return list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得总数
     */
    public int getCollectCount() {
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();

            List<ContentBean> list = queryBuilder.list();
            if (list != null) {
                return list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得收藏id列表
     */
    public List<Long> getAllIds() {
        // Always returns a non-null list. It is empty when there are no rows or on error.
        List<Long> ids = new ArrayList<Long>();
        try {
            QueryBuilder<ContentBean> queryBuilder = queryBuilder();
            List<ContentBean> listBean = queryBuilder.list();
            if (listBean != null && !listBean.isEmpty()) {
                for (ContentBean bean : listBean) {
                    ids.add(bean.id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
