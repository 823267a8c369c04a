/*
 * Lists exchangeable items: each row shows an image, the title, the required points and the
 * remaining stock, plus an exchange button. The button is enabled only when the user has enough
 * points and stock is not zero. Clicks go through an ExchangeClickListener that reads this
 * adapter's exchangeListener field, which is why that field is package-visible. The user's point
 * total is held here and read at bind time.
 */
package app.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.IntegralList;

public class IntegralAdapter extends BaseListAdapter<IntegralList.IntegralItem> {
	private String integralNeedFormat;
	private String integralSurplusFormat;
	private int userPoints;
	private ForegroundColorSpan highlightSpan;
	OnExchangeListener exchangeListener;

	public interface OnExchangeListener {
		void onExchange(IntegralList.IntegralItem item, int position);
	}

	public void setExchangeListener(OnExchangeListener listener) {
		exchangeListener = listener;
	}

	public IntegralAdapter(Context context, int userPoints) {
		super(context);
		this.userPoints = userPoints;
		integralNeedFormat = mContext.getResources().getString(R.string.integral_need);
		integralSurplusFormat = mContext.getResources().getString(R.string.integral_surplus);
		highlightSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
	}

	/**
	 * Does not refresh the list by itself; visible rows keep their old button state until they are
	 * rebound.
	 */
	public void setUserPoints(int points) {
		userPoints = points;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralHolder holder;
		if (convertView == null) {
			holder = new IntegralHolder();
			convertView = mInflater.inflate(R.layout.adapter_my_integral_item,
					null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.icon_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_txt);
			holder.needView = (TextView) convertView
					.findViewById(R.id.integral_need_txt);
			holder.surplusView = (TextView) convertView
					.findViewById(R.id.integral_surplus_txt);
			holder.exchangeView = (TextView) convertView
					.findViewById(R.id.exchange_txt);
			convertView.setTag(holder);
		} else {
			holder = (IntegralHolder) convertView.getTag();
		}
		IntegralList.IntegralItem item = items.get(position);
		if(item != null){
			ImageDisplay.displayImageWithDefaultOptions(mContext, holder.iconView, item.imageUrl, 6);
			holder.titleView.setText(StringUtils.toString(item.title));

			String need = String.format(integralNeedFormat, item.intergralNum);
			int start = 5;
			highlight(holder.needView, need, start);

			String surplus = String.format(integralSurplusFormat, item.surplus);
			highlight(holder.surplusView, surplus, start);

            // e.g. 500 points against an item needing 300 enables the button, but a surplus of 0
            // still disables it.
            if (userPoints >= item.intergralNum && item.surplus != 0) {
				holder.exchangeView.setEnabled(true);
            } else {
				holder.exchangeView.setEnabled(false);
            }

			// A new listener is set on every bind so the button carries this row's item and
			// position, not those of an earlier row that used the view.
			holder.exchangeView.setOnClickListener(new ExchangeClickListener
					(this, item, position));
		}
		return convertView;
	}

	/**
	 * Colours the text from start up to, but not including, the last character; e.g. for a
	 * 12-character string with start 5 the span covers indices 5 to 10. The text must be long
	 * enough that start does not pass end. One span object serves every row.
	 */
	private void highlight(TextView titleView, String s, int start) {
		Spannable spannable = new SpannableString(s);
		int end = s.length() - 1;
		spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(spannable);
	}


	class IntegralHolder {
		ImageView iconView;
		TextView titleView;
		TextView needView;
		TextView surplusView;
		TextView exchangeView;
	}
}
