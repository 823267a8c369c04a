/*
 * Gift-sending panel: on creation it subscribes to EventBus and asks the chat API for the first
 * gift page and the room's stars, and the responses fill the static gifts and starInfos lists
 * shown by the grid adapter and the star radio group. Picking a gift here, or a star through
 * SendGiftCheckedListener, sets canAfford and the send button text from the displayed balance. A
 * send either starts a combo driven by SendGiftHandler's progress ticks or makes a single send
 * locked for three seconds. Both kinds deduct the price locally and notify the hosting activity
 * through SendGiftListener.
 */
package com.prinodor.chat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.ui.R;
import com.prinodor.chat.ui.YayaRechargeActivity;
import com.prinodor.chat.ui.adapter.GiftAdapter;
import com.prinodor.chat.ui.view.CheckboxWrapView;
import com.prinodor.chat.ui.view.widget.ProgressView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.chat.model.Gift;
import app.image.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物选择界面的Fragment
 */
public class SendGiftFragment extends Fragment implements View.OnClickListener,GiftAdapter.OnGiftSelectedListener {

    /**
     * Static, so these are shared across instances and read by the handler and checked listener;
     * userBalance is set by the currency response and lowered locally on each send.
     */
    public static long userBalance;
    public static ArrayList<Gift> gifts;
    public static List<QueryStarInfo> starInfos;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * 0x110 is 272 and 0x120 is 288, the literal codes that SendGiftHandler switches on and
     * SendGiftCheckedListener removes.
     */
    private static final int MSG_PROGRESS = 0x110;
    private static final int MSG_ENABLE_BUTTON = 0x120;

    Button rechargeButton;
    Gift selectedGift;
    LinearLayout bottomLayout;

    ProgressView sendProgress;


    /**
     * Index into starInfos and also the checked RadioButton id; -1 means no star is picked, which
     * suppresses the end callbacks and keeps the send button hidden.
     */
    int selectedStarIndex=-1;
    boolean canAfford;

    /**
     * True from a send click until the give-gift response, the end of the combo timer or the
     * button re-enable message; it decides whether end callbacks pass the real gift or nulls.
     */
    boolean sending = false;

    private boolean active = true;
    private String argParam1;
    private String argParam2;

    SendGiftListener listener;

    private RecyclerView giftRecyclerView;
    TextView balanceText;
    private CheckboxWrapView starWrapView;
    private GiftAdapter giftAdapter;

    /**
     * onGiftItemsResp keeps requesting the next page while full pages of pageSize come back; page
     * 0 clears the list first.
     */
    private int pageIndex = 0;
    private final int pageSize = 12;

    private Button loginButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SendGiftFragment.
     */
    public static SendGiftFragment newInstance(String param1, String param2) {
        SendGiftFragment fragment = new SendGiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SendGiftFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
        active = true;
        // Registration must pair with the unregister in onDestroy, or responses would keep
        // reaching a destroyed fragment.
        EventBus.getDefault().register(this);
        // The list is recreated before the first query so the adapter built in onCreateView and
        // the response handler share this same list.
        gifts = new ArrayList<>();
        if (YayaChatApi.getInstance() != null) {
            pageIndex = 0;
            YayaChatApi.getInstance().queryGiftList(pageIndex, pageSize);
            YayaChatApi.getInstance().queryRoomStar();
        }
    }

    /**
     * Created with the field initialisers, so it exists before any view; its messages touch views
     * that only exist after initViews.
     */
    Handler mHandler = new SendGiftHandler(this);

    TextView selectInfoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_send_gift, container, false);
        initViews(view);
        return view;
    }

    /**
     * Time of the last single (non-combo) send, used to drop repeat clicks within 3000 ms.
     */
    private long lastSendTime;
    /**
     * 初始化界面
     * @param view
     */
    private void initViews(View view) {
        starWrapView = (CheckboxWrapView) view.findViewById(R.id.wrap_view);
        starWrapView.setOnCheckedChangeListener(new SendGiftCheckedListener(this));
        selectInfoText= (TextView) view.findViewById(R.id.select_info);
        if(starWrapView.getCheckedRadioButtonId()!=-1){
            selectInfoText.setText(getActivity().getResources().getString(R.string.yaya_selevct_gift));
        }else {
            selectInfoText.setText(getActivity().getResources().getString(R.string.yaya_selevct_star));
        }
        rechargeButton= (Button) view.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        giftRecyclerView = (RecyclerView) view.findViewById(R.id.gift_recycler_view);
        // The adapter holds the shared static gifts list, so later pages only need
        // notifyDataSetChanged.
        giftAdapter = new GiftAdapter(getActivity(), gifts);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        giftRecyclerView.setLayoutManager(manager);
        giftRecyclerView.setAdapter(giftAdapter);
        giftAdapter.setListener(this);
        balanceText= (TextView) view.findViewById(R.id.user_balance);
        buyButton= (Button) view.findViewById(R.id.gift_fragment_buy_starDiman);
        buyButton.setOnClickListener(this);
        sendProgress= (ProgressView) view.findViewById(R.id.btn_send_gift_again);
        sendProgress.setOnClickListener(this);
        bottomLayout= (LinearLayout) view.findViewById(R.id.gift_buttom_layout);
        loginButton= (Button) view.findViewById(R.id.send_giftFragment_btn_Login);
        loginButton.setOnClickListener(this);
    }

    private Button buyButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SendGiftListener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof SendGiftListener) {
            listener = (SendGiftListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden while the fragment is active, the combo ticks stop, the send bar
        // comes back and any open selection is reported as ended.
        if (active && !isVisibleToUser) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_PROGRESS);
            }
            if (sendProgress != null) {
                sendProgress.setVisibility(View.GONE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            if (listener != null && selectedGift != null &&selectedStarIndex!=-1) {
                if (sending) {
                    listener.onSendGiftEnd(selectedGift, starInfos.get(selectedStarIndex));
                } else {
                    listener.onSendGiftEnd((Gift) null, (QueryStarInfo) null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.gift_fragment_buy_starDiman){
            Intent intent = new Intent(getActivity(), YayaRechargeActivity.class);
            intent.putExtra("userBalance",Long.parseLong(balanceText.getText().toString()));
            startActivity(intent);
        }
        if (id == R.id.btn_recharge) {
            if(!NetworkUtils.isNetworkAvailable(getContext())){
                Toast.makeText(getActivity(), "无网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // canAfford is set only when a gift or star is picked and lowered by the currency
            // response; it assumes selectedGift and selectedStarIndex are set.
            if(canAfford){
                // Special type "1" starts a combo: the progress ring replaces the bottom bar, and
                // earlier ticks are removed first so only one tick chain runs.
                if(selectedGift.getQueryItemInfo().getSpecialType().equals("1")){
                    sending=true;
                    sendProgress.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    mHandler.removeMessages(MSG_PROGRESS);
                    mHandler.sendEmptyMessage(MSG_PROGRESS);
                    // The price is deducted locally before any server reply; a balance of 100 and
                    // a price of 30 leaves 70 shown.
                    userBalance = userBalance - selectedGift.getQueryItemInfo().getPrice();
                    balanceText.setText(String.valueOf(userBalance));
                    if (listener != null) {
                        listener.onSendGiftStart(selectedGift, starInfos.get(selectedStarIndex).getStarName());
                    }
                }else {
                    // Other gifts are single sends: clicks within 3000 ms of the last are dropped,
                    // and the button stays grey and disabled until MSG_ENABLE_BUTTON arrives 3000
                    // ms later.
                    if(System.currentTimeMillis()-lastSendTime<3000){
                        return ;
                    }
                    sending=true;
                    rechargeButton.setBackgroundColor(Color.GRAY);
                    rechargeButton.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(MSG_ENABLE_BUTTON,3000);
                    lastSendTime=System.currentTimeMillis();
                    userBalance = userBalance - selectedGift.getQueryItemInfo().getPrice();
                    balanceText.setText(String.valueOf(userBalance));
                    if (listener != null) {
                        listener.onSendGiftStart(selectedGift, starInfos.get(selectedStarIndex));
                    }
                }
                // position is the grid index stored by the last onItemSelected call.
                Log.i("sendGiftFragment","赠送+"+starInfos.get(selectedStarIndex).getStarName()+gifts.get(position).getQueryItemInfo().getItemName());
            }else {

                // When the gift is not affordable, the recharge screen opens with the balance
                // parsed from the text.
                Intent intent = new Intent(getActivity(), YayaRechargeActivity.class);
                intent.putExtra("userBalance",Long.parseLong(balanceText.getText().toString()));
                startActivity(intent);
            }
        }

        // A repeat click during a combo restarts the ring from 0 and deducts again; if the result
        // is negative, say 20 - 30 = -10, the text is put back to 20 and the combo bar closes.
        if(id == R.id.btn_send_gift_again){
            sendProgress.setProgress(0);
            mHandler.removeMessages(MSG_PROGRESS);
            mHandler.sendEmptyMessage(MSG_PROGRESS);
            sending = true;
            userBalance = userBalance-selectedGift.getQueryItemInfo().getPrice();
            balanceText.setText(String.valueOf(userBalance));
            Log.d("sendGiftFragment","连送：balance="+userBalance);
            if(userBalance<0){
                Toast.makeText(getActivity(), "余额不足，请充值！", Toast.LENGTH_SHORT).show();
                balanceText.setText(String.valueOf(userBalance+selectedGift.getQueryItemInfo().getPrice()));
                sendProgress.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Each combo repeat is reported through the star-name overload of onSendGiftEnd.
            if (listener != null) {
                listener.onSendGiftEnd(selectedGift, starInfos.get(selectedStarIndex).getStarName());
            }
        }

        if(id == R.id.send_giftFragment_btn_Login){
            if (YayaChatApi.getInstance() != null) {
            }
        }


    }

    private int position;

    @Override
    public void onItemSelected(int position, Gift gift) {
        mHandler.removeMessages(MSG_PROGRESS);
        if (listener != null && selectedGift != null && selectedStarIndex != -1) {
            if (sending) {
                listener.onSendGiftEnd(selectedGift, starInfos.get(selectedStarIndex));
            } else {
                listener.onSendGiftEnd((Gift) null, (QueryStarInfo) null);
            }
        }
        sendProgress.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        this.position = position;
        selectedGift=gift;
        // The send button shows only for a gift with isChecked() == 1 and a picked star; otherwise
        // the hint asks for a gift when a star is picked, or for a star when none is.
        if(gift.isChecked()==1&&selectedStarIndex!=-1){
            // With balance 50 and price 80 the button reads 还差30个星钻 and a click leads to recharge
            // instead of sending.
            if(Long.parseLong(balanceText.getText().toString())>=gift.getQueryItemInfo().getPrice()){
                canAfford=true;
                rechargeButton.setText("马上送出");
            }else {
                canAfford=false;
                rechargeButton.setText(String.format("还差%s个星钻，马上充值", gift.getQueryItemInfo().getPrice()-Integer.parseInt(balanceText.getText().toString())));
            }
            rechargeButton.setVisibility(View.VISIBLE);
            selectInfoText.setVisibility(View.GONE);
        }else {
            selectInfoText.setVisibility(View.VISIBLE);
            rechargeButton.setVisibility(View.GONE);
            if(selectedStarIndex!=-1){
                selectInfoText.setText(getActivity().getResources().getString(R.string.yaya_selevct_gift));
            }else {
                selectInfoText.setText(getActivity().getResources().getString(R.string.yaya_selevct_star));
            }


        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRoomStarResp(QueryRoomStarResp resp) {


        // Each response replaces the star list and rebuilds the buttons, giving each button the id
        // i of its list position so checkedId maps back into starInfos.
        starInfos=resp.getStarInfo().getStarInfos();
        starWrapView.removeAllViewsInLayout();
        for(int i=0;i<starInfos.size();i++){

            RadioButton selectButton=new RadioButton(getActivity());
            selectButton.setId(i);
            selectButton.setText(starInfos.get(i).getStarName());
            selectButton.setTextSize(14);
            selectButton.setButtonDrawable(new ColorDrawable(0));
            selectButton.setTextColor(getActivity().getResources().getColorStateList(R.color.yaya_pick_start_textcolor_seletor));
            selectButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yaya_pick_start_seletor));
            starWrapView.addView(selectButton);
        }
        starWrapView.invalidate();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGiftItemsResp(QueryItemsResp resp) {
        Log.d("sendGiftFragment","礼物列表："+resp.toString());
        List<QueryItemInfo> queryItemInfoList = resp.getItemInfos();
        // A null or empty page changes nothing and ends the paging chain.
        if (queryItemInfoList != null && queryItemInfoList.size() > 0) {
            if (pageIndex == 0) {
                gifts.clear();
            }
            for (QueryItemInfo queryItemInfo : queryItemInfoList) {
                Gift gift = new Gift();
                gift.setQueryItemInfo(queryItemInfo);
                gifts.add(gift);
            }
            giftAdapter.notifyDataSetChanged();
            // Another page is requested only after a full page; pages of 12, 12 and 5 load 29
            // gifts in three requests.
            if (queryItemInfoList.size() >= pageSize) {
                if (YayaChatApi.getInstance() != null) {
                    pageIndex++;
                    YayaChatApi.getInstance().queryGiftList(pageIndex, pageSize);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryUserCurrencyResp(QueryUserCurrencyResp resp){

        // Only a result of 0 is applied, and only the first balance entry is used.
        if(resp.getResult()==0){
            userBalance=resp.getBalances().get(0).getBalance();
            balanceText.setText(""+resp.getBalances().get(0).getBalance());

            // This can only turn canAfford off; a gift that becomes affordable stays marked
            // unaffordable until it is picked again.
            if(selectedGift!=null){
                if(selectedGift.getQueryItemInfo().getPrice()>resp.getBalances().get(0).getBalance()){
                    canAfford=false;
                    rechargeButton.setText(String.format("还差%s个星钻，马上充值",selectedGift.getQueryItemInfo().getPrice()-Integer.parseInt(balanceText.getText().toString())));
                }

            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserGiveGiftResp(UserGiveGiftResp resp) {
        // The server reply to a gift send clears the in-flight flag for both combo and single
        // sends.
        sending = false;
    }


    /**
     * Single sends and closed selections use the QueryStarInfo overloads; combo starts and repeats
     * use the star-name overloads.
     */
    public interface SendGiftListener {
        void onSendGiftStart(Gift gift, QueryStarInfo queryStarInfo);
        void onSendGiftStart(Gift gift, String starName);
        void onSendGiftEnd(Gift gift, QueryStarInfo queryStarInfo);
        void onSendGiftEnd(Gift gift, String starName);
    }
}
