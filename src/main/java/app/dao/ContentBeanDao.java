/*
 * Reads and writes ContentBean rows through greenDAO query builders on top of the DbContentBean
 * base. Rows are matched by uid, id and CategoryId. IsIndex equal to 1 marks the home recommended
 * area, and reads are ordered by StartIndex descending. Each method prints and swallows
 * exceptions, so callers get false, null or 0 instead of a throw.
 */
package app.dao;

import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.logic.db.DbContentBean;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ContentBeanDao extends DbContentBean {

    public ContentBeanDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 批量插入
     */
    public boolean addAll(List<ContentBean> dataList) {
        // Returns true for any non-empty list, whatever each add returns. Rows that add rejects or
        // fails to insert are silently skipped. Null or empty input returns false.
        boolean flag = false;
        if (dataList != null && dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                this.add(dataList.get(i));
            }
            return true;
        }
        return flag;
    }

    /**
     * 添加
     */
    public boolean add(ContentBean contentData) {
        boolean flag = false;
        // Rows with infoType 0 or startIndex 0 are rejected without touching the database.
        if (contentData.infoType == 0 || contentData.startIndex == 0) {
            return flag;
        }
        try {
            // An insert error, such as a constraint failure, is caught, and the method returns
            // false.
            insert(contentData);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据 uid, id, 类型 删除
     */
    public boolean removeByKey(long uid, long id, int type) {
        boolean flag = false;
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            // greenDAO joins several where conditions with AND. The type argument is compared with
            // the CategoryId column.
            queryBuilder.where(DbContentBean.Properties.Uid.eq(uid), DbContentBean.Properties.Id.eq(id), DbContentBean.Properties.CategoryId.eq(type));
            // The delete runs as one SQL statement. Entities already loaded into greenDAO's
            // identity scope are not detached by it.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据类型删除
     */
    public boolean removeByType(long type) {
        boolean flag = false;
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            queryBuilder.where(DbContentBean.Properties.CategoryId.eq(type));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 清除推荐区内容
     */
    public boolean clearRecommended() {
        boolean flag = false;
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            // Deletes every recommended row in all categories, with no user filter.
            queryBuilder.where(DbContentBean.Properties.IsIndex.eq(1));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据type获得数据，不足4条时返回null
     */
    public List<ContentBean> getByType(long type) {
        List<ContentBean> list = null;
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            queryBuilder.where(DbContentBean.Properties.CategoryId.eq(type));
            // Up to the 10 highest StartIndex rows are returned. Fewer than 4 matches give null.
            // For example, 3 rows give null and 4 rows give a list of 4. Null is also returned on
            // error.
            queryBuilder.orderDesc(DbContentBean.Properties.StartIndex);
            queryBuilder.limit(10);
            list = queryBuilder.list();
            if (list == null || list.size() < 4) {
                list = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获得首页推荐区的数据
     */
    public List<ContentBean> getRecommended() {
        List<ContentBean> list = null;
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            queryBuilder.where(DbContentBean.Properties.IsIndex.eq(1));
            queryBuilder.orderDesc(DbContentBean.Properties.StartIndex);
            queryBuilder.limit(10);
            // Unlike getByType, there is no minimum count, so this can return an empty list.
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获得数量
     */
    public long countByType(long type) {
        long count = 0;
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            // The filter is on CategoryId, matching the parameter name.
            queryBuilder.where(DbContentBean.Properties.CategoryId.eq(type));
            // The count is computed in SQL without loading the rows.
            count = queryBuilder.buildCount().count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 更新浏览数
     */
    public void updateBrowseCount(long rowId, int browseCount) {
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            queryBuilder.where(DbContentBean.Properties.RowId.eq(rowId));
            // unique() throws if more than one row has this RowId. The exception is caught, and
            // nothing is updated.
            ContentBean contentBean = queryBuilder.unique();
            if (contentBean != null) {
                // Only browseCount changes. The other fields are written back as they were read.
                contentBean.browseCount = browseCount;
                update(contentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新标记、评论数和点赞数
     */
    public void updateStats(long rowId, int flag, int commentCount, int praiseCount) {
        try {
            QueryBuilder<ContentBean> queryBuilder = this.queryBuilder();
            queryBuilder.where(DbContentBean.Properties.RowId.eq(rowId));
            ContentBean contentBean = queryBuilder.unique();
            if (contentBean != null) {
                contentBean.flag = flag;
                contentBean.commentCount = commentCount;
                contentBean.praiseCount = praiseCount;
                update(contentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
