package com.prinodor.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.ChatManager;

/** U24: the recharge screen lists the chat server's pay options; an Alipay order comes back unpaid (the billing stand-in) and credits nothing. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void payOptionsListedAndAnUnpaidOrderCreditsNothing() throws Exception {
        Activity main = Start.launch();
        Start.login("13800000001", "123456");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // In a live room (its chat session logs in), the gift panel's "recharge" button opens the screen.
        com.caltetia.yaya.common.bean.LiveAd live = new com.caltetia.yaya.common.bean.LiveAd();
        live.parse(new org.json.JSONObject("{\"id\":151,\"activeName\":\"牙牙直播间\",\"activeId\":151,\"liveKey\":7}"));
        com.caltetia.yaya.module.live.activity.LivePlayChatActivity.start(main, live);
        Activity room = Start.next(com.caltetia.yaya.module.live.activity.LivePlayChatActivity.class);
        assertTrue(Start.waitFor(() -> ChatManager.getInstance().balance > 0));
        Intent intent = new Intent(room, YayaRechargeActivity.class);
        intent.putExtra("userBalance", ChatManager.getInstance().balance);
        YayaRechargeActivity recharge = Robolectric.buildActivity(YayaRechargeActivity.class, intent).setup().get();
        ListView list = (ListView) recharge.findViewById(R.id.listView);
        assertTrue(Start.waitFor(() -> list.getAdapter().getCount() == 3));
        assertTrue(Start.waitFor(() -> Start.texts(recharge).containsAll(java.util.Arrays.asList("60星钻", "￥6", "980星钻", "￥98"))));
        long before = ChatManager.getInstance().balance;

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        YayaRechargeTypeActivity type = Start.next(YayaRechargeTypeActivity.class);
        ListView types = (ListView) type.findViewById(R.id.listView);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        type.findViewById(R.id.btn_pay).performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), Start.waitFor(() -> "充值取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, ChatManager.getInstance().balance);
    }
}
