/*
 * Forwards each of the send-gift dialog's four callbacks to the matching method of the live chat
 * activity: a send by star name, a repeated send by star name, a send to a star object, and a
 * repeated send that first records the count on the activity.
 */
package com.caltetia.yaya.module.live.activity;

import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;

import app.gift2.SendGiftDialog;

class GiftPanelCallbackAdapter implements SendGiftDialog.SendGiftListener {

    final LivePlayChatActivity activity;

    GiftPanelCallbackAdapter(LivePlayChatActivity activity) {
        this.activity = activity;
    }

    /**
     * 按人名赠送礼物
     *
     * @param giftInfo
     */
    @Override
    public void onSendGiftStarName(QueryItemInfo giftInfo, String starName) {
        activity.sendGiftByName(giftInfo, starName);
    }

    /**
     * 按人名连赠礼物
     *
     * @param giftInfo
     * @param starName
     */
    @Override
    public void onSendGiftAgain(QueryItemInfo giftInfo, String starName) {
        activity.resendGiftByName(giftInfo, starName);
    }

    /**
     * 赠送礼物
     *
     * @param giftInfo
     * @param starInfo
     */
    @Override
    public void onSendGift(QueryItemInfo giftInfo, QueryStarInfo starInfo) {
        activity.sendGift(giftInfo, starInfo);
    }

    /**
     * 连续赠送礼物
     *
     * @param giftInfo
     * @param starInfo
     */
    @Override
    public void onSendGiftCount(QueryItemInfo giftInfo, QueryStarInfo starInfo, int count) {
        // The count is stored on the activity before resendGift is called, because resendGift
        // takes no count argument. Swapping the two lines would leave the previous count in the
        // field during that call.
        activity.sendGiftCount = count;
        activity.resendGift(giftInfo, starInfo);
    }

}
