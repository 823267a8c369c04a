/*
 * Shows a row of advertisement images that scroll automatically, with a dot per image beneath
 * them. Both constructors call init(), which inflates the banner layout, sizes the image frame
 * from the screen width and finds the pager and dot row. setAdList passes the ads to
 * setHeadPagerAdapter. That method rebuilds the dots, installs a fresh adapter and page-change
 * listener, shows the frame and starts auto-scrolling. A null or empty list hides the frame
 * instead.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.caltetia.yaya.common.bean.Ad;

import java.util.List;

import app.image.ImageDisplay;

/**
 * 广告banner
 */
public class BannerPagerLayout extends LinearLayout {
    LinearLayout rootLayout;
    AutoScrollViewPager viewPager;
    LinearLayout pointLayout;
    FrameLayout viewPagerLayout;
    View bannerView;
    Handler handler = new BannerHandler(this);
    /**
     * Field initializers run after the LinearLayout super constructor and before init() in the
     * constructor body, so getContext() is already available here.
     */
    LayoutInflater inflater = LayoutInflater.from(getContext());

    /**
     * 定义广告的显示
     */
    public void setAdList(Activity context, List<Ad> contentList) {
        // The views are assigned in init(), so this guard only returns early when they were not
        // found in the banner layout. The Activity argument is not read.
        if (viewPager != null && pointLayout != null) {
            setHeadPagerAdapter(contentList);
        }
    }

    /**
     * 自动滚动
     */
    public void startAutoScroll() {
        if (viewPager != null) {
            viewPager.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }
    
    private void init() {
        bannerView = inflater
                .inflate(R.layout.banner, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(bannerView,layoutParams);
        
        viewPagerLayout = (FrameLayout) bannerView.findViewById(R.id.vp_layout);
        // The frame height is two fifths of the screen width, with the integer division done
        // first: a 1080 px wide screen gives 1080 / 5 = 216, and 216 * 2 = 432 px.
        viewPagerLayout.getLayoutParams().height = (DisplayUtils.getScreenWidth(getContext()) / 5) * 2;
        viewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.viewpager);
        viewPager.setScrollFactgor(5);
        // Keeps up to four pages on each side of the current one alive, so several ads do not have
        // to be rebuilt while scrolling.
        viewPager.setOffscreenPageLimit(4);
        pointLayout = (LinearLayout)bannerView.findViewById(R.id.pointlayout);
    }

    public boolean isHeadShown() {
        return viewPagerLayout != null && viewPagerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * GONE hides the whole image frame and frees its space, and isHeadShown then returns false.
     */
    public void setHeadHidden(boolean hide) {
        if (viewPagerLayout != null) {
            if (hide) {
                viewPagerLayout.setVisibility(View.GONE);
            } else {
                viewPagerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public BannerPagerLayout(Context context) {
        super(context);
        init();
    }
    
    public BannerPagerLayout(Context context , AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    /**
     * 设置滚动的头条内容，如果没有数据则隐藏。
     */
    private void setHeadPagerAdapter(List<Ad> contentList) {
        // Old dots are removed before the empty check, so a hidden banner leaves no stale dots
        // behind.
        pointLayout.removeAllViews();
        if (contentList == null || contentList.isEmpty()) {
            setHeadHidden(true);
            return;
        }

        int num = contentList.size();
        // Null and empty lists have already returned, so num is at least 1 here. The dot row is
        // shown only for two or more ads.
        pointLayout.setVisibility(num != 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(i);
            // Each dot is a 6 dp square with 5 dp of margin on the left and right, so neighbouring
            // dots are 10 dp apart.
            int height = DisplayUtils.dip2px(getContext(),6);// 间距
            int mright = DisplayUtils.dip2px(getContext(),5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
            params.setMargins(mright, 0, mright, 0);
            imageView.setLayoutParams(params);
            // The first dot starts with the line_bar2 drawable and the rest with line_bar1, which
            // matches page 0 being shown first.
            imageView.setBackgroundResource(i == 0 ? R.drawable.line_bar2 : R.drawable.line_bar1);
            pointLayout.addView(imageView);
        }

        // banner 容器
        AdPagerAdapter pagerAdapter = new AdPagerAdapter(getContext());
        // 放入banner 数据
        pagerAdapter.replaceItems(contentList);
        // viewpager 设置 adapt
        viewPager.setAdapter(pagerAdapter);
        // 设置PageChangeListener
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this, num));
        setHeadHidden(false);
        startAutoScroll();
        // Sets the interval between automatic page changes to 5000 ms.
        viewPager.setScrollInterval(5000);
    }

    class AdPagerAdapter extends IBasePagerAdapter<Ad> {
        final BannerPagerLayout bannerLayout = BannerPagerLayout.this;

        public AdPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // items is the list held by IBasePagerAdapter, which replaceItems filled with the ads.
            // Positions therefore run from 0 to the ad count minus one.
            Ad item = items.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(item);
            // The fixed grey background shows behind the view while ImageDisplay loads the image
            // from item.imgUrl.
            imageView.setBackgroundColor(Color.parseColor("#dcdcdc"));
            ImageDisplay.displayImageDefault(BannerPagerLayout.this.getContext(), imageView, item.imgUrl);
            imageView.setOnClickListener(new CommentDialog(this));
            ((ViewPager) container).addView(imageView, 0);

            // The ImageView itself is returned as the page key. The ad is stored in its tag so
            // click handling can read it back.
            return imageView;
        }

    }
    
}
