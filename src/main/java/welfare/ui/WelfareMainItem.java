/*
 * Binds one card in the welfare main list: a banner image, the title, a star name and avatar, and
 * three formatted numbers. bindView casts its item to WelfareDetail and fills the card through
 * bindDetail, and onItemClick opens that detail's page through openDetail. When the detail has no
 * star name, the card shows the app name and logo, and the star strip is not clickable. Otherwise
 * tapping the strip opens the star page through StarClickListener.
 */
package welfare.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;
import com.caltetia.yaya.module.welfare.WelfareFormatter;
import app.image.ImageDisplay;

public class WelfareMainItem extends BaseViewHolder {

	private ImageView bgImage;

	private ImageView circleImage;

	private TextView titleView;

	private TextView starNameView;

	private TextView targetView;

	private TextView getView;

	private TextView supportView;

	private LinearLayout starLayout;

	/**
	 * A tap on the whole card is routed here with the bound item and handled like any other detail
	 * open.
	 */
	@Override
	public void onItemClick(Object data, int position) {
		WelfareDetail detail = (WelfareDetail) data;
		openDetail(detail, position);
	}

	@Override
	public void bindView(Object obj, int position) {
		WelfareDetail detail = (WelfareDetail) obj;
		bindDetail(detail, position);
	}

	public WelfareMainItem(Context context, LayoutInflater inflater, ViewGroup parent) {
		super(R.layout.welfare_main_item, context, inflater, parent);
	}

	@Override
	public void initViews() {
		titleView = (TextView) itemView.findViewById(R.id.welfare_title);
		starNameView = (TextView) itemView.findViewById(R.id.star_name);
		bgImage = (ImageView) itemView.findViewById(R.id.welfare_main_item_bg);
		circleImage = (ImageView) itemView.findViewById(R.id.comm_round_circle);
		// The banner height is 36% of the screen width, truncated to int. For example, a 1080px
		// screen gives 388px.
		int height = (int) (DisplayUtils.getScreenWidth(mContext) * 0.36);
		bgImage.getLayoutParams().height = height;
		targetView = (TextView) itemView.findViewById(R.id.welfare_main_item_target);
		getView = (TextView) itemView.findViewById(R.id.welfare_main_item_get);
		supportView = (TextView) itemView.findViewById(R.id.welfare_main_item_support);
		starLayout = (LinearLayout) itemView.findViewById(R.id.star_layout);
	}

	public void bindDetail(WelfareDetail item, int position) {
		if (TextUtils.isEmpty(item.starName)) {
			starNameView.setText(mContext.getResources().getString(com.prinodor.chat.ui.R.string.app_name));
			circleImage.setImageResource(R.drawable.logo);
			// The listener is cleared so a card that had a star earlier does not keep opening that
			// star's page after a rebind without one.
			starLayout.setOnClickListener(null);
		} else {
			starNameView.setText(item.starName);
			ImageDisplay.displayImageDefault(mContext, circleImage, item.starImage);
			// A fresh listener binds this detail's starId to the strip.
			starLayout.setOnClickListener(new StarClickListener(this, item));
		}
		titleView.setText(item.publicTitle);
		ImageDisplay.displayImageDefault(mContext, bgImage, item.interactImageUrl);
		// The target amount, the amount collected and the relay count are formatted by
		// WelfareFormatter.setNumberText. The first two pass the same last argument and the relay
		// count passes a different one.
		WelfareFormatter.setNumberText(item.pubilcTargetMoney, targetView, 1);
		WelfareFormatter.setNumberText(item.hasCollect, getView, 1);
		WelfareFormatter.setNumberText(item.relay, supportView, 2);
		bindClickListener(item, position);
	}

	public void openDetail(WelfareDetail detail, int position) {
		// Repeated fast taps are dropped, so one burst opens the detail page only once.
		if (UrlUtils.isFastClick()) {
			return;
		}
		WelfareDetailActivity.start(mContext, detail);
	}

}
