/*
 * Image ad list item: binding loads the ad image with the default placeholder and registers the
 * item click, and the click opens the ad tagged with the adFrom given when the holder was created.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Ad;

import app.image.ImageDisplay;

/**
 * 图片广告：显示广告图片，点击打开广告
 */
public class ImageAdViewHolder extends BaseViewHolder<Ad> {
    private ImageView adImage;
    private final String adFrom;

    public ImageAdViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, String adFrom) {
        super(R.layout.ad_imageview, context, inflater, parent);
        // adFrom stays fixed for the holder's whole life and is handed to every open call.
        this.adFrom = adFrom;
    }

    @Override
    public void initViews() {
        adImage = (ImageView) itemView.findViewById(R.id.ad_img);
    }

    @Override
    public void bindView(Ad ad, int position) {
        ImageDisplay.displayImageDefault(mContext, adImage, ad.imgUrl);
        bindClickListener(ad, position);
    }

    @Override
    public void onItemClick(Ad ad, int position) {
        ad.open(mContext, adFrom);
    }
}
