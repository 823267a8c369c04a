/*
 * Shows the order amount and two payment choices, then runs one payment. Tapping pay calls
 * order(), which shows a progress dialog and sends orderReq through YayaChatApi. The reply reaches
 * mHandler, and sendWechatPay and payWithAlipay are the two ways on from there. The static
 * instance lets code outside the activity reach the open page; it is set in onCreate and cleared
 * in onDestroy.
 */
package com.prinodor.chat.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinodor.chat.sdk.YayaChatApi;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式（微信或支付宝）并支付所选的充值档位：先向聊天 SDK 下订单，
 * 订单回应（消息 1011）到达后交给所选的支付方式。
 */
public class YayaRechargeTypeActivity extends FragmentActivity implements View.OnClickListener {

	/** 打开着的支付方式页，供订单回应和微信支付结果找到它 */
	public static YayaRechargeTypeActivity instance;

	private static final int TYPE_WECHAT = 0;
	private static final int TYPE_ALIPAY = 1;

	public Handler mHandler = new PaymentResultHandler(this);
	ProgressDialog progressDialog;
	IWXAPI wxApi;
	// 微信已注册过应用时为 true
	boolean loading;

	/**
	 * selectedType is the RechargeType sent with the order, and checkedType is the type number the
	 * adapter draws as checked. When the choice changes, keep both in step and call
	 * adapter.notifyDataSetChanged() so the icons redraw.
	 */
	RechargeType selectedType;
	int checkedType;
	RechargeTypeAdapter adapter;

	/**
	 * These values come from the launching intent. payValue is in hundredths of a unit, since the
	 * label divides it by 100.0.
	 */
	private String currencyName;
	private int currencyValue;
	private int payValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yaya_recharge_type);
		instance = this;
		currencyName = getIntent().getStringExtra("currencyName");
		currencyValue = getIntent().getIntExtra("currencyValue", 0);
		payValue = getIntent().getIntExtra("payValue", 0);
		// Created with a null app id; registerApp is not called in this class.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		progressDialog = new ProgressDialog(this);

		List<RechargeType> types = new ArrayList<RechargeType>();
		types.add(new RechargeType(TYPE_WECHAT, "微信支付", "使用微信付款"));
		types.add(new RechargeType(TYPE_ALIPAY, "支付宝支付", "使用支付宝付款"));
		// The first entry, WeChat, starts selected, so pressing pay straight away orders with type
		// 0.
		selectedType = types.get(0);
		checkedType = selectedType.type;

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_order_amount)).setText(currencyValue + (currencyName == null ? "" : currencyName)
				+ "  ￥" + payValue / 100.0);
		// The amount label above is made of currencyValue, then currencyName (or nothing when it
		// is null), then the price; for example, 60, null and 600 show "60  ￥6.0".
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new RechargeTypeAdapter(types);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RechargeTypeItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears instance only if it still points here, since a newer page may already have
		// replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.btn_pay) {
			order();
		}
	}

	/**
	 * 向聊天 SDK 下订单；回应经 ChatManager 以消息 1011 送到 mHandler
	 */
	private void order() {
		// Without an SDK instance the order can't be sent, so the user sees a network error toast
		// and no dialog opens.
		if (YayaChatApi.getInstance() == null) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.setMessage("正在下单...");
		progressDialog.show();
		// The type number (0 WeChat, 1 Alipay) goes into two of the order arguments. payValue is
		// sent as a string, and the last argument repeats the label, for example "60" when
		// currencyName is null.
		String type = String.valueOf(selectedType.type);
		YayaChatApi.getInstance().orderReq(type, "", String.valueOf(currencyValue), "", type, "", "",
				String.valueOf(payValue), currencyValue + (currencyName == null ? "" : currencyName));
	}

	/**
	 * 把订单交给微信支付；结果由 WXPayEntryActivity 收到
	 */
	void sendWechatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
			String packageValue, String sign, String extData) {
		// Set before the request goes out, and left true even when sendReq returns false.
		loading = true;
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.packageValue = packageValue;
		req.sign = sign;
		req.extData = extData;
		// A false return means the request never reached WeChat, so only a toast is shown.
		if (!wxApi.sendReq(req)) {
			Toast.makeText(this, "无法打开微信支付", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 按支付宝的订单格式组好订单并用商户私钥签名，在后台线程里调用支付宝；结果以消息 1 送回
	 */
	void payWithAlipay(String merchantKey, String partner, String outTradeNo, String subject, String body,
			String price, String notifyUrl, String seller) {
		StringBuilder order = new StringBuilder();
		// Every value is wrapped in double quotes, and pairs are joined with & in this order. The
		// signature covers exactly this string, so the order and quoting must not change once it
		// is signed.
		order.append("partner=\"").append(partner).append("\"");
		order.append("&seller_id=\"").append(seller).append("\"");
		order.append("&out_trade_no=\"").append(outTradeNo).append("\"");
		order.append("&subject=\"").append(subject).append("\"");
		order.append("&body=\"").append(body).append("\"");
		order.append("&total_fee=\"").append(price).append("\"");
		order.append("&notify_url=\"").append(notifyUrl).append("\"");
		order.append("&service=\"mobile.securitypay.pay\"");
		order.append("&payment_type=\"1\"");
		order.append("&_input_charset=\"utf-8\"");
		String orderInfo = order.toString();
		try {
			// The Base64 signature can contain +, / and =, so it is URL-encoded before being
			// appended. Any failure, such as a key that won't decode, stops the payment with a
			// toast.
			String sign = URLEncoder.encode(sign(orderInfo, merchantKey), "UTF-8");
			orderInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			Toast.makeText(this, "订单签名失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// A new thread runs AlipayPayRunnable so the UI thread is not held while it works.
		new Thread(new AlipayPayRunnable(this, orderInfo)).start();
	}

	/**
	 * SHA1withRSA 签名，私钥为 Base64 的 PKCS8 格式
	 */
	private static String sign(String content, String privateKey) throws Exception {
		// Base64.DEFAULT decoding accepts line breaks in the key text, and the NO_WRAP output
		// keeps the signature on one line.
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	/**
	 * 一种支付方式
	 */
	public static class RechargeType {
		/**
		 * type is the number sent with the order; name and describe are only shown in the list.
		 */
		final int type;
		final String name;
		final String describe;

		RechargeType(int type, String name, String describe) {
			this.type = type;
			this.name = name;
			this.describe = describe;
		}

		public int getType() {
			return type;
		}
	}

	class RechargeTypeAdapter extends BaseAdapter {

		private final List<RechargeType> types;

		RechargeTypeAdapter(List<RechargeType> types) {
			this.types = types;
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles convertView but sets every child again, so a reused row never keeps another
			// row's text or check mark.
			if (convertView == null) {
				convertView = LayoutInflater.from(YayaRechargeTypeActivity.this).inflate(R.layout.yaya_recharge_type_item_layout,
						parent, false);
			}
			RechargeType type = types.get(position);
			((TextView) convertView.findViewById(R.id.txt_recharge_type)).setText(type.name);
			((TextView) convertView.findViewById(R.id.txt_recharge_describe)).setText(type.describe);
			((ImageView) convertView.findViewById(R.id.iv_checked)).setImageResource(
					type.type == checkedType ? R.drawable.yaya_checked_icon : R.drawable.yaya_unchecked_icon);
			return convertView;
		}
	}
}
