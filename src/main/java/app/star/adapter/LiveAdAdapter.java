/*
 * Shows one advertisement image in a two-column grid cell and opens the ad's own page when the
 * cell is tapped.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.LiveAd;

import app.image.ImageDisplay;

public class LiveAdAdapter extends BaseViewHolder {
    private ImageView activeImg;

    public LiveAdAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_planet_choiceness_item, context, inflater, parent);
    }

    @Override
    public void initViews() {
        activeImg = (ImageView) itemView.findViewById(R.id.active_img);
        // Two cells share the screen width minus 24dp, and the image is 3:2. For example, a 1080px
        // screen at density 3 gives (1080 - 72) / 2 = 504px wide and 504 / 3.0 * 2 = 336px high.
        int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 24.0F)) / 2;
        activeImg.getLayoutParams().width = width;
        activeImg.getLayoutParams().height = (int) (width / 3.0 * 2);
    }

    /**
     * liveAd must be non-null, since its imgUrl is read after the click binding.
     */
    public void bindLiveAd(final LiveAd liveAd, int position) {
        bindClickListener(liveAd, position);
        ImageDisplay.displayImageDefault(mContext, activeImg, liveAd.imgUrl);
    }

    public void openLiveAd(LiveAd ad, int position) {
        ad.openPage(mContext, "1");
    }

    @Override
    public void onItemClick(Object data, int position) {
        openLiveAd((LiveAd) data, position);
    }

    @Override
    public void bindView(Object data, int position) {
        bindLiveAd((LiveAd) data, position);
    }
}
