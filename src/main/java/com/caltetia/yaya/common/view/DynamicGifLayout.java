/*
 * Shows a static preview image with a GIF badge and can stream the animated version into a GIF
 * view over it, with percent progress shown while it loads. loadImage records both URLs and resets
 * the views. Only when auto loading was enabled beforehand does it start the universal image
 * loader, with this object as both loading and progress listener. The loader callbacks then toggle
 * the badge, the progress text and the GIF view, and tapping the preview opens the full-screen
 * viewer with both URLs.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.symeren.app.R;
import com.framework.library.gif.GifImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.caltetia.yaya.module.common.ImageShowActivity;

/**
 *Gif动态图基本样式
 */
public class DynamicGifLayout extends FrameLayout implements View.OnClickListener, ImageLoadingListener, ImageLoadingProgressListener{

    private GifImageView gifImage;
    private ImageView dynamicImage;
    private ImageView giftIcon;

    /**
     * Read only when loadImage runs, so it must be set first to affect that call.
     */
    private boolean autoLoading;
    private String imageUrl;
    private String gifUrl;

    private TextView progressText;

    public DynamicGifLayout(Context context) {
        super(context);
        init(context);
    }

    public DynamicGifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicGifLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.common_dynamic_imageview_layout, this);
        dynamicImage = (ImageView) findViewById(R.id.dynamic_img);
        gifImage = (GifImageView) findViewById(R.id.gif_img);
        giftIcon =  (ImageView) findViewById(R.id.gift_icon);
        dynamicImage.setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.progress_txt);
    }

    public void loadImage(String imageUrl, String gifUrl) {
        this.imageUrl = imageUrl;
        this.gifUrl = gifUrl;
        // The badge marks that an animated version exists; it is shown for any non-empty GIF URL.
        if (!TextUtils.isEmpty(gifUrl)) {
            giftIcon.setVisibility(View.VISIBLE);
        } else {
            giftIcon.setVisibility(View.GONE);
        }
        ImageDisplay.displayImageDefault(getContext(), dynamicImage, imageUrl);
        // The GIF view is hidden here and shown again only in onLoadingComplete, so an earlier
        // animation does not cover the new preview before its load finishes.
        gifImage.setVisibility(View.GONE);
        if (autoLoading) {
            DisplayImageOptions options = ImageDisplay.optionsWithSize(0);
            ImageLoader.getInstance().displayImage(gifUrl, gifImage, options, this, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.dynamic_img:
                // Either URL is enough to open the viewer. The context is cast to Activity, so
                // this layout must live in an Activity.
                if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(gifUrl)) {
                    ImageShowActivity.startWithThumbUrl((Activity) getContext(), imageUrl, gifUrl);
                }
                break;
        }
    }

    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        // While loading, the percent text replaces the badge.
        giftIcon.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        // Failure and cancel both bring the badge back and leave the static preview showing.
        giftIcon.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        gifImage.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        giftIcon.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Float division gives the percentage, so 512 of 2048 bytes gives 25. With a total of 0
        // the result is Infinity, which casts to Integer.MAX_VALUE and is clamped to 100; 0 of 0
        // gives NaN, which casts to 0.
        setProgress((int) ( ((float) current) / total * 100));
    }

    private void setProgress(int progress) {
        // Clamps the value to 0..100 before showing it as text such as 25%.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        progressText.setText(progress+"%");
    }
}
