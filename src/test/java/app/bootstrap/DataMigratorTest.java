/*
 * Writes the preferences an old version left behind, runs the app start, then reads LoginUserDao.
 * It expects a single row carrying the migrated session and profile fields, and checks that the
 * old keys were removed.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppManager;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** S03: the first start after an update moves the login that an old version left in its prefs into LoginUserDao. */
@RunWith(RobolectricTestRunner.class)
public class DataMigratorTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void firstStartMovesTheOldLoginIntoTheDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // As an old version left them: the session in XML_LOGIN_DATA, the profile in "users".
        SharedPreferences old = app.getSharedPreferences("XML_LOGIN_DATA", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the values are stored before the start reads them.
        old.edit().putString("XML_LOGIN_DATA", "{\"sessionId\":\"old-session-7\",\"freshToken\":\"t\"}").commit();
        SharedPreferences users = app.getSharedPreferences("users", Context.MODE_PRIVATE);
        users.edit().putString("nick", "老用户").putString("savename", "13800000009").putInt("userid", 7007)
                .putInt("age", 20).commit();

        // The migration runs during this start, so the preferences must be written before it.
        Start.launch();

        List<LoginUser> rows = AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().loadAll();
        // Exactly one row: the session prefs and the profile prefs merge into one user.
        assertEquals(1, rows.size());
        LoginUser user = rows.get(0);
        assertEquals("old-session-7", user.session);
        assertEquals("老用户", user.nickName);
        assertEquals("13800000009", user.mobile);
        assertEquals(7007, user.uid);
        // Missing keys take the old defaults (sex 1); the old prefs are gone.
        assertEquals(1, user.sex);
        assertEquals(20, user.age);
        // Both files must lose their keys, the session one and a profile one, so the next start
        // finds nothing to migrate.
        assertFalse(old.contains("XML_LOGIN_DATA"));
        assertFalse(users.contains("nick"));
    }
}
