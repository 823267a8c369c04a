/*
 * Row holder for the total reward figure. bindView casts to BaseBean and, for a TypedAmount,
 * writes either a dash placeholder or the formatted amount into its single text view.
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
import com.caltetia.yaya.common.bean.TypedAmount;

/**
 * 总额悬赏
 * 
 */
public class BountyTotalHolder extends BaseViewHolder{
	private TextView bountyTotalTxt; // 鼓励总额

	public BountyTotalHolder(Context context, LayoutInflater inflater,
			ViewGroup viewGroup) {
		super(R.layout.adapter_bounty_total_item, context, inflater, viewGroup);
	}

	@Override
	public void initViews() {
		bountyTotalTxt = (TextView) itemView.findViewById(R.id.bounty_total_txt);
	}

	@Override
	public void bindView(Object data, int position) {
		bindTotal((BaseBean) data, position);
	}
	
	public void bindTotal(BaseBean data, int position) {
		// Other bean types leave the text as it was.
		if (data instanceof TypedAmount) {
			TypedAmount typedAmount = (TypedAmount) data;
			// Type 1 shows "--" instead of a number; every other type shows the amount through
			// StringUtils.formatNumber.
			if (typedAmount.getType() == 1) { //N/A
				bountyTotalTxt.setText("--");
			}else {
				bountyTotalTxt.setText(StringUtils.formatNumber(typedAmount.getAmount()));// 总额鼓励
			}
		}
	}
}
