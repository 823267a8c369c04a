/*
 * Caches channel video lists as Video rows through greenDAO. A list is saved in one transaction
 * and read back newest first, either the whole cache or one channel's rows. Save errors are
 * printed and swallowed, so the caller cannot tell whether the cache was written.
 */
package app.dao;

import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.logic.db.DbListVideo;
import com.caltetia.yaya.logic.db.DbSession;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * 视频列表缓存dao：频道列表最近加载的视频，下次打开时先显示
 */
public class ListVideoDao extends DbListVideo {

    public ListVideoDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 批量保存；replace为true时，同一视频id的旧记录被替换（ID列唯一）
     */
    public void insertAll(List<Video> videos, boolean replace) {
        try {
            if (replace) {
                insertOrReplaceInTx(videos);
            } else {
                // Without replace, a video whose unique ID is already stored makes the insert
                // throw, and the exception ends in the catch below.
                insertInTx(videos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近保存的全部视频（按发布时间倒序）
     */
    public List<Video> getLatestVideos() {
        return queryBuilder().orderDesc(DbListVideo.Properties.publishTime).list();
    }

    /**
     * 某个频道（节目分类）的视频（按发布时间倒序）
     */
    public List<Video> getVideos(long channelId) {
        return queryBuilder().where(DbListVideo.Properties.programId.eq(channelId))
                .orderDesc(DbListVideo.Properties.publishTime).list();
    }
}
