/*
 * Shows the live room chat as a scrolling list and lets a logged-in user post to it. Room messages
 * and chat events arrive through EventBus on the main thread and become chat items. All items pass
 * through appendMessage, which either scrolls to the end or, while auto-scroll is off, counts
 * unseen messages on a badge that scrolls back down when tapped. Sending echoes the message
 * locally, sends it through the chat SDK and tells the host activity if it listens for chat state.
 */
package com.caltetia.yaya.module.live.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.module.common.CommentInputDialog;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.interfaces.logic.model.RoomMessageNotify;

import app.chat.ChatStateListener;
import app.chat.model.ChatBean;
import app.gift.ChatAdapter;
import app.image.ImageDisplay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ChatFragment extends BaseFragment {

    /**
     * Upper bound on the list size. appendMessage removes the first message once the count exceeds
     * it, so the 501st message evicts the oldest and leaves 500.
     */
    private static final int MAX_MESSAGE_COUNT = 500;

    private ImageView headIcon;
    private TextView messageButton;
    private ChatAdapter chatAdapter;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView newMessageCountView;

    /**
     * While true, each new message scrolls the list to the end. While false, new messages are
     * counted in newMessageCount and shown on the badge instead.
     */
    boolean autoScroll = true;
    int newMessageCount = 0;

    CommentInputDialog inputDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_live_chat_layout);
        // The subscription starts when the content view is set and ends in onDestroy, so the
        // fragment receives room messages for that whole span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        headIcon = (ImageView) findViewById(R.id.head_icon);
        messageButton = (TextView) findViewById(R.id.message_btn);
        findViewById(R.id.chat_click_layout).setOnClickListener(this);

        newMessageCountView = (TextView) findViewById(R.id.tv_room_chat_new_mag_count);
        newMessageCountView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        chatAdapter = new ChatAdapter(activity);
        recyclerView.setAdapter(chatAdapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ChatScrollListener(this));
    }

    @Override
    public void initData() {
        updateLoginState(getLoginUser());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is used as a chat state listener only if it implements the interface. Otherwise
        // chatListener stays null and sendMessage skips the callback.
        if (context instanceof ChatStateListener) {
            chatListener = (ChatStateListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_click_layout:
                // The checks run in order: network first, then login. After both pass, the input
                // dialog is built once and reused on later taps.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                    return;
                }
                if (inputDialog == null) {
                    inputDialog = new CommentInputDialog(activity);
                    // Caps the input at 30 and shows the running count, with the icon row hidden.
                    inputDialog.setDefaultMaxNum(30);
                    inputDialog.setShowNumTxt(true);
                    inputDialog.setIconLayoutVisibility(View.GONE);
                    inputDialog.setOnSubmitListener(new EmojiSendListener(this));
                }
                if (inputDialog != null && !inputDialog.isShowing()) {
                    inputDialog.setAdjustResize(false);
                    inputDialog.show();
                }
                break;
            case R.id.tv_room_chat_new_mag_count:
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
                break;
        }
    }

    ChatStateListener chatListener;

    boolean isFirstSend = true;
    long lastMessageTime;
    String lastSentMessage;
    int pendingCount;

    /**
     * Echoes the user's own message into the list with source 0 and the user's nickname and head
     * icon. It then sends the message to the room when an SDK instance exists, tells the host
     * listener, and scrolls to the end even if auto-scroll is off.
     */
    final void sendMessage(String message) {
        isFirstSend = false;
        LoginUser user = getLoginUser();
        ChatBean chatBean = new ChatBean();
        chatBean.setNickname(user.nickName);
        chatBean.setMsgSource(0);
        chatBean.setHeadIcon(user.headUrl);
        chatBean.setMessage(message);
        lastSentMessage = message;
        appendMessage(chatBean);

        YayaChatApi api = YayaChatApi.getInstance();
        if (api != null) {
            api.sendRoomMsg(1, message, "ext2");
        }
        if (chatListener != null) {
            chatListener.onRoomMessage(message, 0, null, null);
        }
        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
    }

    /**
     * The single path for adding chat items, used by sendMessage and both event handlers, so
     * scrolling, the unread badge and the size cap apply to every message.
     */
    private void appendMessage(ChatBean chatBean) {
        chatAdapter.addMessage(chatBean);
        if (autoScroll) {
            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            newMessageCount++;
            // For example, three messages arriving while the user is scrolled away show 新消息3.
            newMessageCountView.setText(String.format("新消息%s", newMessageCount));
            newMessageCountView.setVisibility(View.VISIBLE);
        }
        if (chatAdapter.getItemCount() > MAX_MESSAGE_COUNT) {
            chatAdapter.removeFirstMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRoomMessageNotify(RoomMessageNotify notify) {
        ChatBean chatBean = new ChatBean();
        // Message type 5 is tagged with source 2 and every other type with source 1, leaving 0 for
        // the user's own sent messages.
        if (notify.getMsgType() == 5) {
            chatBean.setMsgSource(2);
        } else {
            chatBean.setMsgSource(1);
        }
        chatBean.setMessage(notify.getText());
        chatBean.setYunvaId(notify.getYunvaId());
        chatBean.setGiftCounts(0);

        // Head icon and nickname are filled only when ext1 is present. Without it, the item keeps
        // the ChatBean's own values for those fields.
        if(notify.getExt1() != null) {
            chatBean.setHeadIcon(notify.getExt1().getIconUrl());
            chatBean.setNickname(notify.getExt1().getNickName());
        }
        chatBean.setConsumeNotifyInfo(notify.getExt2());

        appendMessage(chatBean);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChatMessageEvent(ChatBean chatBean) {
        appendMessage(chatBean);
    }

    public void updateLoginState(LoginUser user) {
        if (user != null && user.isLogin) {
            messageButton.setHint(R.string.hint_comment);
        } else {
            messageButton.setHint(R.string.chat_not_login_hint);
        }
        // The head image is read from getLoginUser() again rather than from the argument, so it
        // always follows the stored login user.
        ImageDisplay.displayImageWithSize(activity, headIcon, getLoginUser().getHeadImage(), R.drawable.icon_head);
    }

    public void dismissInputDialog() {
        if(inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }
}
