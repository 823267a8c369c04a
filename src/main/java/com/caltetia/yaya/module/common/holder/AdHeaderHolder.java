/*
 * Banner at the head of a list that stays hidden until an ad arrives. initBanner has to run after
 * initViews; it wires the click and starts the banner hidden. setAd stores the ad, shows the
 * banner and loads its image, and hideAd collapses it again. A click opens the stored ad, and
 * setEmpty removes the divider below the banner when the list is empty.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Ad;

import app.image.ImageDisplay;

/**
 * 列表头部的广告条：有广告时显示其图片，点击打开广告
 */
public class AdHeaderHolder extends BaseViewHolder implements View.OnClickListener {

    private ImageView bannerImage;
    private View bottomLine;
    private Ad ad;

    public AdHeaderHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.view_ad_header, context, inflater, parent);
    }

    @Override
    public void initViews() {
        bannerImage = (ImageView) rootView.findViewById(R.id.ad_image);
        bottomLine = rootView.findViewById(R.id.bottom_line);
    }

    @Override
    public void bindView(Object data, int position) {
        // data must be an Ad; any other type throws ClassCastException here.
        setAd((Ad) data);
    }

    /**
     * 没有广告前不显示
     */
    public void initBanner() {
        bannerImage.setOnClickListener(this);
        rootView.setVisibility(View.GONE);
    }

    public void setAd(Ad ad) {
        this.ad = ad;
        rootView.setVisibility(View.VISIBLE);
        ImageDisplay.displayImage(mContext, bannerImage, ad.imgUrl);
    }

    /**
     * 列表为空时去掉广告下方的分割线
     */
    public void setEmpty(boolean empty) {
        bottomLine.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click that comes before any setAd does nothing.
        if (ad != null) {
            ad.open(mContext);
        }
    }

    /**
     * 没有广告时收起广告条
     */
    public void hideAd() {
        rootView.setVisibility(View.GONE);
    }
}
