/*
 * Checks the chat SDK set-up that the app's start performs. A subscriber on the default EventBus
 * collects the update check's GetDownInfoResp answers. The test then logs in, binds the user and
 * compares the jar in the SDK's jar directory with the one in the assets. The subscriber is
 * registered before Start.launch, because the answer is posted during the start and would
 * otherwise be missed.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltetia.yaya.Start;
import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.interfaces.logic.event.GetDownInfoResp;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.DeviceUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** S10: the app's start checks for a plugin update on the chat server stand-in, copies the jar it ships and makes the SDK through the jar's class loader. */
@RunWith(RobolectricTestRunner.class)
public class ChatSdkStartTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    /** Records the update check's answers as the SDK posts them. */
    public static class UpdateAnswers {
        /**
         * A copy-on-write list lets the SDK add answers from its own thread while the test polls
         * isEmpty and reads the first entry.
         */
        final List<GetDownInfoResp> answers = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onAnswer(GetDownInfoResp answer) {
            answers.add(answer);
        }
    }

    @Test
    public void startChecksForUpdateKeepsTheJarAndBindsTheUser() throws Exception {
        UpdateAnswers update = new UpdateAnswers();
        EventBus.getDefault().register(update);
        Start.launch();

        // The local chat server answered the check (cmd 101) with no newer plugin.
        assertTrue(Start.waitFor(() -> !update.answers.isEmpty()));
        // Only the first answer is checked; later ones, if any, are ignored.
        GetDownInfoResp answer = update.answers.get(0);
        assertEquals(ChatConstants.RESULT_REQ_OK, answer.getResult());
        // A null xUpdateDown in an answer with RESULT_REQ_OK is how "no newer plugin" shows.
        assertNull(answer.getJsonUpdateInfoRespObj().getOBJ().getxUpdateDown());

        // The SDK that the start made answers the binding of the logged-in user.
        Start.login("13800000001", "123456");
        // Binding needs a logged-in user, so the login must come first.
        ChatManager.getInstance().bindCpUserInfo();
        // The SDK logs in asynchronously, so the test polls until it reports a user before reading
        // the Yunva id.
        assertTrue(Start.waitFor(() -> YayaChatApi.getInstance().isUserLogin()));
        assertNotNull(YayaChatApi.getInstance().getUserInfo().getYunvaId());

        // With no newer plugin, the start copied the jar that the app ships, unchanged, into the SDK's jar
        // directory, and DexLoader made its class loader over that copy. The shipped jar is a placeholder: the
        // SDK class comes through that loader's parent, from the class path.
        Context app = RuntimeEnvironment.getApplication();
        // The directory is chosen the same way as the copy: the SDK's jar directory when external
        // storage is present, else the app's files directory.
        File jar = new File(DeviceUtil.hasExternalStorage(app) ? SdkConfigManager.getInstance().getJarDir()
                : app.getFilesDir().getPath(), ChatConstants.jarFileName);
        try (InputStream shipped = app.getAssets().open(ChatConstants.jarFileName)) {
            // Byte-for-byte equality proves the copy is the shipped jar, not a download.
            assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(jar.toPath()));
        }
    }
}
