/*
 * Inflates the header row of the fans page. initViews and bindTitle leave its views untouched, so
 * the row shows only what its layout defines.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;

/**
 * Description: 我的粉丝页：头部
 */
public class IronsIndexTitleAdapter extends BaseViewHolder {
    private TextView titleTxt;

    public IronsIndexTitleAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_irons_index_title, context, inflater, parent);
    }

    @Override
    public void initViews() {
    }

    public void bindTitle(BaseBean record, int position) {

    }

    @Override
    public void bindView(Object data,int position) {
        // The cast still requires every bound object to be a BaseBean, even though bindTitle reads
        // nothing from it.
        bindTitle((BaseBean) data,position);
    }
}
