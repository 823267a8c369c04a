/*
 * A support-library ViewPager subclass that adds nothing beyond the constructor used when
 * inflating it from XML.
 */
package com.framework.common.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 支持 PageTransformer 的 ViewPager（support 库的 ViewPager 在各版本上都支持）
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
