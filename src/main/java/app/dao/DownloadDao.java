/*
 * A greenDAO dao over DbDownload that stores DownLoadInfo records and adds a save-or-update and a
 * delete by id. Both methods catch and print any exception, so a failed write leaves no sign for
 * the caller.
 */
package app.dao;

import com.caltetia.yaya.logic.db.DbDownload;
import com.caltetia.yaya.logic.db.DbSession;
import com.caltetia.yaya.module.common.download.DownLoadInfo;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * 下载记录dao
 */
public class DownloadDao extends DbDownload {

    public DownloadDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 保存下载状态：已保存的记录（_id不为0）被更新，否则插入
     */
    public void saveOrUpdate(DownLoadInfo info) {
        try {
            insertOrReplace(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按下载id删除记录
     */
    public void deleteById(long id) {
        try {
            // Runs as one bulk DELETE; an id with no row deletes nothing and raises no error.
            queryBuilder().where(DbDownload.Properties.Id.eq(id)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
