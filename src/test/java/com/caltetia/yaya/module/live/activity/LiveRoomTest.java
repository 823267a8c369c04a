/*
 * Tests the live room against the local backend and a chat server running in the same JVM. It
 * covers opening a room from a feed card, the online count and balance, chat messages and gifts,
 * the gift dialog's repeat-send run and streak, and the landscape console of YayaChatActivity.
 * Gift sends are checked by the server's per-session balance dropping by the gift's price, so each
 * gift test waits for that balance to settle before taking its starting value. Room broadcasts are
 * checked through a second YayaChatSdk session in room 7, which records what it hears on the main
 * thread.
 */
package com.caltetia.yaya.module.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.live.fragment.GiftFragment;
import com.google.gson.Gson;
import com.prinodor.chat.sdk.ChatServer;
import com.prinodor.chat.sdk.YayaChatSdk;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.ui.YayaChatActivity;
import com.prinodor.chat.ui.fragment.SendGiftFragment;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chat.ChatManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** U23: a live card of the feed opens its room with its online count; the balance shows, a sent chat message shows in
 * the list and reaches the room under the user's nickname, and a gift given from the gift tab spends the user's currency
 * on the chat server and reaches the room; in landscape the console's share and gift buttons share the room and go back
 * to the gift tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void aLiveCardOfTheFeedOpensItsRoomWithCountBalanceChatAndGifts() throws Exception {
        Activity main = Start.launch();
        Start.login("13800000001", "123456");
        // Lets the login's notification reach its listeners before the room opens.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // The Star Planet feed's 牙牙精选 holds the rooms on air; a tap on a card opens its room.
        View feed = main.getWindow().getDecorView();
        assertTrue(String.valueOf(Views.rows(feed)), Start.waitFor(() -> Views.rows(feed).contains("牙牙精选")));
        RecyclerView list = ((com.caltetia.yaya.common.view.PullToRefreshRecyclerView) Views.fragment(main,
                com.caltetia.yaya.module.star.StarPlanetFragment.class).getView().findViewById(R.id.recyclerview)).getRefreshableView();
        // The first feed item whose view type is TYPE_AD is the live card; if there is none, the
        // loop stops at the item count, and the next assertion reports it.
        int card = 0;
        while (card < list.getAdapter().getItemCount()
                && list.getAdapter().getItemViewType(card) != com.caltetia.yaya.module.star.adapter.StarSectionAdapter.ItemType.TYPE_AD) {
            card++;
        }
        assertTrue("no live card", card < list.getAdapter().getItemCount());
        // The card is bound into a new view holder by hand, so it can be clicked without being on
        // screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(card));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, card);
        // Earlier started intents are cleared, so the next started screen read is the room this
        // tap opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        holder.itemView.performClick();
        LivePlayChatActivity room = Start.next(LivePlayChatActivity.class);
        // The room name from the card shows once the room has loaded.
        assertTrue(Start.waitFor(() -> Start.texts(room).contains("牙牙直播间")));

        // The online count.
        TextSwitcher people = (TextSwitcher) room.findViewById(R.id.room_peoples_txt);
        // At least this user is in the room (sessions of earlier rooms in this JVM may still be there).
        assertTrue(Start.waitFor(() -> ((TextView) people.getCurrentView()).getText().toString().matches("[1-9][0-9]*")));
        // The room's chat session logs the user in; the chat server's balance for a new user shows.
        assertTrue(Start.waitFor(() -> ChatManager.getInstance().balance == 100 && Start.texts(room).contains("100")));

        // Another viewer of the room (a second session of the chat server stand-in) hears the room's messages.
        List<String> heard = new ArrayList<>();
        // A second session whose handler runs on the main looper; each message it gets is stored
        // as its what code and payload, so the room's broadcasts can be searched as text.
        YayaChatSdk viewer = new YayaChatSdk(room, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                heard.add(msg.what + ":" + msg.obj);
            }
        }, "YOUR_APP_ID", false);
        // Logs this session in and joins room 7, so it hears what the user sends there.
        viewer.autoLogin();
        viewer.loginRoom(7L);

        // A chat message typed in the input shows in the chat list, and the other viewer hears it under the user's nickname.
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.recyclerView);
        // The chat list's size before sending; exactly one more item must follow the send.
        int before = chat.getAdapter().getItemCount();
        room.findViewById(R.id.chat_click_layout).performClick();
        // Tapping the chat area shows the input dialog, which is taken as the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        ((EditText) input.findViewById(R.id.content_et)).setText("林小雨加油");
        input.findViewById(R.id.send_btn).performClick();
        assertTrue(Start.waitFor(() -> chat.getAdapter().getItemCount() == before + 1));
        // The broadcast payload is JSON, and the sender's nickname 小牙 must appear in it.
        assertTrue(heard.toString(), Start.waitFor(() -> heard.toString().contains("\"nickName\":\"小牙\"")));

        // The gift tab shows the chat server's gifts and the room's stars; the user gives 林小雨 a 应援棒 (20).
        ((ViewGroup) room.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The gift tab's view is found by type among the room's fragments; get throws if there is
        // no GiftFragment.
        View panel = room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftFragment).findFirst().get().getView();
        assertTrue(Views.texts(panel).toString(), Start.waitFor(() -> Views.texts(panel).containsAll(
                Arrays.asList("鲜花", "掌声", "应援棒", "皇冠", "林小雨", "周子墨"))));
        String session = app.AppManager.getInstance().getCacheManager().getLoginUser().getSession();
        // The starting balance is read on the server for this user's session before the gift is
        // sent.
        long balance = ChatServer.balanceOf(session);
        assertTrue(Views.click(panel, "应援棒"));
        Views.click(panel, "林小雨");
        // Gift first, then star, then send: 应援棒 costs 20, so the server balance must fall by
        // exactly 20.
        assertTrue(Views.click(panel, "马上送出"));
        // The chat server took the price from the user's currency, and the room got the gift notice.
        assertTrue(Start.waitFor(() -> ChatServer.balanceOf(session) == balance - 20));
        assertTrue(heard.toString(), Start.waitFor(() -> heard.toString().contains("给林小雨赠送了应援棒")));
        // Leaves the room, so this session no longer counts among the room's members in later
        // tests.
        viewer.logoutRoom();
    }

    @Test
    public void aRepeatSendRunOfTheGiftDialogReachesTheRoomWhenTheBalanceAnswersMeanwhile() throws Exception {
        Start.login("13800000001", "123456");
        // A minimal live item, as a feed card passes it: activity 151 in room 7, named 牙牙直播间.
        com.caltetia.yaya.common.bean.LiveAd ad = new com.caltetia.yaya.common.bean.LiveAd();
        ad.activeId = 151;
        ad.liveKey = 7;
        ad.activeName = "牙牙直播间";
        LivePlayChatActivity room = Start.open(LivePlayChatActivity.class, host -> LivePlayChatActivity.start(host, ad));
        String session = app.AppManager.getInstance().getCacheManager().getLoginUser().getSession();
        // Waits until the server knows this session's balance and the app holds a positive one, so
        // the starting value has settled.
        assertTrue(Start.waitFor(() -> ChatServer.balanceOf(session) != null && ChatManager.getInstance().balance > 0));
        long balance = ChatServer.balanceOf(session);
        // The gift dialog: 鲜花 (1) starts a repeat-send run; the user's balance answers while it counts down.
        room.onLiveEnded();
        // onLiveEnded has shown the gift dialog, and its window's views are searched from here on.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The gift row scrolls back to its first gift.
        ((RecyclerView) dialog.findViewById(R.id.gift_recycler_view)).scrollToPosition(0);
        assertTrue(Views.texts(dialog).toString(), Start.waitFor(() -> Views.texts(dialog).containsAll(Arrays.asList("鲜花", "林小雨"))));
        Views.click(dialog, "鲜花");
        Views.click(dialog, "林小雨");
        assertTrue(Views.click(dialog, "马上送出"));
        // A currency query is sent while the run counts down, so its answer arrives during the
        // run; the run's single 鲜花 must still be sent, leaving the balance 1 lower.
        ChatManager.getInstance().queryCurrency();
        // The run ends and its gift reaches the room.
        assertTrue(Start.waitFor(() -> ChatServer.balanceOf(session) == balance - 1));
    }

    @Test
    public void aStreakOfGiftsSendsEachTapUpToTheLastAffordableOne() throws Exception {
        // The second test account, whose balance this test spends down to zero.
        Start.login("13800000002", "654321");
        // Opened with no live item in the intent.
        LivePlayChatActivity room = Start.open(LivePlayChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePlayChatActivity.class));
        View panel = Views.fragment(room, GiftFragment.class).getView();
        String session = app.AppManager.getInstance().getCacheManager().getLoginUser().getSession();
        // Waits until the gifts show and the app's balance equals the server's, so the number of
        // taps below matches the money exactly.
        assertTrue(Start.waitFor(() -> Views.texts(panel).containsAll(Arrays.asList("鲜花", "林小雨"))
                && ChatServer.balanceOf(session) != null && ChatManager.getInstance().balance == ChatServer.balanceOf(session)));
        long balance = ChatServer.balanceOf(session);
        // A streak of 鲜花 (1) that spends the whole balance: the last tap, with the balance equal to the price, is sent too.
        assertTrue(Views.click(panel, "鲜花"));
        Views.click(panel, "林小雨");
        assertTrue(Views.click(panel, "马上送出"));
        // The first send is one gift, and each repeat tap adds one; with a balance of 100, the
        // first send plus 99 taps makes 100 gifts at price 1, and the last is sent when the
        // balance equals the price.
        for (long i = 1; i < balance; i++) {
            panel.findViewById(R.id.btn_send_gift_again).performClick();
        }
        // A balance of zero proves that every tap was sent, including the last affordable one.
        assertTrue(Start.waitFor(() -> ChatServer.balanceOf(session) == 0));
    }

    @Test
    public void landscapeConsoleSharesTheRoomAndOpensTheGiftTab() throws Exception {
        // The chat SDK's room screen is built directly, with only a room name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YayaChatActivity.class).putExtra("roomName", "牙牙直播间");
        ActivityController<YayaChatActivity> controller = Robolectric.buildActivity(YayaChatActivity.class, intent).setup();
        YayaChatActivity room = controller.get();
        // Full screen: the console's scale box turns the phone to landscape.
        room.findViewById(com.prinodor.chat.ui.R.id.btn_live_scale).performClick();
        // The scale button only requests landscape; the configuration change below applies it as
        // the system would.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        Configuration land = new Configuration(room.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);

        room.findViewById(com.prinodor.chat.ui.R.id.image_btn_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share button must show the app's ShareDialog, already on screen.
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.dismiss();

        // The gift button goes back to portrait, on the gift tab.
        room.findViewById(com.prinodor.chat.ui.R.id.btn_gift_land).performClick();
        // The landscape gift button asks for portrait and moves the pager to index 1, the gift
        // tab.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertEquals(1, ((ViewPager) room.findViewById(com.prinodor.chat.ui.R.id.viewpage)).getCurrentItem());
    }

    @Test
    public void aGiftTappedAgainBeforeTheGridRedrawsStaysChecked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YayaChatActivity.class).putExtra("roomName", "牙牙直播间");
        YayaChatActivity room = Robolectric.buildActivity(YayaChatActivity.class, intent).setup().get();
        // The chat server's gift list reaches the gift tab.
        EventBus.getDefault().post(new Gson().fromJson("{\"result\":0,\"itemInfos\":["
                + "{\"itemId\":1,\"itemName\":\"鲜花\",\"price\":1,\"specialType\":\"0\"},"
                + "{\"itemId\":2,\"itemName\":\"掌声\",\"price\":2,\"specialType\":\"0\"}]}", QueryItemsResp.class));
        ((ViewPager) room.findViewById(com.prinodor.chat.ui.R.id.viewpage)).setCurrentItem(1);
        // Runs the event delivery and the page switch before the grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) room.findViewById(com.prinodor.chat.ui.R.id.gift_recycler_view);
        // The small test screen leaves the grid no height: it is given room for its gifts.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Measured and laid out at 320 by 400, so the grid creates child views for its two gifts.
        grid.layout(0, 0, 320, 400);
        // The first child holds 鲜花, the first item of the posted list.
        View flower = grid.getChildAt(0).findViewById(com.prinodor.chat.ui.R.id.gift_item);
        // The second tap comes before the grid has laid out again after the first.
        flower.performClick();
        // The second tap lands before any new layout, and the gift must still be checked
        // afterwards.
        flower.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isChecked returns an int, and the first gift of the static list must hold 1 once the
        // taps and the idle are done.
        assertEquals(1, SendGiftFragment.gifts.get(0).isChecked());
    }
}
