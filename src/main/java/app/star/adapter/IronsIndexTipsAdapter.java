/*
 * Shows the tips text of a StarRankInfo.CharmRank record in a single text view. Any other record
 * type leaves the text unchanged.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.StarRankInfo;

/**
 * Description: 提示小锦囊。
 */
public class IronsIndexTipsAdapter extends BaseViewHolder {
    private TextView tipsTxt;

    public IronsIndexTipsAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_irons_index_tips, context, inflater, parent);
    }

    @Override
    public void initViews() {
        tipsTxt = (TextView) itemView.findViewById(R.id.my_irons_index_tips_txt);
    }

    public void bindTips(BaseBean record, int position) {
        // bindView casts to BaseBean first, so an object of an unrelated class fails there before
        // this check is reached.
        if (record instanceof StarRankInfo.CharmRank) {
            StarRankInfo.CharmRank bean = (StarRankInfo.CharmRank) record;
            tipsTxt.setText(StringUtils.toString(bean.tips));
        }
    }

    @Override
    public void bindView(Object data,int position) {
        bindTips((BaseBean) data,position);
    }
}
