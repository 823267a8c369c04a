/*
 * A dialog anchored at the bottom of the screen for picking a star and a gift and sending it, with
 * a resend mode for gifts whose special type is "1". The gift and star lists come from
 * SendGiftFragment's static caches when those are filled; otherwise SDK queries are sent and their
 * replies arrive through EventBus on the main thread. A currency query fills the balance. The
 * selection state (selectedItem, selectedStarIndex, canAfford, sendCount) is package-visible and
 * shared with StarCheckedListener and ProgressHandler, which handle the star choice and the resend
 * countdown. Each send deducts the price locally and reports through SendGiftListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.model.Gift;
import app.image.NetworkUtils;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.ui.R;
import com.prinodor.chat.ui.YayaRechargeActivity;
import com.prinodor.chat.ui.adapter.GiftDialogAdapter;
import com.prinodor.chat.ui.fragment.SendGiftFragment;
import com.prinodor.chat.ui.view.CheckboxWrapView;
import com.prinodor.chat.ui.view.YayaGiftAnimationView;
import com.prinodor.chat.ui.view.widget.ProgressView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SendGiftDialog extends Dialog implements View.OnClickListener, GiftDialogAdapter.OnGiftDialogSelectedListener {

  /**
   * 0x112 is 274, the literal that ProgressHandler checks.
   */
  private static final int MSG_PROGRESS = 0x112;
  /**
   * ProgressHandler posts its next tick back through this field, so ticks continue until the bar
   * fills or a removeMessages call cancels them.
   */
  Handler mHandler = new ProgressHandler(this);

  /**
   * Static, so each new dialog overwrites it, and StarCheckedListener reads the latest value
   * through SendGiftDialog.context.
   */
  public static Context context;
  TextView balanceText;
  private Button buyButton;
  private RecyclerView recyclerView;
  private GiftDialogAdapter adapter;
  private List<Gift> gifts = new ArrayList<Gift>();
  private CheckboxWrapView starWrapView;
  /**
   * Index-aligned with the star radio buttons. Each button's id is its index in this list, and
   * StarCheckedListener uses that id as selectedStarIndex.
   */
  List<QueryStarInfo> starInfos = new ArrayList<QueryStarInfo>();

  Button sendButton ;

  private boolean cancelable = true;

  ProgressView sendProgress;
  private LinearLayout bottomLayout;
  YayaGiftAnimationView animationView;
  LinearLayout allLayout;

  /**
   * position holds the adapter position of the last selected gift; the send toast looks up the
   * gift name by it.
   */
  private int position,type;

  Gift selectedItem;
  /**
   * -1 means no star has been chosen yet. The send button is shown only once a star and a checked
   * gift are both set.
   */
  int selectedStarIndex = -1;
  /**
   * Counts the gifts sent in the current resend run, with the first send counted as 1.
   */
  int sendCount = 1;
  /**
   * Stays 0 until a successful currency reply sets it, and each send subtracts the gift price from
   * it.
   */
  private long balance;
  private List<String> currencyTypes = new ArrayList<>();
  /**
   * Decides whether the send button sends the gift or opens the recharge screen.
   */
  boolean canAfford;
  TextView selectInfoText;

  private Window dialogWindow = null;

  /**
   * Null when the one-argument constructor is used. Sends still deduct the price, but no callback,
   * animation or dismiss happens.
   */
  SendGiftListener callback;

  public SendGiftDialog(Context context) {
    super(context,R.style.dialog);
    this.context = context;
  }

  public SendGiftDialog(Context context, SendGiftListener callback1) {
    super(context,R.style.dialog);
    this.context = context;
    callback = callback1;

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.yaya_send_gift_dialog_layout);
    // Registered here and again in onStart; onStart checks isRegistered, so the second
    // registration is skipped.
    EventBus.getDefault().register(this);
    applyWindowLayout();
    // When the SDK instance is null, neither the cache nor a query is used and the gift list stays
    // empty.
    if(YayaChatApi.getInstance() != null){
      List<Gift> temp = SendGiftFragment.gifts;
      if(temp != null && temp.size() > 0){
        // The cached gifts are the same objects the fragment holds; clearing their checked flag
        // means no gift starts out selected.
        for(Gift gift:temp){
          gift.setChecked(0);
        }
        gifts.addAll(temp);
      }else{
        // The reply arrives as a QueryItemsResp in onQueryItemsResp.
        YayaChatApi.getInstance().queryGiftList(0, 12);
      }
    }
    initView();
    if(YayaChatApi.getInstance() != null){
      currencyTypes.clear();
      currencyTypes.add("1");
      // The reply arrives as a QueryUserCurrencyResp, and only its first balance entry is read.
      YayaChatApi.getInstance().queryUserCurrency(currencyTypes);
    }
  }

  private void initView() {

    starWrapView = (CheckboxWrapView) findViewById(R.id.wrap_view);
    if(YayaChatApi.getInstance() != null){
      List<QueryStarInfo> temp = SendGiftFragment.starInfos;
      // When stars are cached, the list is copied and one radio button is built per star.
      if(temp != null && temp.size() > 0){
        starInfos.clear();
        starInfos.addAll(temp);
        starWrapView.removeAllViews();
        for (int i = 0; i < temp.size(); i++) {
          RadioButton radioButton = new RadioButton(getContext());
          // The view id doubles as the index into starInfos in StarCheckedListener, so the ids
          // must follow list order.
          radioButton.setId(i);
          radioButton.setText(temp.get(i).getStarName());
          radioButton.setTextSize(14);
          radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
          radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.yaya_pick_start_textcolor_seletor));
          radioButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.yaya_pick_start_seletor));
          starWrapView.addView(radioButton);
        }
        starWrapView.invalidate();
      }else{
        // Otherwise onQueryRoomStarResp builds the buttons when the reply arrives.
        YayaChatApi.getInstance().queryRoomStar();
      }
    }
    starWrapView.setOnCheckedChangeListener(new StarCheckedListener(this));

    selectInfoText = (TextView)findViewById(R.id.select_info);
    if(starWrapView.getCheckedRadioButtonId()!=-1){
      selectInfoText.setText(context.getResources().getString(R.string.yaya_selevct_gift));
    }else{
      selectInfoText.setText(context.getResources().getString(R.string.yaya_selevct_star));
    }

    sendButton = (Button)findViewById(R.id.btn_recharge);
    sendButton.setOnClickListener(this);
    recyclerView = (RecyclerView) findViewById(R.id.gift_recycler_view);
    adapter = new GiftDialogAdapter(context, gifts);
    adapter.removeItem(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.HORIZONTAL,false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    balanceText = (TextView) findViewById(R.id.user_balance);
    // The text starts from SendGiftFragment.userBalance, while the balance field stays 0 until
    // onQueryUserCurrencyResp runs.
    balanceText.setText(String.valueOf(SendGiftFragment.userBalance));

    buyButton = (Button)findViewById(R.id.gift_fragment_buy_starDiman);
    buyButton.setOnClickListener(this);
    sendProgress = (ProgressView)findViewById(R.id.btn_send_gift_again);
    sendProgress.setOnClickListener(this);
    bottomLayout = (LinearLayout)findViewById(R.id.gift_buttom_layout);
    allLayout = (LinearLayout)findViewById(R.id.dialog_gift_layout_all);
    animationView = (YayaGiftAnimationView)findViewById(R.id.send_gift_ainmation);
  }

  public void applyWindowLayout(){
    dialogWindow = getWindow();
    final WindowManager.LayoutParams params = dialogWindow.getAttributes();
    if(type == 1){
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
    setCanceledOnTouchOutside(cancelable);
    // Anchored at the bottom, full display width and half its height, so a 1080×1920 display gives
    // a 1080×960 dialog.
    params.gravity = Gravity.BOTTOM;
    Display d = dialogWindow.getWindowManager().getDefaultDisplay();
    params.width = d.getWidth();
    params.height = d.getHeight() / 2;
    dialogWindow.setAttributes(params);
  }


  @Override
  public void onItemSelected(int pos, Gift gift) {
    // Any running resend countdown is cancelled. If a gift and a star were already chosen, the
    // listener gets a null gift, a null star and a count of 1 before the selection changes.
    mHandler.removeMessages(MSG_PROGRESS);
    if(callback != null){
      if(selectedItem !=null && selectedStarIndex != -1){
        callback.onStarGiftSent(null,null,1);
      }
    }
    sendProgress.setVisibility(View.GONE);
    bottomLayout.setVisibility(View.VISIBLE);
    position = pos;
    selectedItem = gift;
    // The price is compared with the displayed balance text, not with the balance field. For
    // example, a text of 50 and a price of 80 shows a shortfall of 30.
    if(gift.isChecked() == 1 && selectedStarIndex != -1){
      if(Long.parseLong( balanceText.getText().toString())>=gift.getQueryItemInfo().getPrice()){
        canAfford = true;
        sendButton.setText("马上送出");
      }else{
        canAfford = false;
        sendButton.setText(String.format("还差%s个星钻，马上充值", gift.getQueryItemInfo().getPrice() - Integer.parseInt(balanceText.getText().toString())));
      }
      sendButton.setVisibility(View.VISIBLE);
      selectInfoText.setVisibility(View.GONE);
    }else {
      selectInfoText.setVisibility(View.VISIBLE);
      sendButton.setVisibility(View.GONE);
      if(selectedStarIndex != -1){
        selectInfoText.setText(context.getResources().getString(R.string.yaya_selevct_gift));
      }else{
        selectInfoText.setText(context.getResources().getString(R.string.yaya_selevct_star));
      }
    }
  }

  @Override protected void onStart() {
    super.onStart();
    if(!EventBus.getDefault().isRegistered(this)){
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Unregistering here keeps EventBus replies away from a hidden dialog; onStart registers again
   * when the dialog is shown.
   */
  @Override protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * The three branches are separate ifs, but a view has one id, so only one of them runs.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if(id == R.id.gift_fragment_buy_starDiman){
      // The recharge screen gets the displayed balance, parsed as a long, as its userBalance
      // extra.
      Intent intent = new Intent(context, YayaRechargeActivity.class);
      intent.putExtra("userBalance", Long.parseLong( balanceText.getText().toString()));
      context.startActivity(intent);
    }
    if(id == R.id.btn_recharge){
      // Without a network the tap only shows a toast, and nothing is deducted.
      if(!NetworkUtils.isNetworkAvailable(getContext())){
        Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
        return;
      }
      if(canAfford){
        // Special type "1" starts a resend run: the progress bar replaces the main layout and
        // ProgressHandler ticks until it fills.
        if(selectedItem.getQueryItemInfo().getSpecialType().equals("1")){
          sendProgress.setVisibility(View.VISIBLE);
          allLayout.setVisibility(View.GONE);
          mHandler.removeMessages(MSG_PROGRESS);
          mHandler.sendEmptyMessage(MSG_PROGRESS);
          // The price is deducted locally at once, so a balance of 100 and a price of 30 leave 70.
          balance = balance - selectedItem.getQueryItemInfo().getPrice();
          balanceText.setText(String.valueOf(balance));
          if(callback !=null){
            animationView.setVisibility(View.VISIBLE);
            animationView.setIvGiftIcon(selectedItem.getQueryItemInfo().getImageUrl());
            if(YayaChatApi.getInstance() != null){
              animationView.setIvUserIcon(YayaChatApi.getInstance().getUserInfo().getIconUrl());
            }
            animationView.setTvStarName(starInfos.get(selectedStarIndex).getStarName());
            callback.onGiftAnimationStart(selectedItem,starInfos.get(selectedStarIndex).getStarName());
          }
        }else{
          // An ordinary gift is deducted, the dialog is dismissed, and a single send is reported
          // through onStarGiftSend.
          balance = balance - selectedItem.getQueryItemInfo().getPrice();
          balanceText.setText(String.valueOf(balance));
          if(callback !=null){
            dismiss();
            callback.onStarGiftSend(selectedItem, starInfos.get(selectedStarIndex));
          }
        }
        // Rechecked after the deduction. With 70 left and a price of 30 it stays true; with 20
        // left the button shows a shortfall of 10.
        canAfford = balance >= selectedItem.getQueryItemInfo().getPrice();
        if(!canAfford){
          sendButton.setText(String.format("还差%s个星钻，马上充值", selectedItem.getQueryItemInfo().getPrice() - balance));
        }
        // The toast is shown on both send paths, including after a dismiss.
        Toast.makeText(context, "赠送" +starInfos.get(selectedStarIndex).getStarName() + gifts.get(position).getQueryItemInfo().getItemName(), Toast.LENGTH_SHORT).show();
      }else{
        // When the user cannot afford the gift, the send button opens the recharge screen instead.
        Intent intent = new Intent(context, YayaRechargeActivity.class);
        intent.putExtra("userBalance", Long.parseLong( balanceText.getText().toString()));
        context.startActivity(intent);
      }
    }
    if(id == R.id.btn_send_gift_again){

      // Each resend tap restarts the countdown from 0, so it opens a fresh two-second window.
      sendProgress.setProgress(0);
      mHandler.removeMessages(MSG_PROGRESS);
      mHandler.sendEmptyMessage(MSG_PROGRESS);
      // The price is deducted before the check. For example, 20 − 30 = −10 sends the code below to
      // put back 30, which restores 20.
      balance = balance - selectedItem.getQueryItemInfo().getPrice();
      balanceText.setText(String.valueOf(balance));
      Log.d("sendGiftFragment", "连送：balance=" + balance);
      // A send that overdraws is rolled back and the resend window ends.
      if (balance < 0) {
        Toast.makeText(context, "余额不足，请充值！", Toast.LENGTH_SHORT).show();
        mHandler.removeMessages(MSG_PROGRESS);
        balance = balance + selectedItem.getQueryItemInfo().getPrice();
        balanceText.setText(String.valueOf(balance));
        if(callback != null){
          // The count reported here covers only the sends that went through; the overdrawn one was
          // never added.
          callback.onStarGiftSent(selectedItem, starInfos.get(selectedStarIndex), sendCount);
        }
        sendCount = 1;
        sendProgress.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        allLayout.setVisibility(View.VISIBLE);
      }else {
        if(callback !=null){
            // The count rises only when a listener is set; without one it stays 1.
            sendCount ++;
            animationView.setVisibility(View.VISIBLE);
            animationView.setIvGiftIcon(selectedItem.getQueryItemInfo().getImageUrl());
            animationView.setSendGiftCount(sendCount);
          if(YayaChatApi.getInstance() != null){
            animationView.setTvUserName(YayaChatApi.getInstance().getUserInfo().getNickName());
          }
          animationView.playAnimation();
          callback.onGiftContinue(selectedItem, starInfos.get(selectedStarIndex).getStarName());
        }
      }
      canAfford = balance >= selectedItem.getQueryItemInfo().getPrice();
      if(!canAfford){
        sendButton.setText(String.format("还差%s个星钻，马上充值", selectedItem.getQueryItemInfo().getPrice() - balance));
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onQueryRoomStarResp(QueryRoomStarResp roomStarResp){
    Log.d("sendGiftFragment", "明星列表：" + roomStarResp.toString());
    QueryRoomStarInfo queryRoomStarInfo = roomStarResp.getStarInfo();
    starInfos.clear();
    // starInfos now refers to the reply's list, and the buttons are rebuilt with index ids as in
    // initView.
    starInfos = queryRoomStarInfo.getStarInfos();
    starWrapView.removeAllViews();
    for (int i = 0; i < starInfos.size(); i++) {
      RadioButton radioButton = new RadioButton(getContext());
      radioButton.setId(i);
      radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
      radioButton.setText(starInfos.get(i).getStarName());
      radioButton.setTextSize(14);
      radioButton.setTextColor(getContext().getResources().getColorStateList(R.color.yaya_pick_start_textcolor_seletor));
      radioButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.yaya_pick_start_seletor));
      starWrapView.addView(radioButton);
    }
    starWrapView.invalidate();
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onQueryItemsResp(QueryItemsResp queryItemsResp){
    Log.d("sendGiftFragment", "礼物列表：" + queryItemsResp.toString());
    // The gift list is rebuilt in place from the reply's item infos, then the adapter is told to
    // refresh.
    gifts.clear();
    List<QueryItemInfo> itemInfos = queryItemsResp.getItemInfos();
    for(QueryItemInfo queryItemInfo:itemInfos){
      Gift gift = new Gift();
      gift.setQueryItemInfo(queryItemInfo);
      gifts.add(gift);
    }
    adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onQueryUserCurrencyResp(QueryUserCurrencyResp queryUserCurrencyResp){
    // Only a zero result is used. The first balance entry then sets both the field and the text,
    // and a selected gift priced above it switches canAfford to false. This method never sets
    // canAfford to true.
    if (queryUserCurrencyResp.getResult() == 0) {
      balance =  queryUserCurrencyResp.getBalances().get(0).getBalance();
      balanceText.setText("" + queryUserCurrencyResp.getBalances().get(0).getBalance());
      if(selectedItem != null && selectedItem.getQueryItemInfo().getPrice() > queryUserCurrencyResp.getBalances().get(0).getBalance()) {
        canAfford = false;
        sendButton.setText(String.format("还差%s个星钻，马上充值", selectedItem.getQueryItemInfo().getPrice() - Integer.parseInt(balanceText.getText().toString())));
      }
    }

  }

  /**
   * onStarGiftSend reports a single ordinary send, and onStarGiftSent reports the end of a resend
   * run with its count (null gift and star when a selection change cuts the run short).
   * onGiftAnimationStart fires when a resend run begins, and onGiftContinue fires on each later
   * resend.
   */
  public interface SendGiftListener {
    public void onStarGiftSend(Gift gift , QueryStarInfo starInfo);
    public void onStarGiftSent(Gift gift , QueryStarInfo starInfo,int sendCount);
    public void onGiftAnimationStart(Gift gift , String starName);
    public void onGiftContinue(Gift gift , String starName);
  }
}
