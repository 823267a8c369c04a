/*
 * View holder for a star news item showing a title, source, publish time, an optional top marker
 * and up to three images. initViews creates the imageViews list before bindViews fills it with the
 * three image views in order. Each bind clears all three images, loads as many as the item has,
 * then registers an ImageRatioLayoutListener to resize them to 4:3 after layout. A click opens the
 * item in InfoWebViewActivity by its relationOperateId.
 */
package app.star.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class StarInfoAdapter extends ActionViewHolder {

    protected Button topButton;

    protected TextView timeText;

    protected TextView titleText;

    protected Button infoButton;

    protected TextView sourceText;

    protected ImageView image1;

    protected ImageView image2;

    protected ImageView image3;

    /**
     * Package-visible so ImageRatioLayoutListener can resize each entry; it is filled once in
     * bindViews in img1, img2, img3 order.
     */
    List<ImageView> imageViews;

    @Override
    public void onItemClick(Object obj, int position) {
        Dynamic data = (Dynamic)obj;
        handleItemClick(data, position);
    }

    @Override
    public void bindView(Object obj, int position) {
        updateItemViews((Dynamic)obj, position);
    }

    public StarInfoAdapter(Context context, LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.adapter_star_info, context, inflater, parent);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Must exist before bindViews, which adds to it.
        imageViews = new ArrayList<ImageView>();

        bindViews(itemView);
    }

    public void updateItemViews(Dynamic info, int position) {
        super.bindView(info, position);

        topButton.setVisibility(info.isTop?View.VISIBLE:View.GONE);
        titleText.setText(info.content);
        // A null or empty source is replaced on the bean itself by an empty string before it is
        // shown.
        if (TextUtils.isEmpty(info.newsSource)) {
            info.newsSource = "";
        }
        sourceText.setText(info.newsSource);
        timeText.setText(DateUtils.formatDateTime(info.publishTime));
        // Cleared first because the holder is reused; without this a row would keep images from an
        // earlier item.
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(null);
        }
        if (null != info.imageList && !info.imageList.isEmpty()) {
            int size = info.imageList.size();
            int imageSize = imageViews.size();
            // At most three images are loaded. Image views beyond the list size are left empty.
            for (int i=0; i<size && i < imageSize; ++i) {
                Logger.d("load image %s", info.imageList.get(i));
                ImageDisplay.displayImageDefault(mContext, imageViews.get(i), info.imageList.get(i));
            }
        }
        // Adds a new listener on every bind, and each one removes itself after its first layout
        // call.
        addImageSizeListener();
    }

    private void bindViews(View rootView) {
        titleText = (TextView)rootView.findViewById(R.id.info_title_txt);
        infoButton = (Button)rootView.findViewById(R.id.info_btn);
        sourceText = (TextView)rootView.findViewById(R.id.info_source_txt);
        image1 = (ImageView) rootView.findViewById(R.id.img1);
        imageViews.add(image1);
        image2 = (ImageView) rootView.findViewById(R.id.img2);
        imageViews.add(image2);
        image3 = (ImageView) rootView.findViewById(R.id.img3);
        imageViews.add(image3);
        topButton = (Button)rootView.findViewById(R.id.top_btn);
        timeText = (TextView)rootView.findViewById(R.id.info_time_txt);
    }

    /**
     * The base class click handling runs before the web page is launched.
     */
    public void handleItemClick(Dynamic dynamic, int position) {
        super.onItemClick(dynamic, position);
        Logger.d("click star information %s", dynamic.content);

        InfoWebViewActivity.launchById(mContext, dynamic.relationOperateId);
    }

    private void addImageSizeListener() {
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageRatioLayoutListener(this));
    }
}
