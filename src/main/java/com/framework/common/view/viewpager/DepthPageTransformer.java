/*
 * Page transformer for a ViewPager: a page moving off to the left keeps its normal look. The page
 * coming in from the right holds still and grows from 0.75 to full size as it fades in.
 */
package com.framework.common.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页效果：向左翻走的页面照常移走，右边进来的页面从后面淡入、由小变大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // 看不见的页面
            page.setAlpha(0f);
        } else if (position <= 0) {
            // 当前页向左移走：不变
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // 右边的页面：抵消移动，停在原处，淡入并放大
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            // Scale runs linearly from 1 at position 0 to MIN_SCALE at 1; e.g. position 0.5 gives
            // 0.75 + 0.25 × 0.5 = 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
