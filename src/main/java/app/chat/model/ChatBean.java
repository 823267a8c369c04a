/*
 * Carries one chat room message for display: the sender's nickname, head icon and yunvaId, the
 * text, a gift count and the chat SDK's ConsumeNotifyInfo. Every field keeps its Java default (0
 * or null) until a setter runs, and no setter checks its value.
 */
package app.chat.model;

import com.prinodor.chat.sdk.interfaces.logic.model.ConsumeNotifyInfo;

/**
 * 聊天室消息。msgSource: 0 my text, 1 or 2 another user's text or gift notice, 3 my gift.
 */
public class ChatBean {
    /**
     * Selects the kind of row. The setter takes any int, so a value outside 0 to 3 is stored
     * unchanged.
     */
    private int msgSource;
    private long yunvaId;
    private String nickname;
    private String headIcon;
    private String message;
    private int giftCounts;
    private ConsumeNotifyInfo consumeNotifyInfo;

    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public void setYunvaId(long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGiftCounts(int giftCounts) {
        this.giftCounts = giftCounts;
    }

    public ConsumeNotifyInfo getConsumeNotifyInfo() {
        return consumeNotifyInfo;
    }

    public void setConsumeNotifyInfo(ConsumeNotifyInfo consumeNotifyInfo) {
        this.consumeNotifyInfo = consumeNotifyInfo;
    }
}
