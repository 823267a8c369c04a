/*
 * Page listener that keeps the indicator dots of an EmojiView pager in step with the selected
 * page; only page selection is handled.
 */
package com.caltetia.yaya.library.emoji;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.symeren.app.R;

/**
 * 翻页时点亮对应的小点。
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

    final EmojiView view;
    final int pageCount;

    EmojiPageChangeListener(EmojiView view, int pageCount) {
        this.view = view;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // Each dot is found by an Integer tag equal to its page index. A missing dot is
            // skipped.
            ImageView dot = (ImageView) view.pointLayout.findViewWithTag(i);
            if (dot != null) {
                // Only the selected page's dot gets line_bar2; every other dot is reset to
                // line_bar1.
                dot.setBackgroundResource(position == i ? R.drawable.line_bar2 : R.drawable.line_bar1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
