/*
 * A bottom-anchored dialog where a logged-in user picks a star from a radio row and a gift from a
 * horizontal list, sees the balance, and hands each send to a SendGiftListener. The star list,
 * gift list and balance live in shared ChatManager fields. When a list is empty the dialog
 * requests it, and redraws when the matching EventBus response arrives, which it receives only
 * between show() and dismiss(). refreshSendState recomputes the main button after each selection
 * or balance change. Gifts with special type "1" start a repeat-send run driven by MSG_PROGRESS
 * messages on a Handler; other gifts send once under a three-second throttle and close the dialog.
 */
package app.gift2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.module.live.view.YayaGiftAnimationView;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.UserBalance;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.ui.YayaRechargeActivity;
import com.prinodor.chat.ui.view.CheckboxWrapView;
import com.prinodor.chat.ui.view.widget.ProgressView;

import app.AppManager;
import app.chat.ChatManager;
import app.gift.GiftListAdapter;
import app.image.ImageDisplay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * Implementing Handler.Callback routes both timer messages into handleMessage on the thread that
 * created mHandler in setContentView.
 */
public class SendGiftDialog extends BaseDialog implements Handler.Callback, View.OnClickListener, GiftListAdapter.OnGiftSelectedListener {

    private static final String TAG = "SendGiftDialog";

    /**
     * The two message codes: MSG_PROGRESS ticks the repeat-send bar, MSG_ENABLE_SEND ends the
     * single-send throttle.
     */
    private static final int MSG_PROGRESS = 0x110;
    private static final int MSG_ENABLE_SEND = 0x120;
    private SendGiftListener listener;

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which does nothing
     * for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                // advance the repeat-send progress by one step every 20 ms
                int pro = sendProgress.getProgress();
                sendProgress.setProgress(++pro);
                // pro already holds the incremented value, so a bar starting at 0 reaches 100
                // after 100 ticks, about 2 seconds at 20 ms each, and the run then ends.
                if (pro >= 100) {
                    finishSending();
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 20);
                }
                break;
            // Posted 3 s after a single send, this clears the sending flag and re-enables the main
            // button that the send disabled.
            case MSG_ENABLE_SEND:
                sending = false;
                rechargeButton.setEnabled(true);
                break;
        }
        return false;
    }

    /**
     * Ends a repeat-send run: it clears the bar and any queued tick, restores the normal layout,
     * and reports giftCount with the cached selectedGift and selectedStar. The count returns to 1
     * only when a listener is set.
     */
    final void finishSending() {
        sending = false;
        sendProgress.setProgress(0);
        // Removing the queued tick matters when a selection change ends the run early; otherwise
        // the bar would keep counting and call this method again at 100.
        mHandler.removeMessages(MSG_PROGRESS);
        sendProgress.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onSendGiftCount(selectedGift, selectedStar, giftCount);
            giftCount = 1;
        }
    }

    private CheckboxWrapView starCheckGroup;
    private RecyclerView giftRecycler;
    private TextView balanceText;
    private TextView selectInfoText;
    private Button buyStarDiamondButton;
    private Button rechargeButton;
    private ProgressView sendProgress;
    private View bottomLayout;
    private Button loginButton;
    private Handler mHandler;
    private LinearLayout contentLayout;
    private GiftListAdapter giftAdapter;
    /**
     * Milliseconds of the last single send; starting at 0 lets the first send pass the
     * three-second check.
     */
    private long lastSendTime;
    /**
     * Set by refreshSendState and by the repeat-send tap; true makes the main button send, false
     * makes it open recharge.
     */
    private boolean canSend;
    /**
     * Package-private so StarCheckListener can read them; they are refreshed only as a side effect
     * of getSelectedGift and getSelectedStar, so they can lag behind the views.
     */
    QueryItemInfo selectedGift;
    QueryStarInfo selectedStar;
    /**
     * True from a send until its run ends, the throttle expires, or a UserGiveGiftResp arrives.
     */
    boolean sending = false;
    /**
     * Counts gifts sent in the current repeat-send run and is reported by finishSending.
     */
    private int giftCount = 1;

    private boolean pendingFirstLoad = true;

    private YayaGiftAnimationView animationView;
    /**
     * Keep refreshCachedData from redrawing the cached lists more than once per dialog instance;
     * the response events redraw whatever their state.
     */
    private boolean starListLoaded = false;
    private boolean giftListLoaded = false;

    /**
     * Tapping outside cancels the dialog. listener may be null, because every listener call in
     * this class is null-checked.
     */
    public SendGiftDialog(Context context, SendGiftListener listener) {
        super(context, R.style.TransparentDialog);
        setCanceledOnTouchOutside(true);
        this.listener = listener;
    }

    /**
     * mHandler is created here, and refreshSendState dereferences it, so this must run before any
     * refresh or send.
     */
    @Override
    public void setContentView() {
        // Android requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHandler = new Handler(this);
        setContentView(R.layout.dialog_live_send_gift);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.getScreenWidth(mContext);
        window.setAttributes(lp);
    }

    /**
     * EventBus registration lasts only while the dialog is visible. Cached data, previous
     * selections and login state are re-applied on each show, so changes made while it was hidden,
     * such as logging in, appear.
     */
    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
        refreshCachedData();
        restoreSelection();
        updateLoginState(getLoginUser());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    private Point getScreenRealSize() {
        Point point = new Point();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        } else {
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRealSize(point);
        }
        return point;
    }

    /**
     * Looks up the views and wires them: buttons go to onClick, gift taps to onGiftSelected, and
     * star changes to a StarCheckListener that calls back into refreshSendState.
     */
    @Override
    public void initViews() {
        giftRecycler = (RecyclerView) findViewById(R.id.gift_recycler_view);
        LinearLayoutManager ms = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        giftRecycler.setLayoutManager(ms);
        giftAdapter = new GiftListAdapter(mContext);
        giftAdapter.whiteText = true;
        giftAdapter.setListener(this);
        giftRecycler.setAdapter(giftAdapter);
        giftRecycler.addOnScrollListener(ImageDisplay.getScrollListener());

        starCheckGroup = (CheckboxWrapView) findViewById(R.id.wrap_view);
        starCheckGroup.setSingleLine(true);
        starCheckGroup.setOnCheckedChangeListener(new StarCheckListener(this));
        selectInfoText = (TextView) findViewById(R.id.select_info);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        balanceText = (TextView) findViewById(R.id.user_balance);
        buyStarDiamondButton = (Button) findViewById(R.id.gift_fragment_buy_starDiman);
        buyStarDiamondButton.setOnClickListener(this);
        sendProgress = (ProgressView) findViewById(R.id.btn_send_gift_again);
        sendProgress.setOnClickListener(this);
        bottomLayout = findViewById(R.id.gift_buttom_layout);
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.dialog_gift_layout_all);
        animationView = (YayaGiftAnimationView) findViewById(R.id.send_gift_ainmation);
    }

    /**
     * Draws whatever is cached and asks ChatManager to query the balance again; the reply comes
     * back as QueryUserCurrencyResp.
     */
    @Override
    public void initData() {
        refreshCachedData();
        ChatManager.getInstance().queryCurrency();
    }

    /**
     * For each list, an empty cache triggers a query whose response event redraws it, and a filled
     * cache is drawn at most once.
     */
    private void refreshCachedData() {
        List<QueryStarInfo> stars = ChatManager.getInstance().roomStars;
        if (stars == null || stars.isEmpty()) {
            ChatManager.getInstance().queryRoomStar();
        } else {
            if (!starListLoaded) {
                showStars(stars);
                starListLoaded = true;
            }
        }
        List<QueryItemInfo> items = ChatManager.getInstance().giftItems;
        if (items == null || items.isEmpty()) {
            ChatManager.getInstance().queryGiftList();
        } else {
            if (!giftListLoaded) {
                showGifts(items);
                giftListLoaded = true;
            }
        }
        // A price of 0 leaves ChatManager.balance unchanged, apart from clamping a negative value
        // to 0, and copies it into balanceText.
        deductBalance(0);
    }

    /**
     * Recomputes the send button from the current selections and balance. While a repeat-send
     * run is counting down nothing is changed.
     */
    final void refreshSendState() {
        if (mHandler.hasMessages(MSG_PROGRESS)) {
            return;
        }
        QueryItemInfo gift = getSelectedGift();
        QueryStarInfo star = getSelectedStar();
        if (gift != null && star != null) {
            // Example: with a balance of 50 and a price of 80, the formatted label receives the
            // shortfall 30 and canSend becomes false, so a click opens recharge.
            if (getBalance() >= gift.getPrice()) {
                rechargeButton.setText("\u9a6c\u4e0a\u9001\u51fa");
                canSend = true;
            } else {
                rechargeButton.setText(String.format("\u8fd8\u5dee%s\u4e2a\u661f\u94bb\uff0c\u9a6c\u4e0a\u5145\u503c", gift.getPrice() - getBalance()));
                canSend = false;
            }
            rechargeButton.setVisibility(View.VISIBLE);
            selectInfoText.setVisibility(View.GONE);
        } else {
            // With nothing selected, the prompt asks for a star first; it asks for a gift only
            // once a star is chosen.
            if (star == null) {
                selectInfoText.setText(R.string.yaya_selevct_star);
            } else {
                selectInfoText.setText(R.string.yaya_selevct_gift);
            }
            rechargeButton.setVisibility(View.GONE);
            selectInfoText.setVisibility(View.VISIBLE);
        }
        sendProgress.setVisibility(View.GONE);
        // Re-applied last so bottomLayout follows login state rather than any earlier visibility
        // change.
        updateLoginState(getLoginUser());
    }

    /**
     * Reads the adapter's current selection and caches it in selectedGift for finishSending and
     * StarCheckListener.
     */
    private QueryItemInfo getSelectedGift() {
        QueryItemInfo result = null;
        if (giftAdapter != null) {
            result = giftAdapter.getSelectedItem();
        }
        selectedGift = result;
        return result;
    }

    /**
     * showStars gives each radio button its list index as id, so the checked id indexes roomStars
     * directly; -1 means nothing is checked.
     */
    private QueryStarInfo getSelectedStar() {
        QueryStarInfo result = null;
        if (starCheckGroup != null) {
            int checkid = starCheckGroup.getCheckedRadioButtonId();
            List<QueryStarInfo> items = ChatManager.getInstance().roomStars;
            if (items != null && !items.isEmpty() && checkid != -1) {
                result = items.get(checkid);
            }
        }
        selectedStar = result;
        return result;
    }

    private LoginUser getLoginUser() {
        return AppManager.getInstance().getCacheManager().getLoginUser();
    }

    /**
     * Shows either the send row or the login button, never both.
     */
    public void updateLoginState(LoginUser user) {
        if (user != null && user.isLogin) {
            bottomLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The login, buy and main buttons send a logged-out user to LoginActivity first. The buy, main
     * and repeat buttons also need the network, and show a toast without it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(mContext);
                }
                break;
            case R.id.gift_fragment_buy_starDiman:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(mContext);
                } else if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    Intent intent = new Intent(mContext, YayaRechargeActivity.class);
                    // Passes the displayed balance, as parsed by getBalance, to the recharge
                    // screen under the extra "userBalance".
                    intent.putExtra("userBalance", getBalance());
                    mContext.startActivity(intent);
                }
                break;
            case R.id.btn_recharge:
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(mContext);
                } else if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    if (canSend) {
                        QueryItemInfo gift = getSelectedGift();
                        QueryStarInfo star = getSelectedStar();
                        if (gift != null && star != null) {
                            // Special type "1" starts a repeat-send run. The progress bar replaces
                            // the normal layout, ticks start at once, and the listener hears the
                            // star by name only.
                            if ("1".equals(gift.getSpecialType())) {
                                sending = true;
                                sendProgress.setVisibility(View.VISIBLE);
                                bottomLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.GONE);
                                mHandler.removeMessages(MSG_PROGRESS);
                                mHandler.sendEmptyMessage(MSG_PROGRESS);
                                // The balance is deducted locally at once; no response handler in
                                // this class restores it.
                                deductBalance(gift.getPrice());
                                if (listener != null) {
                                    listener.onSendGiftStarName(gift, star.getStarName());
                                }
                            } else {
                                // at most one send every three seconds
                                if (System.currentTimeMillis() - lastSendTime >= 3 * 1000) {
                                    sending = true;
                                    // The button stays disabled until MSG_ENABLE_SEND arrives 3 s
                                    // later, which still happens after dismiss below.
                                    rechargeButton.setEnabled(false);
                                    mHandler.sendEmptyMessageDelayed(MSG_ENABLE_SEND, 3 * 1000);
                                    lastSendTime = System.currentTimeMillis();
                                    deductBalance(gift.getPrice());
                                    if (listener != null) {
                                        listener.onSendGift(gift, star);
                                    }
                                    dismiss();
                                }
                            }
                        }
                    } else {
                        // canSend is false only when the shortfall label is showing, so the click
                        // opens recharge with the current balance.
                        Intent intent = new Intent(mContext, YayaRechargeActivity.class);
                        intent.putExtra("userBalance", getBalance());
                        mContext.startActivity(intent);
                        break;
                    }
                }
                break;
            // Tapping the bar during a run restarts it at 0 and sends one more. The balance check
            // runs after the deduction, so the run continues only if one more gift is still
            // affordable.
            case R.id.btn_send_gift_again:
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    QueryItemInfo gift = getSelectedGift();
                    QueryStarInfo star = getSelectedStar();
                    if (gift != null) {
                        sendProgress.setProgress(0);
                        mHandler.removeMessages(MSG_PROGRESS);
                        mHandler.sendEmptyMessage(MSG_PROGRESS);

                        sending = true;
                        long newBalance = deductBalance(gift.getPrice());
                        Logger.d(TAG, "\u8fde\u9001\uff1abalance=" + newBalance);
                        // Example: price 100 and balance 300 leave 200, so the count grows.
                        // Balance 150 leaves 50, so the bar hides and the listener gets null gift
                        // and star with count 1.
                        if (newBalance >= gift.getPrice()) {
                            canSend = true;
                            if (listener != null) {
                                ++giftCount;
                                listener.onSendGiftAgain(gift, star.getStarName());
                            }
                        } else {
                            canSend = false;
                            showToastText("\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c\uff01");
                            sendProgress.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            if (listener != null) {
                                ++giftCount;
                                listener.onSendGiftCount(null, null, 1);
                            }
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Parses the displayed text rather than ChatManager.balance; any text that does not parse as a
     * long gives 0.
     */
    private long getBalance() {
        long result = 0;
        try {
            result = Long.parseLong(balanceText.getText().toString());
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    /**
     * Picking another gift during a run first closes the run, so its count is reported with the
     * previously cached selection; the button is then recomputed.
     */
    @Override
    public void onGiftSelected(int position, QueryItemInfo info) {
        giftAdapter.notifyDataSetChanged();
        if (selectedGift != null && selectedStar != null && sending) {
            finishSending();
        }
        refreshSendState();
    }

    /**
     * Checking a button fires StarCheckListener, which stores the index and refreshes the button;
     * -1 is skipped.
     */
    public void checkStar(int checkid) {
        try {
            if (starCheckGroup != null && checkid != -1) {
                starCheckGroup.check(checkid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the radio row with each button's id equal to its index, which getSelectedStar
     * relies on. A lone star is checked and saved as lastRoomIndex; otherwise the saved index is
     * re-checked.
     */
    private void showStars(List<QueryStarInfo> items) {
        starCheckGroup.removeAllViews();
        if (items != null && !items.isEmpty()) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                RadioButton rb = new RadioButton(mContext);
                rb.setId(i);
                rb.setText(items.get(i).getStarName());
                rb.setTextSize(14);
                rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                rb.setTextColor(mContext.getResources().getColorStateList(R.color.yaya_pick_start_textcolor_seletor));
                rb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_pick_start_seletor));
                // Example: with one star, index 0 is checked; with three stars and lastRoomIndex
                // 1, the middle one is.
                if (i == 0 && size == 1) {
                    ChatManager.getInstance().lastRoomIndex = i;
                    rb.setChecked(true);
                } else {
                    int lastRoomIndex = ChatManager.getInstance().lastRoomIndex;
                    if (lastRoomIndex != -1 && lastRoomIndex == i) {
                        rb.setChecked(true);
                    }
                }
                starCheckGroup.addView(rb);
            }
        }
        starCheckGroup.invalidate();
        refreshSendState();
    }

    private void showGifts(List<QueryItemInfo> items) {
        if (giftAdapter != null) {
            giftAdapter.replaceItems(items);
            giftAdapter.notifyDataSetChanged();
        }
        refreshSendState();
    }

    /**
     * ChatManager.lastStarIndex is applied as the gift adapter position and lastRoomIndex as the
     * checked star id. result counts the changes, so the button is recomputed only when something
     * moved.
     */
    public void restoreSelection() {
        int result = 0;

        if (giftAdapter != null && ChatManager.getInstance().lastStarIndex != -1) {
            if (giftAdapter.getSelectedPosition() != ChatManager.getInstance().lastStarIndex) {
                giftAdapter.setSelectedPosition(ChatManager.getInstance().lastStarIndex);
                giftRecycler.smoothScrollToPosition(ChatManager.getInstance().lastStarIndex);
                ++result;
            }
        }

        if (starCheckGroup != null && ChatManager.getInstance().lastRoomIndex != -1) {
            if (starCheckGroup.getCheckedRadioButtonId() != ChatManager.getInstance().lastRoomIndex) {
                checkStar(ChatManager.getInstance().lastRoomIndex);
                ++result;
            }
        }

        if (result > 0) {
            refreshSendState();
        }

    }

    /**
     * Only a result of 0 redraws, from the ChatManager cache rather than the event itself; other
     * results leave the current views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryRoomStarResp(QueryRoomStarResp event) {
        if (0L == event.getResult()) {
            showStars(ChatManager.getInstance().roomStars);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryItemsResp(QueryItemsResp event) {
        if (0L == event.getResult()) {
            showGifts(ChatManager.getInstance().giftItems);
        }
    }

    /**
     * Needs a zero result and a non-empty balance list. The text is then refreshed from
     * ChatManager.balance, not from the event's balances. Any exception, such as a null result, is
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryUserCurrencyResp(QueryUserCurrencyResp event) {
        try {
            if (event.getResult().longValue() == 0L) {
                List<UserBalance> arrs = event.getBalances();
                if (arrs != null && !arrs.isEmpty()) {
                    deductBalance(0);
                    refreshSendState();
                }
            }
        } catch (Exception e) {
        }
        return;
    }

    /**
     * Any gift response clears the sending flag, whatever its result.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserGiveGiftResp(UserGiveGiftResp event) {
        sending = false;
    }

    /**
     * Subtracts price from the shared ChatManager.balance, clamps it at 0, shows it, and returns
     * it. Example: a balance of 40 and a price of 100 give 0.
     */
    private long deductBalance(int price) {
        ChatManager cm = ChatManager.getInstance();
        cm.balance -= price;
        if (cm.balance < 0) {
            cm.balance = 0;
        }
        balanceText.setText(String.valueOf(cm.balance));
        return cm.balance;
    }

    /**
     * onSendGift reports a single send, onSendGiftStarName the start of a run, onSendGiftAgain
     * each extra tap, and onSendGiftCount the end of a run.
     */
    public interface SendGiftListener {
        void onSendGift(QueryItemInfo giftItem, QueryStarInfo starInfo);

        void onSendGiftCount(QueryItemInfo giftItem, QueryStarInfo starInfo, int count);

        void onSendGiftStarName(QueryItemInfo gift, String starName);

        void onSendGiftAgain(QueryItemInfo gift, String starName);
    }
}
