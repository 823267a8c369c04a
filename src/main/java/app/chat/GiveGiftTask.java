/*
 * Handles a gift-sending result on ChatManager's handler. On success it shows a toast, refreshes
 * the currency balance and posts the raw response on EventBus. It also posts a ChatBean built from
 * the response, using the login user's head icon, and tells the listener with from set to 0,
 * meaning a gift the user sent. A failed result only shows a toast.
 */
package app.chat;

import app.AppManager;

import app.chat.model.ChatBean;

import com.prinodor.chat.sdk.interfaces.logic.model.ConsumeNotifyInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;

import de.greenrobot.event.EventBus;

class GiveGiftTask implements Runnable {
    final ChatManager manager;
    final int resultCode;
    final UserGiveGiftResp resp;
    GiveGiftTask(ChatManager chatManager, int resultCode, UserGiveGiftResp resp) {
        this.manager = chatManager;
        this.resultCode = resultCode;
        this.resp = resp;
    }

    @Override
    public void run() {
        if (resultCode == 0) {
            manager.showToast("送礼成功");
            manager.queryCurrency();
            EventBus.getDefault().post(resp);

            ChatBean chatBean = new ChatBean();
            chatBean.setMsgSource(3);
            chatBean.setHeadIcon(AppManager.getInstance().getCacheManager().getLoginUser().headUrl);
            // Copies the response fields into the same ConsumeNotifyInfo shape that room gift
            // notifications use.
            ConsumeNotifyInfo consumeNotifyInfo = new ConsumeNotifyInfo();
            consumeNotifyInfo.setNickname(resp.getNickname());
            consumeNotifyInfo.setGoodsUrl(resp.getChatPicUrl());
            consumeNotifyInfo.setGoodsItems(resp.getGoodsItems());
            consumeNotifyInfo.setReceiveName(resp.getRecevierNickname());
            consumeNotifyInfo.setGiftTimes(resp.getGiftTimes());
            chatBean.setConsumeNotifyInfo(consumeNotifyInfo);
            EventBus.getDefault().post(chatBean);

            if (null != manager.listener)
                manager.listener.onRoomMessage(resp.getNickname() + "给" + resp.getRecevierNickname() + "赠送了", 0, resp.getChatPicUrl(), "x" + resp.getGoodsItems());
        } else
            manager.showToast("送礼失败");
    }
}
