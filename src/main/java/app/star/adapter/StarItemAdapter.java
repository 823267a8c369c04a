/*
 * Binds one star card in a two-column grid: a square cover image, the star's portrait, a content
 * line, the name and an optional ad label. A tap calls openStar, which opens the star's page only
 * when the star is marked clickable.
 */
package app.star.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.activity.StarActivity;

import app.image.ImageDisplay;

public class StarItemAdapter extends BaseViewHolder {
    public FrameLayout topLayout;
    public ImageView activeImg;
    public ImageView headIcon;
    public TextView contentTxt;
    public TextView nameTxt;
    public TextView adTxt;

    public StarItemAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_item, context, inflater, parent);
    }

    @Override
    public void initViews() {
        topLayout = (FrameLayout) itemView.findViewById(R.id.top_layout);
        activeImg = (ImageView) itemView.findViewById(R.id.active_img);
        headIcon = (ImageView) itemView.findViewById(R.id.head_icon);
        contentTxt = (TextView) itemView.findViewById(R.id.content_txt);
        nameTxt = (TextView) itemView.findViewById(R.id.name_txt);
        adTxt = (TextView) itemView.findViewById(R.id.ad_txt);
        // Uses the same two-column width as the ad cell, but the cover area is square; for
        // example, a 1080px screen at density 3 gives a 504 by 504px cover.
        int width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 24.0F)) / 2;
        topLayout.getLayoutParams().width = width;
        topLayout.getLayoutParams().height = width;
    }

    public void bindStar(final Star star, int position) {
        bindClickListener(star, position);
        ImageDisplay.displayImageDefault(mContext, activeImg, star.getThumbImage());
        ImageDisplay.displayImageDefault(mContext, headIcon, star.portrait);
        // dynamicContent is shown when present, and the signature is used when it is empty.
        contentTxt.setText(StringUtils.isEmpty(star.dynamicContent) ? StringUtils.toString(star.signature) : StringUtils.toString(star.dynamicContent));
        nameTxt.setText(StringUtils.toString(star.realName));
        // The label is hidden when adTitle is empty, so a reused card does not keep an earlier
        // star's label.
        if (!StringUtils.isEmpty(star.adTitle)) {
            adTxt.setText(star.adTitle);
            adTxt.setVisibility(View.VISIBLE);
        } else {
            adTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        openStar((Star) data, position);
    }

    @Override
    public void bindView(Object data, int position) {
        bindStar((Star) data, position);
    }

    public void openStar(Star star, int position) {
        // Stars whose isClickable is false ignore the tap.
        if (star.isClickable) {
            StarActivity.startWithStar(mContext, star);
        }
    }
}
