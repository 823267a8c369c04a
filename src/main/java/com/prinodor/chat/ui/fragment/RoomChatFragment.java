/*
 * Runs a room's public chat screen: a RecyclerView of chat entries and an input box with a send
 * button. Entries arrive three ways, from the user's own sends, from RoomMessageNotify events and
 * from ChatBean events on EventBus. All three go through appendMessage, which inserts the entry,
 * then either scrolls or counts unread, and trims the list to 500. A send has to pass a network
 * check, a 5-second interval and a duplicate check. It is then echoed locally, sent through
 * YayaChatApi and reported to the host, which must implement OnChatFragmentSendMsgListener.
 */
package com.prinodor.chat.ui.fragment;

import android.support.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.model.ChatBean;
import app.common.ImageLoader;
import app.image.NetworkUtils;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.interfaces.logic.model.ConsumeNotifyInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.RoomMessageNotify;
import com.prinodor.chat.ui.R;
import com.prinodor.chat.ui.adapter.ChatMessageAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.LinkedList;

@SuppressWarnings("deprecation")
public class RoomChatFragment extends Fragment implements TextWatcher, View.OnClickListener {

    static final String TAG = RoomChatFragment.class.getSimpleName();

    private ImageView userIconView;
    private TextView textCountView;
    private ChatMessageAdapter adapter;

    private Button sendButton;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TextView newMsgCountView;
    private EditText inputEdit;

    /**
     * When false, appendMessage shows and bumps the new-message counter instead of scrolling to
     * the end.
     */
    boolean autoScroll = true;

    private YayaChatApi api;
    /**
     * Given to ChatMessageAdapter by reference, so appendMessage can read getFirst here after the
     * adapter has changed the list.
     */
    private LinkedList<ChatBean> messages = new LinkedList<>();
    int newMessageCount = 0;
    /**
     * True only until the first sendMessage. Nothing in this class sets it back, so from then on
     * only the 5-second gap since lastSendTime lets a send through.
     */
    private boolean canSend = true;
    private long lastSendTime;
    private String lastMessage; // 上一条消息，用于判重
    /**
     * Counts repeats of lastMessage sent within 30 s of lastSendTime. The first repeat goes out;
     * any further one is refused.
     */
    private int repeatCount;

    private static final int MAX_MESSAGES = 500; // 最大的消息条数

    private OnChatFragmentSendMsgListener listener;

    /**
     * Puts roomId and roomType into the arguments bundle so they survive recreation.
     */
    public static final RoomChatFragment newInstance(long roomId, byte roomType) {
        RoomChatFragment instance = new RoomChatFragment();
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putByte("roomType", roomType);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        api = YayaChatApi.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the listener throws, so listener is non-null whenever
        // send or notify code runs.
        if (context instanceof OnChatFragmentSendMsgListener) {
            listener = (OnChatFragmentSendMsgListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement onChatFragmentSendMsgListener");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_chat_fragment, container, false);
        initViews(view);

        return view;
    }


    private void initViews(View view) {
        userIconView = (ImageView) view.findViewById(R.id.user_icon);
        // The user icon is loaded with a null URL.
        ImageLoader.loadCircleImage(getContext(), null, userIconView);
        sendButton = (Button) view.findViewById(R.id.live_sdk_btn_send);
        sendButton.setOnClickListener(this);
        inputEdit = (EditText) view.findViewById(R.id.live_sdk_edit_message);

        newMsgCountView = (TextView) view.findViewById(R.id.tv_room_chat_new_mag_count);
        newMsgCountView.setOnClickListener(this);

        textCountView = (TextView) view.findViewById(R.id.yaya_chat_enter_text_count);
        inputEdit.addTextChangedListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        adapter = new ChatMessageAdapter(getActivity(), messages);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RoomChatScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_sdk_btn_send) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getActivity(), "无网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // Trace with "hi" sent at 0 s: canSend is true and the text is new, so lastSendTime
            // becomes 0 and it sends. "hi" at 6 s passes the gap, matches within 30 s, repeatCount
            // becomes 1 and it sends. "hi" at 12 s makes repeatCount 2 and is refused. A different
            // text at 12 s resets lastSendTime to 12 s. Anything at 14 s then fails the 5-second
            // gap.
            if (canSend || System.currentTimeMillis() - lastSendTime >= 5000) {
                String msg = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (msg.equals(lastMessage) && System.currentTimeMillis() - lastSendTime <= 30000) {
                    repeatCount++;
                    if (repeatCount > 1) {
                        Toast.makeText(getActivity(), "请勿重复刷屏", Toast.LENGTH_SHORT).show();
                    } else {
                        sendMessage(msg);
                    }
                } else {
                    // Only a distinct message restarts the timer and clears the repeat count.
                    lastSendTime = System.currentTimeMillis();
                    repeatCount = 0;
                    sendMessage(msg);
                }
            } else {
                Toast.makeText(getActivity(), "请勿频繁发送", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_room_chat_new_mag_count) {
            // Tapping the counter scrolls to the end, using the item count as the target position.
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    private void sendMessage(String msg) {
        canSend = false;
        ChatBean msgInfo;
        msgInfo = new ChatBean();
        // Source 0 makes the adapter use its right-hand text layout for this local echo.
        msgInfo.setMsgSource(0);
        // Without an API the nickname and icon stay unset. The echo still appears, and the failure
        // toast follows below.
        if (api != null) {
            msgInfo.setNickname(api.getUserInfo().getNickName());
            msgInfo.setHeadIcon(api.getUserInfo().getIconUrl());
        }
        msgInfo.setMessage(msg);
        // Updated on every send, including an allowed repeat, and used by onClick's duplicate
        // check.
        lastMessage = msg;
        // The local echo is appended before the network call, so it shows even when sending fails.
        appendMessage(msgInfo);
        inputEdit.setText("");
        if (api != null) {
            api.sendRoomMsg(1, msg, "ext2"); // 发送公屏消息
        } else {
            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
        }

        // Reported to the host with source 0 and no gift URL or count, whether or not the API
        // existed.
        listener.addLocalMessage(msg, 0, null, null);

        // close softInput
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    private void appendMessage(ChatBean msgInfo) {
        // The count is read before the insert: with 4 entries this passes 5.
        adapter.insertMessage(msgInfo, adapter.getItemCount() + 1);
        if (autoScroll) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        } else {
            newMessageCount++;
            newMsgCountView.setText(String.format("新消息%s", newMessageCount));
            newMsgCountView.setVisibility(View.VISIBLE);
        }
        // Keeps at most MAX_MESSAGES entries: appending the 501st removes the oldest, leaving 500.
        if (adapter.getItemCount() > MAX_MESSAGES) {
            adapter.removeMessage(messages.getFirst());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box hides both the send button and the character counter.
        if (s.length() == 0) {
            sendButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yaya_btn_send_msg_unpressed_bg));
            textCountView.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yaya_btn_send_msg_pressed_bg));
            sendButton.setVisibility(View.VISIBLE);
            textCountView.setVisibility(View.VISIBLE);
            // Shows characters left out of 30: "hello" shows 25.
            textCountView.setText(String.valueOf(30 - s.length()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRoomMessageNotify(RoomMessageNotify roomMessageNotify) {
        ChatBean msgInfo = new ChatBean();
        // Type 5 becomes source 2, a gift row; every other type becomes source 1, a left-hand text
        // row.
        if (roomMessageNotify.getMsgType() == 5) {
            // 送礼公屏
            msgInfo.setMsgSource(2);
        } else {
            msgInfo.setMsgSource(1);
        }
        msgInfo.setMessage(roomMessageNotify.getText());
        msgInfo.setYunvaId(roomMessageNotify.getYunvaId());
        msgInfo.setGiftCounts(0);
        // When ext1 is null, the entry keeps no nickname or head icon.
        if (roomMessageNotify.getExt1() != null) {
            msgInfo.setHeadIcon(roomMessageNotify.getExt1().getIconUrl());
            msgInfo.setNickname(roomMessageNotify.getExt1().getNickName());
        }
        // ext2 is stored for every type, but only gift rows read it.
        msgInfo.setConsumeNotifyInfo(roomMessageNotify.getExt2());

        appendMessage(msgInfo);
        if (roomMessageNotify.getMsgType() == 5) {
            ConsumeNotifyInfo consumeNotifyInfo = roomMessageNotify.getExt2();
            if (consumeNotifyInfo != null) {
                // Gift notices go to the host as one line of sender name, text and receiver name,
                // with the gift URL and an "x"-prefixed count. A type-5 notice with no ext2 is not
                // reported.
                listener.addLocalMessage(consumeNotifyInfo.getNickname() + "给" + consumeNotifyInfo.getReceiveName() + "赠送了", 1, consumeNotifyInfo.getGoodsUrl(), "x" + consumeNotifyInfo.getGoodsItems());
            }
        } else {
            listener.addLocalMessage(roomMessageNotify.getText(), 1, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChatMessage(ChatBean chatBean) {
        // Appended unchanged, so the bean's own msgSource decides which row layout the adapter
        // uses.
        appendMessage(chatBean);
    }


    public interface OnChatFragmentSendMsgListener {

        /**
         * msgSource is 0 for the user's own messages and 1 for received ones. url and counts are
         * non-null only for gift notices.
         */
        void addLocalMessage(String message,int msgSource,String url,String counts);
    }

}
