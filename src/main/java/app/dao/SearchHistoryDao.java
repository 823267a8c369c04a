/*
 * Keeps search keywords for each type. saveSearch inserts a (keyword, type) pair or refreshes its
 * time if it already exists. getSearches lists the newest first. clearOldSearches removes entries
 * older than 30 days. Errors are printed and swallowed.
 */
package app.dao;

import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.common.bean.SearchHistory;
import com.caltetia.yaya.logic.db.DbSearchHistory;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryDao extends DbSearchHistory {

    public SearchHistoryDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 添加搜索历史，已存在则更新时间
     */
    public void saveSearch(String keyword, int type) {
        try {
            QueryBuilder<SearchHistory> queryBuilder = queryBuilder();
            queryBuilder.where(DbSearchHistory.Properties.Keyword.eq(keyword),
                    DbSearchHistory.Properties.Type.eq(type));
            // At most one row per keyword and type is expected. A duplicate makes unique() throw,
            // and then nothing is saved.
            SearchHistory searchHistory = queryBuilder.unique();
            if (searchHistory != null) {
                // Refreshing the time moves an existing keyword to the top of getSearches instead
                // of adding a second row.
                searchHistory.time = DateUtils.getTimeMillis();
                update(searchHistory);
            } else {
                insert(new SearchHistory(keyword, type, DateUtils.getTimeMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除搜索历史
     */
    public void removeSearch(String keyword, int type) {
        try {
            QueryBuilder<SearchHistory> queryBuilder = queryBuilder();
            queryBuilder.where(DbSearchHistory.Properties.Keyword.eq(keyword),
                    DbSearchHistory.Properties.Type.eq(type));
            SearchHistory searchHistory = queryBuilder.unique();
            if (searchHistory != null) {
                // A missing entry is ignored without error.
                delete(searchHistory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得历史搜索列表
     */
    public List<SearchHistory> getSearches(int type) {
        List<SearchHistory> list = null;
        try {
            QueryBuilder<SearchHistory> queryBuilder = queryBuilder();
            queryBuilder.where(DbSearchHistory.Properties.Type.eq(type));
            queryBuilder.orderDesc(DbSearchHistory.Properties.Time);
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清除一个月前的历史搜索
     */
    public void clearOldSearches(int type) {
        try {
            QueryBuilder<SearchHistory> queryBuilder = queryBuilder();
            // 30 * 24 * 60 * 60 * 1000L = 2,592,000,000 ms. The L makes the product a long. As an
            // int it would overflow, since the int maximum is about 2,147,483,647.
            queryBuilder.where(DbSearchHistory.Properties.Type.eq(type), DbSearchHistory.Properties.Time.lt(DateUtils.getTimeMillis() - 30 * 24 * 60 * 60 * 1000L));
            List<SearchHistory> list = queryBuilder.list();
            if (list != null && list.size() > 0) {
                // deleteInTx removes all the old entries in one transaction.
                deleteInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
