/*
 * Shows a full-screen empty-state view built by a NoDataHolder, whose root is the only child.
 * update forwards to the holder and then copies the holder's visibility onto this layout.
 */
package com.caltetia.yaya.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caltetia.yaya.module.common.holder.NoDataHolder;

public class CommonNoDataLayout extends FrameLayout {
    private NoDataHolder noDataHolder;
    
    public CommonNoDataLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonNoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonNoDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 默认拦截点击
        setClickable(true);

        // create ViewHolder
        noDataHolder = new NoDataHolder(context, LayoutInflater.from(context), null);
        // 默认点击
        noDataHolder.setClickable(true);
        // Holder settings for full-screen display with its content shown from the start.
        noDataHolder.setFullScreen(true);
        noDataHolder.setContentVisible(true);
        // The holder's root view becomes this layout's only child.
        addView(noDataHolder.rootView);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes to the holder's view instead of this layout. The layout itself stays
        // clickable only to consume touches.
        noDataHolder.setOnClickListener(listener);
    }

    /**
     * 以类型0调用{@link #update(int, int, int)}
     */
    public void show(int visibleFlag, int resId) {
        // Example: show(flag, res) is the same as update(flag, res, 0).
        update(visibleFlag, resId, 0);
    }

    /**
     * 更新为新的缺省视图
     */
    public void update(int visibleFlag, int resId, int type) {
        // When the holder reports it is hidden, this layout is set to GONE rather than INVISIBLE,
        // so it takes no space.
        noDataHolder.update(visibleFlag, resId, type);

        // 跟随holder的可见性
        setVisibility(noDataHolder.getVisibility() ? VISIBLE : GONE);
    }
}
