/*
 * Shows a recharge screen with the balance passed in the "userBalance" intent extra (0 if absent)
 * and a list of payment options requested on creation. The options arrive through onPayListResult,
 * which fills the payInfos list shared with the adapter. Each resume queries currency type "1" and
 * posts message 100 after 30 s; pause removes it. The static instance is set in onCreate, cleared
 * in onDestroy, and used as the Glide context for list rows.
 */
package com.prinodor.chat.ui;

import android.support.annotation.Nullable;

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

import com.bumptech.glide.Glide;
import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.gift.protocol.PayInfo;

import java.util.ArrayList;
import java.util.List;

public class YayaRechargeActivity extends FragmentActivity implements View.OnClickListener {

	private ListView listView;
	private RechargeAdapter adapter;
	public static YayaRechargeActivity instance;
	/**
	 * This same list object is handed to the adapter, so clear/addAll in onPayListResult plus a
	 * notify updates the rows without setting a new adapter.
	 */
	private List<PayInfo> payInfos = new ArrayList<PayInfo>();
	private long userBalance;
	// UI
	private ImageButton backButton;
	private TextView titleView;
	TextView balanceView;
	private TextView amountNameView;
	private TextView noteView;
	String currencyName = "";
	private String currencyIconUrl = "";
	List<String> currencyTypes = new ArrayList<String>();
	Handler queryHandler = new CurrencyPollHandler(this);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yaya_recharge);
		instance = this;
		userBalance = getIntent().getLongExtra("userBalance", 0);
		initView();
		if (YayaChatApi.getInstance() != null) {
			YayaChatApi.getInstance().getPayListReq();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (YayaChatApi.getInstance() != null) {
			currencyTypes.clear();
			currencyTypes.add("1");
			YayaChatApi.getInstance().queryUserCurrency(currencyTypes);
			// 30 * 1000l is 30000 ms; the long literal matches the delay parameter.
			queryHandler.sendEmptyMessageDelayed(100, 30 * 1000l);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		queryHandler.removeMessages(100);
	}

	private void initView() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.txt_title);
		balanceView = (TextView) findViewById(R.id.txt_balance);
		// Concatenating with "" turns the long balance into text.
		balanceView.setText("" + userBalance);
		amountNameView = (TextView) findViewById(R.id.txt_amount_name);
		listView = (ListView) findViewById(R.id.listView);
		noteView = (TextView) findViewById(R.id.txt_note);
		adapter = new RechargeAdapter(payInfos);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new RechargeItemClickListener(this));
	}

	public Handler handler = new RechargeDataHandler(this);

	private class RechargeAdapter extends BaseAdapter {

		private List<PayInfo> list;

		public RechargeAdapter(List<PayInfo> list) {
			super();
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(YayaRechargeActivity.this).inflate(R.layout.yaya_recharge_item_layout, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
				holder.amountView = (TextView) convertView.findViewById(R.id.txt_amount);
				holder.moneyView = (TextView) convertView.findViewById(R.id.txt_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PayInfo info = list.get(position);
			// currencyName stays empty until a successful pay list result sets it.
			holder.amountView.setText(info.getCurrencyValue() + currencyName);
			// The pay value is divided by 100 before being shown after the currency sign.
			holder.moneyView.setText("￥" + info.getPayValue() / 100);
			// Every row uses the same currency icon URL, showing the local icon while loading and
			// on error.
			Glide.with(instance).load(currencyIconUrl).placeholder(R.drawable.yaya_amount_icon).error(R.drawable.yaya_amount_icon).into(holder.icon);
			return convertView;
		}

		public class ViewHolder {
			public ImageView icon;
			public TextView amountView;
			public TextView moneyView;
		}

	}

	/**
	 * Result 0 means success: the currency name and icon URL are stored first so the refreshed
	 * rows show them, then the list is replaced if present, otherwise an "empty list" toast
	 * appears. Any other result toasts the server message. resp must be non-null.
	 */
	final void onPayListResult(final GetPayListResp resp) {
		if (resp.getResult() == 0) {
			currencyName = resp.getCurrencyName();
			currencyIconUrl = resp.getCurrencyIconUrl();

			if (resp.getPayInfos() != null) {
				payInfos.clear();
				payInfos.addAll(resp.getPayInfos());
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(YayaRechargeActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(YayaRechargeActivity.this, "" + resp.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onClick(View view) {
		// Only the back button is handled; it closes the screen.
		if (view.getId() == R.id.btn_back) {
			finish();
		}
	}

}
