/*
 * Global layout callback that runs once after the main activity's numberLayout is laid out, giving
 * all its children one height taken from the first child's width.
 */
package com.caltetia.yaya.module.welfare;

import android.view.ViewTreeObserver;

class WelfareMainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WelfareMainActivity mainActivity;

    WelfareMainLayoutListener(WelfareMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onGlobalLayout() {
        // 以第一个子视图宽度的1.6倍统一设置所有子视图的高度
        mainActivity.numberLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if(mainActivity.numberLayout.getChildCount() > 0) {
            // The cast truncates: a first child 101 px wide gives 161 from 161.6.
            int childHeight = (int) (mainActivity.numberLayout.getChildAt(0).getWidth() * 1.6);
            int count = mainActivity.numberLayout.getChildCount();
            for(int i = 0; i < count; i++) {
                mainActivity.numberLayout.getChildAt(i).getLayoutParams().height = childHeight;
            }
            // Writing LayoutParams.height directly does not trigger a new layout by itself.
            mainActivity.numberLayout.requestLayout();
        }
    }
}
