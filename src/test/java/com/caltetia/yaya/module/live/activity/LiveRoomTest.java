package com.caltetia.yaya.module.live.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.common.bean.LiveAd;
import com.prinodor.chat.sdk.ChatServer;
import com.symeren.app.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.chat.ChatManager;

/** U23: a live room opens with its online count; the balance shows and a sent chat message shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
        // The chat SDK's update check goes to the chat server stand-in on this machine.
        ChatServer.useInApp();
    }

    @Test
    public void roomShowsNameCountBalanceAndChat() throws Exception {
        if (app.AppManager.getInstance().getCacheManager().getLoginUser().isLogin) {
            app.AppManager.getInstance().logout();
        }
        Activity main = Start.launch();
        Start.login("13800000001", "123456");
        // Lets the login's notification reach its listeners before the room opens.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // A live card of the Star Planet feed, as the feed's answer describes room 7.
        LiveAd live = new LiveAd();
        live.parse(new JSONObject("{\"id\":151,\"activeName\":\"牙牙直播间\",\"activeId\":151,\"liveKey\":7,\"bannerType\":1}"));
        LivePlayChatActivity.start(main, live);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LivePlayChatActivity room = Robolectric.buildActivity(LivePlayChatActivity.class, intent).setup().get();

        // The online count.
        TextSwitcher people = (TextSwitcher) room.findViewById(R.id.room_peoples_txt);
        // At least this user is in the room (sessions of earlier rooms in this JVM may still be there).
        assertTrue(Start.waitFor(() -> ((TextView) people.getCurrentView()).getText().toString().matches("[1-9][0-9]*")));
        // The room's chat session logs the user in; the chat server's balance for a new user shows.
        assertTrue(Start.waitFor(() -> ChatManager.getInstance().balance == 100 && Start.texts(room).contains("100")));

        // A chat message typed in the input shows in the chat list.
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.recyclerView);
        int before = chat.getAdapter().getItemCount();
        room.findViewById(R.id.chat_click_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.content_et)).setText("林小雨加油");
        input.findViewById(R.id.send_btn).performClick();
        assertTrue(Start.waitFor(() -> chat.getAdapter().getItemCount() == before + 1));
    }
}
