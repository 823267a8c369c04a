/*
 * Stores collected Video rows through the DbCollectVideo base. Rows are matched by uid, VideoId
 * and ProgramId. addCollect reports a "collects" event with "2" before inserting. List reads
 * reverse the query order. Most methods print and swallow errors, but isCollected lets query
 * exceptions reach the caller.
 */
package app.dao;

import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.logic.db.DbCollectVideo;
import com.caltetia.yaya.logic.db.DbSession;
import com.wbtech.ums.UmsAgent;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

/**
 * 视频收藏dao
 */
public class VideoCollectDao extends DbCollectVideo {

    public VideoCollectDao(DaoConfig paramDaoConfig, DbSession dbSession) {
        super(paramDaoConfig, dbSession);
    }

    /**
     * 添加
     */
    public boolean addCollect(Video video) {
        boolean flag = false;
        // The same call ContentCollectDao makes, but with "2" instead of "1". It runs before the
        // insert, so it is sent even if the insert fails.
        UmsAgent.b(YaYaApliction.getInstance(), "collects", "2", video.id);
        try {
            insert(video);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据视频id删除
     */
    public boolean removeByVideoId(long vid) {
        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
            // Only an exact single match is deleted. No match returns false. More than one match
            // makes unique() throw, which also returns false and deletes nothing.
            queryBuilder.where(DbCollectVideo.Properties.VideoId.eq(vid));
            Video video = queryBuilder.unique();
            if (video != null) {
                delete(video);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除
     */
    public boolean removeCollect(Video video) {
        boolean flag = false;
        try {
            // delete uses the video's key, so a video object that is not stored removes nothing
            // but still returns true.
            delete(video);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据用户、视频id和类型删除
     */
    public boolean removeByUserAndVideo(long uid, long vid, int type) {
        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
            // The type argument is compared with the ProgramId column. All three conditions must
            // match one row.
            queryBuilder.where(DbCollectVideo.Properties.Uid.eq(uid), DbCollectVideo.Properties.VideoId.eq(vid), DbCollectVideo.Properties.ProgramId.eq(type));
            Video video = queryBuilder.unique();
            if (video != null) {
                delete(video);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据视频id和类型删除
     */
    public boolean removeByVideoAndType(long vid, int type) {
        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
            // Like removeByUserAndVideo but for any uid, so rows for the same video and type under
            // several users make unique() throw and return false.
            queryBuilder.where(DbCollectVideo.Properties.VideoId.eq(vid), DbCollectVideo.Properties.ProgramId.eq(type));
            Video video = queryBuilder.unique();
            if (video != null) {
                delete(video);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前视频是否被收藏
     */
    public boolean isCollected(long vid) {
        // There is no try block here, so a query error or duplicate VideoId throws to the caller
        // instead of returning false.
        QueryBuilder<Video> queryBuilder = queryBuilder();
        queryBuilder.where(DbCollectVideo.Properties.VideoId.eq(vid));
        Video collectVideo = queryBuilder.unique();
        if (collectVideo != null) {
            return true;
        }
        return false;
    }

    /**
     * 根据用户uid获得收藏列表（倒序）
     */
    public List<Video> getCollectsByUser(long uid) {
        List<Video> list = null;
        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
            queryBuilder.where(DbCollectVideo.Properties.Uid.eq(uid));
            list = queryBuilder.list();
            if (list != null) {
                // Reverses in place. The query sets no orderBy.
                Collections.reverse(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the result is null, not an empty list.
            list = null;
        }
        return list;
    }

    /**
     * 获得全部收藏列表（倒序）
     */
    public List<Video> getAll() {
        List<Video> list = null;

        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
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
     * 根据用户获得收藏总数
     */
    public int countByUser(long uid) {
        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
            queryBuilder.where(DbCollectVideo.Properties.Uid.eq(uid));
            // Counts by loading every matching row and taking the size.
            List<Video> list = queryBuilder.list();
            if (list != null) {
                return list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获得收藏总数
     */
    public int getCollectCount() {
        try {
            QueryBuilder<Video> queryBuilder = queryBuilder();
            List<Video> list = queryBuilder.list();
            if (list != null) {
                return list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
