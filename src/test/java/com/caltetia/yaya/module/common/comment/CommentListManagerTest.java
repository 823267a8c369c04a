package com.caltetia.yaya.module.common.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.view.CustomToast;
import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.symeren.app.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.AppManager;

/** U04: comments under a fan dynamic (CommentListManager inside DynamicDetailActivity). */
// A phone-sized screen tall enough for the stacked title, list and input rows.
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class CommentListManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Before
    public void resetGuard() {
        CommentSendGuard.lastComment = null;
        CommentSendGuard.lastCheckTime = 0;
        CommentSendGuard.commentCount = 0;
        CommentSendGuard.windowStartTime = 0;
    }

    /** The detail screen of fan dynamic 44 of the backend's data, as a dynamic card starts it. */
    static Activity openDynamic(long id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dynamic dynamic = new Dynamic();
        dynamic.id = id;
        dynamic.moudleId = 10;
        dynamic.content = "林晓加油";
        DynamicDetailActivity.start(host, dynamic);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    static Dialog openInput(Activity detail) {
        detail.findViewById(R.id.comment_input_area).findViewById(R.id.emoticon_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void send(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.content_et)).setText(text);
        input.findViewById(R.id.send_btn).performClick();
    }

    static String toast() throws Exception {
        if (CustomToast.sToast == null) {
            return null;
        }
        java.lang.reflect.Field field = CustomToast.class.getDeclaredField("messageView");
        field.setAccessible(true);
        return String.valueOf(((android.widget.TextView) field.get(CustomToast.sToast)).getText());
    }

    @Test
    public void postedCommentIsListedWhenLoadedAgain() throws Exception {
        Start.login("13800000001", "123456");
        Activity detail = openDynamic(44);
        Start.waitFor(() -> Start.texts(detail).contains("全部评论"));
        send(openInput(detail), "新歌什么时候上线");
        assertTrue(Start.waitFor(() -> Start.texts(detail).contains("新歌什么时候上线")));

        // A new screen loads the comments from the backend: the comment is there, under "my" and "all".
        Activity again = openDynamic(44);
        assertTrue(Start.waitFor(() -> Start.texts(again).contains("新歌什么时候上线")));
    }

    @Test
    public void sendRules() throws Exception {
        Start.login("13800000001", "123456");
        Activity detail = openDynamic(45);
        Dialog input = openInput(detail);

        // An empty (blank) comment is refused before it is sent.
        send(input, "   ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_please), toast());

        // A second comment within the cooldown is refused.
        send(input, "第一条评论内容");
        Start.waitFor(() -> !Start.texts(detail).isEmpty());
        openInput(detail);
        send(input, "第二条评论内容");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_fast), toast());
        assertFalse(Start.texts(detail).contains("第二条评论内容"));
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        AppManager.getInstance().logout();
        Activity detail = openDynamic(44);
        detail.findViewById(R.id.comment_input_area).findViewById(R.id.emoticon_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
