/*
 * Shows a single top fan's avatar and nickname from a TypedData whose data is a FanPraiseInfo, and
 * on tap opens that record's praiseDesc as a web page. Both bindFan and openFanGroup call the
 * ActionViewHolder base first. They act only when the wrapped data is a FanPraiseInfo, and other
 * payloads get only the base handling.
 */
package app.star.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.CircleImageView;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

import app.image.ImageDisplay;

public class FanRankOneAdapter extends ActionViewHolder {
    protected CircleImageView headCircleImg;
    protected TextView nameTxt;

    public FanRankOneAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_fan_rank_one, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        headCircleImg = (CircleImageView) itemView.findViewById(R.id.head_circle_img);
        nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
    }

    public void bindFan(final TypedData typedData, final int position) {
        super.bindView(typedData, position);
        // typedData must be non-null, since its data field is read before any check.
        if (typedData.data instanceof FanPraiseInfo) {
            FanPraiseInfo record = (FanPraiseInfo) typedData.data;
            ImageDisplay.displayDefaultHead(headCircleImg, record.fanPortrait);
            nameTxt.setText(record.fanNickName);
        }
    }

    public void openFanGroup(final TypedData typedData, int position) {
        super.onItemClick(typedData, position);
        if (typedData.data instanceof FanPraiseInfo) {
            FanPraiseInfo record = (FanPraiseInfo) typedData.data;
            // praiseDesc is used as the page to open. When it is empty, only an error is logged
            // and no page opens.
            if (!TextUtils.isEmpty(record.praiseDesc)) {
                InteractWebActivity.launchSimple(mContext, "", record.praiseDesc);
            } else {
                Logger.e("fan group url is empty");
            }
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        openFanGroup((TypedData) data, position);
    }

    @Override
    public void bindView(Object data, int position) {
        bindFan((TypedData) data, position);
    }
}
