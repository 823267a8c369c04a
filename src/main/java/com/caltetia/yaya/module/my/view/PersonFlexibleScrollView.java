/*
 * Supplies person-page dimension resources to a FlexibleScrollView through the tab-height and
 * top-offset hooks. setGlobleLayoutChanged resizes the content child to fill what is left of this
 * view's height.
 */
package com.caltetia.yaya.module.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.view.FlexibleScrollView;

public class PersonFlexibleScrollView extends FlexibleScrollView{
    public PersonFlexibleScrollView(Context context) {
        super(context);
    }

    public PersonFlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonFlexibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected int getTabHeight() {
        return (int)mContext.getResources().getDimension(R.dimen.person_tab_height);
    }

    @Override
    protected int getTopOffsetHeight() {
        return (int)mContext.getResources().getDimension(R.dimen.person_top_offset_height);
    }

    //布局重新排列
    public void setGlobleLayoutChanged(boolean isVisibility) {
        // Expects the first child to be a ViewGroup with at least two children; the second one is
        // the content being resized.
        ViewGroup scrollGroup = (ViewGroup) this.getChildAt(0);
        View contentView = scrollGroup.getChildAt(1);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int  bottomHeight =  mContext.getResources().getDimensionPixelSize(R.dimen.person_page_bottom_atten_height);
        // The float sum is cast once at the end. For example, 1000 - 100 - 20 - 50 - 80 gives 750
        // px when isVisibility is true, and 830 px when it is false.
        lp.height = (int) (getHeight() - getTabHeight() - mContext.getResources().getDimension(R.dimen.layout_v_space) - getTopOffsetHeight() - (isVisibility? bottomHeight :0));
    }
}
