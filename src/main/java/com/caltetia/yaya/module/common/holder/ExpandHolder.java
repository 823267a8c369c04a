/*
 * Shows an expand or collapse row: bindView casts the data to TypedData, and updateExpandState
 * picks the label and arrow icon from its type.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.module.common.TypedData;

/**
 * 展开缩回view使用
 */
public class ExpandHolder extends BaseViewHolder {

    /**展开*/
    public static final int TYPE_EXPAND = 0;
    /**缩回*/
    public static final int TYPE_PACKUP = 1;
    /**展开收起文本*/
    private TextView expandText;
    /**展开收起图标*/
    private ImageView expandIcon;

    @Override
    public void bindView(Object data ,int position){
        // Data that is not a TypedData throws ClassCastException.
        updateExpandState((TypedData) data, position);
    }

    public ExpandHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.common_expand,context,inflater, parent);
    }

    @Override
    public void initViews() {
        // Both views must exist in common_expand before any binding happens.
        expandText = (TextView) rootView.findViewById(R.id.expand_txt);
        expandIcon = (ImageView) rootView.findViewById(R.id.expand_icon);
    }
    /**
     * 更新展开收起状态
     */
    public void updateExpandState(TypedData typedData, int position) {
        // Only type TYPE_EXPAND (0) gives the expand label and down arrow. Any other value, not
        // only TYPE_PACKUP, gives the collapse label and up arrow.
        expandText.setText(mContext.getString(typedData.type == TYPE_EXPAND ? R.string.expand : R.string.packup));
        expandIcon.setImageResource(typedData.type == TYPE_EXPAND?R.drawable.icon_arrow_down:R.drawable.icon_arrow_up);
    }

}
