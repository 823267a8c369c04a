/*
 * Row holder that shows one recent reward change as a title and an amount. initViews finds the two
 * text views; bindView casts its data to BaseBean and fills them only when it is a TitledAmount,
 * choosing between an add format and a decrease format by the item's level. Both texts are set
 * through StringUtils, so the title and number go through its conversion and number formatting.
 */
package app.star.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.TitledAmount;

/**
 * 悬赏-最新鼓励
 * 
 */
public class BountyNewHolder extends BaseViewHolder {
	private TextView bountyTypeTxt; // 鼓励类型
	private TextView bountyCountTxt; // 鼓励次数

	public BountyNewHolder(Context context, LayoutInflater inflater,
			ViewGroup viewGroup) {
		super(R.layout.adapter_bounty_new_item, context, inflater, viewGroup);
	}

	@Override
	public void initViews() {
		bountyTypeTxt = (TextView) itemView.findViewById(R.id.bounty_type_txt);
		bountyCountTxt = (TextView) itemView
				.findViewById(R.id.bounty_count_txt);
	}

	@Override
	public void bindView(Object data, int position) {
		// Non-BaseBean data throws ClassCastException here, before bindBounty's type check.
		bindBounty((BaseBean) data, position);
	}

	public void bindBounty(BaseBean data, int position) {
		// Any other bean type leaves the row's previous text untouched.
		if (data instanceof TitledAmount) {
			TitledAmount titledAmount = (TitledAmount) data;

			bountyTypeTxt.setText(StringUtils.toString(titledAmount.getTitle()));

			// Level 1 uses the add_bounty format and every other level, including 0 or negative,
			// the decr_bounty one; both take the amount after StringUtils.formatNumber.
			if (titledAmount.getLevel() == 1) {
				String strCount = String.format(mContext.getResources().getString(R.string.add_bounty),StringUtils.formatNumber(titledAmount.getAmount()));
				bountyCountTxt.setText(strCount);
			} else {
				String strCount = String.format(mContext.getResources().getString(R.string.decr_bounty),StringUtils.formatNumber(titledAmount.getAmount()));
				bountyCountTxt.setText(strCount);
			}
		}
	}
}
