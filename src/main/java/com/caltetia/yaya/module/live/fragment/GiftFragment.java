/*
 * Runs the live room's gift panel: a grid of gifts under a header of selectable stars, plus a
 * balance footer and a send button whose label and action depend on the selection and the balance.
 * Star lists, gift items, currency and send results arrive through EventBus on the main thread,
 * and most of them refresh the panel through updateSendButton. Sends go to the host activity,
 * which must implement OnSendGiftListener, and the shared ChatManager balance is lowered locally
 * before each send. Gifts with special type "1" show a progress view for repeated sends, while
 * other gifts are throttled to one send per three seconds.
 */
package com.caltetia.yaya.module.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.UserBalance;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.ui.YayaRechargeActivity;
import com.prinodor.chat.ui.view.CheckboxWrapView;
import com.prinodor.chat.ui.view.widget.ProgressView;

import app.chat.ChatManager;
import app.gift.GiftListAdapter;
import app.image.ImageDisplay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class GiftFragment extends BaseFragment implements View.OnClickListener, GiftListAdapter.OnGiftSelectedListener {

    /**
     * Codes for messages posted to mHandler, a GiftHandler built on this fragment. The timeout
     * code is posted when a special or repeated send starts and removed whenever the send state
     * resets or the button is recomputed. The delay code is posted three seconds after a normal
     * send.
     */
    private static final int SEND_TIMEOUT_MSG = 272;
    private static final int SEND_DELAY_MSG = 288;

    /**
     * Set when a send starts. It is cleared by resetSendingState or by any gift send response, and
     * onGiftSelected uses it to tell whether a send is in progress.
     */
    boolean isSendingGift = false;
    Handler mHandler = new GiftHandler(this);

    // HeaderView
    private View starLayout;
    private CheckboxWrapView starWrapView;

    // FooterTopView
    private TextView selectInfoText;
    Button rechargeButton;

    // FooterView
    private View bottomLayout;
    private TextView balanceText;
    private Button buyDiamondButton;
    ProgressView sendProgressView;

    // BodyView
    RecyclerView giftRecyclerView;
    private GiftListAdapter giftAdapter;
    private HeaderFooterAdapter headerAdapter;

    private ProgressLayout progressLayout;

    /**
     * Time of the last normal send, used to drop clicks that come within 3000 ms of it.
     */
    private long lastSendTime;

    private View noDataLayout;
    private ImageView noDataIcon;

    private Button loginButton;

    //房间信息
    QueryStarInfo selectedStar;
    QueryItemInfo selectedItem;

    /**
     * Set by updateSendButton and by the repeat-send path. It decides whether btn_recharge sends
     * the gift or opens the recharge screen.
     */
    private boolean canSendGift;
    private OnSendGiftListener sendGiftListener;

    /**
     * Ends a send in progress: it clears the flag and the progress and cancels pending timeout
     * messages. It then swaps the progress view back for the bottom bar and asks the host to
     * resend with the cached item and star.
     */
    final void resetSendingState() {
        isSendingGift = false;
        sendProgressView.setProgress(0);
        mHandler.removeMessages(SEND_TIMEOUT_MSG);
        sendProgressView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (sendGiftListener != null) {
            sendGiftListener.resendGift(selectedItem, selectedStar);
        }
    }

    /**
     * Must be implemented by the host activity, or onAttach throws. The by-name methods are used
     * for special-type and repeated sends, and the object methods for normal sends and for
     * resendGift in resetSendingState.
     */
    public interface OnSendGiftListener {

        void sendGift(QueryItemInfo giftInfo, QueryStarInfo starInfo);

        void sendGiftByName(QueryItemInfo giftInfo, String starName);

        void resendGift(QueryItemInfo giftInfo, QueryStarInfo starInfo);

        void resendGiftByName(QueryItemInfo giftInfo, String starName);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_live_gift_layout);
        // Registered here and unregistered in onDestroy, which also clears all handler messages.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        giftRecyclerView = (RecyclerView) findViewById(R.id.gift_recycler_view);
        // Four columns wide. GiftSpanSizeLookup decides how many columns each position spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setSpanSizeLookup(new GiftSpanSizeLookup(this));
        giftRecyclerView.setLayoutManager(gridLayoutManager);

        giftAdapter = new GiftListAdapter(activity);
        giftAdapter.setListener(this);
        //添加头布局需要,活动主播信息使用
        headerAdapter = new HeaderFooterAdapter(giftAdapter);
        giftRecyclerView.setAdapter(headerAdapter);
        giftRecyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        // The header holds the star picker. It starts hidden and is shown once a star list with
        // entries arrives.
        View headerView = mInflater.inflate(R.layout.fragment_live_gift_header_layout, null);
        starLayout = headerView.findViewById(R.id.star_layout);
        starLayout.setVisibility(View.GONE);
        headerAdapter.addHeaderView(headerView);
        starWrapView = (CheckboxWrapView) headerView.findViewById(R.id.wrap_view);
        starWrapView.setOnCheckedChangeListener(new GiftCheckedChangeListener(this));

        selectInfoText = (TextView) findViewById(R.id.select_info);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.user_balance);
        buyDiamondButton = (Button) findViewById(R.id.gift_fragment_buy_starDiman);
        buyDiamondButton.setOnClickListener(this);

        sendProgressView = (ProgressView) findViewById(R.id.btn_send_gift_again);
        sendProgressView.setOnClickListener(this);

        bottomLayout = findViewById(R.id.gift_buttom_layout);

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        updateLoginState(getLoginUser());
    }

    @Override
    public void initData() {
        updateProgressVisibility();
    }

    /**
     * Reads the adapter's selection, or null before the adapter exists, and caches it in
     * selectedItem.
     */
    private QueryItemInfo getSelectedItem() {
        QueryItemInfo queryItemInfo = null;
        if (giftAdapter != null) {
            queryItemInfo = giftAdapter.getSelectedItem();
        }
        selectedItem = queryItemInfo;
        return queryItemInfo;
    }

    /**
     * The checked button id is used as an index into ChatManager.roomStars, matching the position
     * ids set in onQueryRoomStarResp, and -1 is treated as nothing checked. For example, checking
     * the third star gives id 2 and roomStars.get(2).
     */
    private QueryStarInfo getSelectedStar() {
        QueryStarInfo queryStarInfo = null;
        if (starWrapView != null) {
            int position = starWrapView.getCheckedRadioButtonId();
            List<QueryStarInfo> starInfos = ChatManager.getInstance().roomStars;
            if (starInfos != null && !starInfos.isEmpty() && position != -1) {
                queryStarInfo = starInfos.get(position);
            }
        }
        selectedStar = queryStarInfo;
        return queryStarInfo;
    }

    /**
     * Recomputes the send state from the current selection and the balance shown on screen. With
     * both a gift and a star chosen, a balance at or above the price enables sending; otherwise
     * the button shows the shortfall. With either one missing, a hint asks for the missing choice.
     * In every case any pending timeout is cancelled and the bottom bar replaces the progress
     * view.
     */
    final void updateSendButton() {
        mHandler.removeMessages(SEND_TIMEOUT_MSG);
        QueryItemInfo info = getSelectedItem();
        QueryStarInfo starInfo = getSelectedStar();
        if (info != null && starInfo != null) {
            long balance = getBalance();
            if (balance >= info.getPrice()) {
                canSendGift = true;
                rechargeButton.setText("马上送出");
            } else {
                canSendGift = false;
                // For example, a price of 50 against a balance of 30 shows 还差20个星钻，马上充值.
                rechargeButton.setText(String.format("还差%s个星钻，马上充值", info.getPrice() - balance));
            }
            rechargeButton.setVisibility(View.VISIBLE);
            selectInfoText.setVisibility(View.GONE);
        } else {
            // If both are missing, the star hint is shown.
            if (starInfo == null) {
                selectInfoText.setText(R.string.yaya_selevct_star);
            } else {
                selectInfoText.setText(R.string.yaya_selevct_gift);
            }
            rechargeButton.setVisibility(View.GONE);
            selectInfoText.setVisibility(View.VISIBLE);
        }
        sendProgressView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The balance is parsed from the displayed text, and text that does not parse as a long gives
     * 0.
     */
    private long getBalance() {
        long balance = 0l;
        try {
            balance = Long.parseLong(balanceText.getText().toString());
        } catch (Exception e) {
        }
        return balance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without OnSendGiftListener is rejected at attach time with a RuntimeException.
        if (context instanceof OnSendGiftListener) {
            sendGiftListener = (OnSendGiftListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSendGiftListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, and each use of the listener checks it for null.
        sendGiftListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes every pending handler message and callback so none of them runs after
        // destruction.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only on a change to portrait, the gift and star choices are restored from the indices
        // kept in ChatManager, skipping -1 and positions already selected. The send button is
        // recomputed only if at least one choice changed.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int count = 0;
            if (giftAdapter != null) {
                if (ChatManager.getInstance().lastStarIndex != -1 && giftAdapter.getSelectedPosition() != ChatManager.getInstance().lastStarIndex) {
                    giftAdapter.setSelectedPosition(ChatManager.getInstance().lastStarIndex);
                    giftRecyclerView.smoothScrollToPosition(ChatManager.getInstance().lastStarIndex);
                    headerAdapter.notifyDataSetChanged();
                    count++;
                }
            }

            if (starWrapView != null) {
                if (ChatManager.getInstance().lastRoomIndex != -1 && starWrapView.getCheckedRadioButtonId() != ChatManager.getInstance().lastRoomIndex) {
                    checkStarAt(ChatManager.getInstance().lastRoomIndex);
                    count++;
                }
            }

            if (count > 0) {
                updateSendButton();
            }
        }
    }

    /**
     * Checks the star button with the given id and ignores -1. Any exception thrown by check is
     * only printed.
     */
    public void checkStarAt(int lastRoomIndex) {
        try {
            if (starWrapView != null && lastRoomIndex != -1) {
                starWrapView.check(lastRoomIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                }
                break;
            case R.id.gift_fragment_buy_starDiman:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                    return;
                }
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                // The currently displayed balance is passed to the recharge screen as userBalance.
                Intent intent = new Intent(getActivity(), YayaRechargeActivity.class);
                intent.putExtra("userBalance", getBalance());
                startActivity(intent);
                break;
            case R.id.btn_recharge:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                    return;
                }
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                // canSendGift reflects the last recomputation. When it is false, the button opens
                // recharge instead of sending.
                if (canSendGift) {
                    QueryItemInfo info = getSelectedItem();
                    QueryStarInfo starInfo = getSelectedStar();
                    if (info != null && starInfo != null) {
                        // For special type "1" gifts, the progress view replaces the bottom bar
                        // and the timeout message is restarted at once. The balance is then
                        // lowered and the gift is sent by star name, without the three-second
                        // throttle.
                        if ("1".equals(info.getSpecialType())) {
                            isSendingGift = true;
                            sendProgressView.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);

                            mHandler.removeMessages(SEND_TIMEOUT_MSG);
                            mHandler.sendEmptyMessage(SEND_TIMEOUT_MSG);
                            deductBalance(info.getPrice());
                            if (sendGiftListener != null) {
                                sendGiftListener.sendGiftByName(info, starInfo.getStarName());
                            }
                        } else {
                            // Other gifts are throttled: a click within 3000 ms of the last send
                            // returns silently. For example, a send at 10000 ms blocks clicks
                            // until 13000 ms.
                            if (System.currentTimeMillis() - lastSendTime < 3000) {
                                return;
                            }
                            isSendingGift = true;

                            // The button is disabled here, and a delay message is posted for three
                            // seconds later.
                            rechargeButton.setEnabled(false);
                            mHandler.sendEmptyMessageDelayed(SEND_DELAY_MSG, 3000);

                            lastSendTime = System.currentTimeMillis();
                            deductBalance(info.getPrice());
                            if (sendGiftListener != null) {
                                sendGiftListener.sendGift(info, starInfo);
                            }
                        }

                    }
                } else {
                    intent = new Intent(getActivity(), YayaRechargeActivity.class);
                    intent.putExtra("userBalance", getBalance());
                    startActivity(intent);
                }
                break;
            case R.id.btn_send_gift_again:
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                // Repeat send from the progress view. It needs a selected gift, and with no
                // network it stops before changing anything.
                QueryItemInfo info = getSelectedItem();
                QueryStarInfo starInfo = getSelectedStar();
                if (info != null) {
                    sendProgressView.setProgress(0);
                    mHandler.removeMessages(SEND_TIMEOUT_MSG);
                    mHandler.sendEmptyMessage(SEND_TIMEOUT_MSG);
                    isSendingGift = true;
                    // Compares the balance with the price before deducting, so a streak
                    // continues only if this send is affordable.
                    if (ChatManager.getInstance().balance >= info.getPrice()) {
                        // deductBalance returns the new balance and never goes below 0. For
                        // example, a balance of 100 minus a price of 30 leaves 70.
                        long temp = deductBalance(info.getPrice());
                        Logger.d(TAG, "连送：balance=" + temp);
                        //足够连赠
                        canSendGift = true;
                        if (sendGiftListener != null) {
                            sendGiftListener.resendGiftByName(info, starInfo.getStarName());
                        }
                    } else {
                        // When the send is unaffordable, the user is told to recharge and the
                        // progress view gives way to the bottom bar.
                        canSendGift = false;
                        showToastText("余额不足，请充值！");

                        sendProgressView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    /**
     * Runs when a gift is picked. It refreshes the header adapter and ends any send in progress
     * through resetSendingState, which also triggers a resend to the host. It then recomputes the
     * button.
     */
    @Override
    public void onGiftSelected(int position, QueryItemInfo itemInfo) {
        if (getActivity() == null) {
            return;
        }
        headerAdapter.notifyDataSetChanged();

        // selectedItem and selectedStar still hold the values from before this pick, because
        // updateSendButton refreshes them only afterwards.
        if (selectedItem != null && selectedStar != null && isSendingGift) {
            resetSendingState();
        }
        updateSendButton();
    }

    /**
     * Rebuilds the star picker from a successful response, with one radio button per star whose id
     * is its list position. A lone star is checked and stored as lastRoomIndex. Any exception is
     * swallowed, and the progress overlay is updated whenever the activity exists.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryRoomStarResp(QueryRoomStarResp queryRoomStarResp) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                if (0 == queryRoomStarResp.getResult()) {
                    QueryRoomStarInfo starInfo = queryRoomStarResp.getStarInfo();
                    if (starInfo != null) {
                        List<QueryStarInfo> starInfos = starInfo.getStarInfos();
                        // Old buttons are removed before new ones are added, so a repeated
                        // response does not duplicate stars.
                        starWrapView.removeAllViewsInLayout();
                        if (starInfos != null && !starInfos.isEmpty()) {
                            int length = starInfos.size();
                            for (int i = 0; i < length; i++) {
                                RadioButton radioButton = new RadioButton(activity);
                                radioButton.setId(i);
                                radioButton.setText(starInfos.get(i).getStarName());
                                radioButton.setTextSize(14);
                                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                                radioButton.setTextColor(activity.getResources().getColorStateList(R.color.yaya_pick_start_textcolor_seletor));
                                radioButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yaya_pick_start_seletor));
                                // Only a list with exactly one star selects it automatically; with
                                // two or more stars, nothing is checked.
                                if (i == 0 && length == 1) {
                                    ChatManager.getInstance().lastRoomIndex = i;
                                    radioButton.setChecked(true);
                                }
                                starWrapView.addView(radioButton);
                            }
                            starLayout.setVisibility(View.VISIBLE);
                        } else {
                            starLayout.setVisibility(View.GONE);
                        }
                        starWrapView.invalidate();
                        updateSendButton();
                    }
                }
                updateProgressVisibility();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A successful response replaces the grid contents, and the progress overlay is updated even
     * when the response fails.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryItemsResp(QueryItemsResp queryItemsResp) {
        if (getActivity() == null) {
            return;
        }
        if (0 == queryItemsResp.getResult()) {
            List<QueryItemInfo> itemInfos = queryItemsResp.getItemInfos();
            if (headerAdapter != null) headerAdapter.replaceItems(itemInfos);
            updateSendButton();
        }
        updateProgressVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryUserCurrencyResp(QueryUserCurrencyResp queryUserCurrencyResp) {
        if (getActivity() == null) {
            return;
        }
        if (queryUserCurrencyResp.getResult() == 0) {
            List<UserBalance> userBalances = queryUserCurrencyResp.getBalances();
            if (userBalances != null && !userBalances.isEmpty()) {
                // Deducting 0 leaves the amount unchanged but clamps the shared balance at 0,
                // calls updateDiamondNum and writes the value to the balance text before the
                // button is recomputed.
                deductBalance(0);
                updateSendButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserGiveGiftResp(UserGiveGiftResp userGiveGiftResp) {
        if (getActivity() == null) {
            return;
        }
        // The result is not checked, so any response clears the sending flag.
        isSendingGift = false;
    }

    /**
     * The one place where the local balance changes. It subtracts the amount from ChatManager's
     * shared balance, clamps it at 0, calls updateDiamondNum and shows the result. For example, a
     * balance of 20 and a price of 50 gives 0.
     */
    private long deductBalance(int amount) {
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.balance -= amount;
        if (chatManager.balance < 0) {
            chatManager.balance = 0;
        }
        chatManager.updateDiamondNum();
        balanceText.setText(String.valueOf(chatManager.balance));
        return chatManager.balance;
    }

    /**
     * The login overlay is shown for a null or logged-out user.
     */
    public void updateLoginState(LoginUser user) {
        if (user != null && user.isLogin) {
            findViewById(R.id.login_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.login_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The progress overlay stays up until ChatManager holds both a non-empty star list and a
     * non-empty gift list.
     */
    private void updateProgressVisibility() {
        ChatManager chatManager = ChatManager.getInstance();
        List<QueryStarInfo> starInfos = chatManager.roomStars;
        List<QueryItemInfo> itemInfos = chatManager.giftItems;
        if (starInfos == null || starInfos.isEmpty() || itemInfos == null || itemInfos.isEmpty()) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty view only when the star header is hidden and the grid has no items. Code
     * 9000 makes the view clickable and shows the no-network icon, 0 shows the no-content icon,
     * and any other code shows the error icon.
     */
    private void showNoDataView(int errCode) {
        if(starLayout.getVisibility() == View.GONE && headerAdapter.getCount() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(errCode == 9000);
            if(errCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if(errCode == 0){
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        }
    }
}
