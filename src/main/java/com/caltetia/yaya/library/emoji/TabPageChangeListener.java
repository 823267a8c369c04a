/*
 * Page listener that passes each newly selected page index to EmojiMoreViewLayout.setTab; scroll
 * progress and scroll state changes are ignored.
 */
package com.caltetia.yaya.library.emoji;

import android.support.v4.view.ViewPager;

/**
 * 翻页时切换表情/牙牙两个按钮的选中状态。
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final EmojiMoreViewLayout layout;

    TabPageChangeListener(EmojiMoreViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        layout.setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
