/*
 * Holds a publish entry row with an icon and a title. Callers set its text and click listener, and
 * show or hide it by setting the root's height to wrap-content or zero.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.module.common.TypedData;

public class PublishHolder extends BaseViewHolder {

    /**发表布局*/
    private View publishLayout;
    /**图标*/
    private ImageView leftIcon;
    /**名称*/
    private TextView titleText;

    @Override
    public void bindView(Object data ,int position){
        // Data that is not a TypedData throws ClassCastException.
        bindPublish((TypedData) data, position);
    }

    public PublishHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.common_publish_layout,context,inflater, parent);
    }

    @Override
    public void initViews() {
        // The click target is publish_layout, which setOnClickListener uses.
        publishLayout = rootView.findViewById(R.id.publish_layout);
        leftIcon = (ImageView) rootView.findViewById(R.id.left_icon);
        titleText = (TextView) rootView.findViewById(R.id.title_txt);
    }
    /**
     * 绑定发表
     */
    public void bindPublish(TypedData typedData, int position){
    }
    /**
     * 设置显示
     */
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE collapses the root to zero height; requestLayout makes the
        // new height take effect.
        rootView.getLayoutParams().height = visibility == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        rootView.requestLayout();
    }

    public boolean getVisibility() {
        // Returns true when the root is collapsed, so true means hidden.
        return rootView.getLayoutParams().height == 0;
    }

    /**
     * 设置监听
     * @param listener 事件
     */
    public void setOnClickListener(View.OnClickListener listener){
        // Clicks are taken on the publish layout, not on the whole root.
        publishLayout.setOnClickListener(listener);
    }
    /**
     * 设置显示内容
     * @param resourceId text
     */
    public void setText(int resourceId){
        // Takes a string resource id, not a literal string.
        titleText.setText(resourceId);
    }
}
