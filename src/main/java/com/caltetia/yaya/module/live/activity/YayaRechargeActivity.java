/*
 * Recharge screen that lists payment options from YayaChatApi and shows the user's balance.
 * onCreate reads the balance from the "userBalance" extra and requests the pay list; handlePayList
 * then refills the list shared with the adapter. Each resume queries currency type "1" and posts
 * message 100 to queryHandler 30 seconds later, and onPause removes that message. A static
 * instance reference is kept only between onCreate and onDestroy.
 */
package com.caltetia.yaya.module.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.Nullable;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.gift.protocol.PayInfo;
import com.prinodor.chat.ui.R;

import java.util.ArrayList;
import java.util.List;

public class YayaRechargeActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no recharge screen exists.
	 */
	public static YayaRechargeActivity instance;

    private ImageButton backButton;
    private TextView titleView;
    private ListView listView;
    TextView balanceText;
    private TextView noteText;
	private TextView amountNameText;
	private PayInfoAdapter adapter;
	/**
	 * The same list object is given to the adapter, so handlePayList must change it in place and
	 * then notify the adapter.
	 */
	private List<PayInfo> payInfos = new ArrayList<PayInfo>();
	/**
	 * Empty until a pay list arrives; getView adds the name to each amount and loads the icon URL
	 * for every row.
	 */
	String currencyName = "";
	private String currencyIconUrl = "";
	List<String> currencyTypes = new ArrayList<>();
	Handler queryHandler = new RechargeHandler(YayaRechargeActivity.this);
	public Handler handler = new RechargeMessageHandler(this);

    private long userBalance;

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yaya_recharge);

		instance = this;

        userBalance = getIntent().getLongExtra("userBalance", 0);

		initView();

		if(YayaChatApi.getInstance() != null) {
			YayaChatApi.getInstance().getPayListReq();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(YayaChatApi.getInstance() != null) {
			// Cleared first so repeated resumes do not keep adding "1" to the query list.
			currencyTypes.clear();
			currencyTypes.add("1");
			YayaChatApi.getInstance().queryUserCurrency(currencyTypes);
			// onPause removes any pending message 100, so it never fires while the screen is
			// paused.
			queryHandler.sendEmptyMessageDelayed(100, 30000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		queryHandler.removeMessages(100);
	}

	private void initView() {
        backButton = (ImageButton)findViewById(com.symeren.app.R.id.btn_back);
        titleView = (TextView)findViewById(com.symeren.app.R.id.txt_title);

        balanceText = (TextView)findViewById(R.id.txt_balance);
        // Shows the balance passed in by the caller, or 0 when the extra is missing.
        balanceText.setText(""+userBalance);

        amountNameText = (TextView)findViewById(R.id.txt_amount_name);

		listView = (ListView)findViewById(com.symeren.app.R.id.listView);

        noteText = (TextView)findViewById(R.id.txt_note);

		adapter = new PayInfoAdapter(payInfos);
		listView.setAdapter(adapter);

        backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new PayItemClickListener(this));
	}

	final void handlePayList(GetPayListResp resp) {
		// A result of 0 counts as success; any other result shows the response message as a toast
		// and keeps the current list.
		if(resp.getResult() == 0) {
			currencyName = resp.getCurrencyName();
			currencyIconUrl = resp.getCurrencyIconUrl();
			// A null pay list keeps the old entries and only shows a toast.
			if(resp.getPayInfos() != null) {
				payInfos.clear();
				payInfos.addAll(resp.getPayInfos());
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(YayaRechargeActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(YayaRechargeActivity.this, ""+resp.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.symeren.app.R.id.btn_back:
                finish();
                break;
        }
    }

    private class PayInfoAdapter extends BaseAdapter {
		private List<PayInfo> list = null;

		public PayInfoAdapter(List<PayInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// ViewHolder stored in their tag.
			if(convertView == null) {
				convertView = LayoutInflater.from(YayaRechargeActivity.this).inflate(
						R.layout.yaya_recharge_item_layout, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView)convertView.findViewById(R.id.image_icon);
				holder.amountText = (TextView)convertView.findViewById(R.id.txt_amount);
				holder.moneyText = (TextView)convertView.findViewById(R.id.txt_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			PayInfo payInfo = list.get(position);
			holder.amountText.setText(payInfo.getCurrencyValue()+currencyName);
			// The pay value is divided by 100 before it is displayed.
			holder.moneyText.setText("\uffe5"+payInfo.getPayValue()/100);

			// Every row shows the same currency icon, with yaya_amount_icon as the placeholder.
			app.image.ImageDisplay.displayImageWithSize(holder.iconView.getContext(), holder.iconView, currencyIconUrl, R.drawable.yaya_amount_icon);

			return convertView;
		}

		public class ViewHolder {
			public ImageView iconView;
			public TextView amountText;
			public TextView moneyText;
		}
	}
}
