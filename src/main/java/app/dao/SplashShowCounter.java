/*
 * Counts how often each id has been shown, using a greenDAO table of ValueCount rows.
 * incrementCount finds a row through findShowById and then either raises its count and updates it
 * or inserts a new row. buildCountSummary reads every row back into one string. All three of these
 * methods catch and print their own exceptions, so a database failure never reaches the caller.
 */
package app.dao;

import com.caltetia.yaya.common.bean.ValueCount;
import com.caltetia.yaya.logic.db.DbSession;
import com.caltetia.yaya.logic.db.DbSplashShow;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 启动统计计数
 */
public class SplashShowCounter extends DbSplashShow {
    public SplashShowCounter(DaoConfig config, DbSession session) {
        super(config, session);
    }

    /**
     * 统计展现信息
     *
     * @return 以逗号分隔的 "值:次数" 列表，无数据时为空串
     */
    public String buildCountSummary() {
        try {
            // Loads every row. For rows (3,2) and (5,1) the loop builds "3:2,5:1," and the
            // trailing comma is cut below, giving "3:2,5:1".
            List<ValueCount> LIST = queryBuilder().list();
            StringBuffer sbf = new StringBuffer();
            if (LIST != null && !LIST.isEmpty()) {
                for (ValueCount vc : LIST) {
                    sbf.append(vc.value + ":" + vc.count).append(",");
                }
            }
            if (sbf.length() > 0) {
                return sbf.substring(0, sbf.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there are no rows or on any exception, including one thrown midway through
        // the loop; in that case the partly built text is dropped.
        return "";
    }

    /**
     * 增加统计
     */
    public void incrementCount(int id) {
        try {
            // findShowById returns null both when no row has this id and when its query throws, so
            // either case leads to the insert branch.
            ValueCount showCount = findShowById(id);
            if (showCount != null) {
                showCount.count++;
                update(showCount);
            } else {
                //首次展现
                insert(new ValueCount(id,1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询已启动信息
     */
    public ValueCount findShowById(int unique) {
        ValueCount vc = null;
        try {
            QueryBuilder<ValueCount> qb = queryBuilder();
            qb.where(Properties.Aid.eq(unique));
            // greenDAO's unique() returns null when nothing matches and throws when several rows
            // match. That throw is caught below, so the caller gets null for that case too.
            vc = qb.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vc;
    }
}
