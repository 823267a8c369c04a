/*
 * Exercises the app's DAOs through the DbSession of the started backend. It covers LoginUserDao's
 * one-row login, update and logout rules, the order and removal rules of both favourites DAOs, and
 * ContentBeanDao's per-channel cache limits. user() builds a logged-in user, and content() builds
 * a bean in channel 3, so the cache test uses channel 3 unless it changes categoryId. db().clear()
 * sits between writes and the reads that check what was stored.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.AppManager;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.logic.db.DbSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** S05: the DAO rules that login, favourites and the channel cache rest on, in the app's own database. */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    private static DbSession db() {
        return AppManager.getInstance().getDbManager().getDaoSession();
    }

    @Test
    public void loginKeepsOneUserLogoutAndUpdateKeepTheSession() {
        LoginUserDao users = db().getLoginUserDao();
        users.saveUser(user(11, "s-a", "甲"));
        users.saveUser(user(12, "s-b", "乙"));
        // Saving a second uid replaces the first: one row remains, and it holds the latest login.
        assertEquals(1, users.loadAll().size());
        assertEquals("s-b", users.getLoggedInUser().session);
        assertEquals(12, users.getCurrentUser().uid);

        // A profile from the server keeps the stored row, login state and session.
        LoginUser profile = user(12, "s-b", "乙二");
        // The profile says logged out, yet the stored login state and session must survive the
        // update.
        profile.isLogin = false;
        users.updateUser(profile);
        // An update whose session does not match the stored one changes nothing, so the nickname
        // stays the one from the profile above.
        users.updateUser(user(12, "s-unknown", "丙"));
        db().clear();
        LoginUser stored = users.getLoggedInUser();
        assertEquals("乙二", stored.nickName);
        assertEquals("s-b", stored.session);

        // Logging out an unknown uid (99) leaves the current login in place.
        users.logoutUser(99);
        assertTrue(users.getLoggedInUser() != null);
        users.logoutUser(12);
        db().clear();
        assertNull(users.getLoggedInUser());
        // Logout ends the login but keeps the row, so loadAll still finds it.
        assertEquals(1, users.loadAll().size());
    }

    @Test
    public void favouritesListNewestFirstAndRemoveByContentOrVideoId() {
        ContentCollectDao infos = db().getCollectInfoDao();
        infos.addCollect(content(101, 1, 5));
        infos.addCollect(content(102, 1, 6));
        // Newest first: 102 was added after 101, so it is listed before it.
        assertEquals(Arrays.asList(102L, 101L), Arrays.asList(infos.getAll().get(0).id, infos.getAll().get(1).id));
        // removeByContentId returns true when a row went, leaving only 102 in getAllIds.
        assertTrue(infos.removeByContentId(101));
        assertEquals(Arrays.asList(102L), infos.getAllIds());

        VideoCollectDao videos = db().getCollectVideoDao();
        videos.addCollect(new Video(201));
        videos.addCollect(new Video(202));
        assertTrue(videos.isCollected(201));
        assertEquals(202, videos.getAll().get(0).id);
        assertTrue(videos.removeByVideoId(201));
        // A second removal of the same video finds nothing and returns false.
        assertFalse(videos.removeByVideoId(201));
        assertFalse(videos.isCollected(201));
        // One content favourite (102) plus one video favourite (202) makes 2.
        assertEquals(2, infos.getCollectCount() + videos.getCollectCount());
    }

    @Test
    public void channelCacheSkipsIncompleteItemsAndNeedsFourRows() {
        ContentBeanDao cache = db().getContentBeanDao();
        // Channel 3: an item without infoType or startIndex is not kept; three rows are no cache.
        assertTrue(cache.addAll(Arrays.asList(content(1, 0, 1), content(2, 1, 0), content(3, 1, 3), content(4, 1, 4), content(5, 1, 5))));
        // Three rows in a channel count as no cache, so getByType returns null.
        assertNull(cache.getByType(3));
        // The fourth row (startIndex 2) brings channel 3 to the four rows that make a cache.
        cache.add(content(6, 1, 2));
        List<ContentBean> rows = cache.getByType(3);
        // Rows come by startIndex, highest first: 5, 4, 3, 2, which are ids 5, 4, 3, 6.
        assertEquals(Arrays.asList(5L, 4L, 3L, 6L), Arrays.asList(rows.get(0).id, rows.get(1).id, rows.get(2).id, rows.get(3).id));
        for (int i = 0; i < 12; i++) {
            cache.add(content(100 + i, 1, 100 + i));
        }
        // With 16 rows stored, getByType returns 10, starting at startIndex 111 (id 111).
        assertEquals(10, cache.getByType(3).size());
        assertEquals(111, cache.getByType(3).get(0).id);

        // Replacing a channel's cache leaves the other channels.
        ContentBean other = content(50, 1, 9);
        // Channel 4 and the isIndex flag put this row outside channel 3 and into getRecommended.
        other.categoryId = 4;
        other.isIndex = 1;
        cache.add(other);
        // Removing channel 3 must leave the channel 4 row, which getRecommended still returns.
        assertTrue(cache.removeByType(3));
        assertNull(cache.getByType(3));
        assertEquals(1, cache.getRecommended().size());
    }

    private static LoginUser user(long uid, String session, String nick) {
        LoginUser user = new LoginUser();
        user.uid = uid;
        user.session = session;
        user.nickName = nick;
        user.isLogin = true;
        return user;
    }

    /**
     * Every bean gets channel 3 and a title built from its id; infoType and startIndex decide
     * whether the cache keeps it.
     */
    private static ContentBean content(long id, int infoType, long startIndex) {
        ContentBean bean = new ContentBean();
        bean.id = id;
        bean.categoryId = 3;
        bean.infoType = infoType;
        bean.startIndex = startIndex;
        bean.title = "资讯" + id;
        return bean;
    }
}
