/*
 * Shows a section title with a "more" link and a bottom line. bindTitle runs the base binding,
 * shows the bottom line, and sets the title only when the bean is a TypedData that carries a
 * String. setVisibility changes the root's visibility directly, rather than its height.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

/**
 * 左侧红线标题
 */
public class RedTitleHolder extends ActionViewHolder {

    public TextView titleText;
    public TextView moreText;
    public View bottomLine;

    @Override
    public void bindView(Object data ,int position){
        // Data that is not a BaseBean throws ClassCastException.
        bindTitle((BaseBean) data,position);
    }

    public RedTitleHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.common_left_red_title,context,inflater, parent);
    }

    @Override
    public void initViews() {
        titleText = (TextView) rootView.findViewById(com.prinodor.chat.ui.R.id.title);
        moreText = (TextView) rootView.findViewById(R.id.more);
        bottomLine = rootView.findViewById(R.id.bottom_line);
    }
    /**
     * 绑定公共使用类型
     * @param bean 公共类型bean
     */
    public void bindTitle(BaseBean bean, int position) {
        super.bindView(bean, position);
        // Every bind resets the line to visible, so a GONE set earlier on a reused row does not
        // carry over.
        setBottomLineVisibility(View.VISIBLE);

        if ( bean instanceof TypedData) {
            TypedData typedData = (TypedData) bean;
            // Null or non-String data leaves the previous title on screen.
            if (typedData.data != null && typedData.data instanceof String) {
                String title = (String) typedData.data;
                titleText.setText(title);
            }
        }
    }

    /**
     *  设置底部下划线显示
     * @param visibility 是否显示
     */
    public void setBottomLineVisibility(int visibility){
        bottomLine.setVisibility(visibility);
    }
    /**
     *  设置标题
     * @param title 标题
     */
    public void setTitle(String title) {
        // The title is passed through StringUtils.toString before display instead of being set
        // directly.
        titleText.setText(StringUtils.toString(title));
    }
    /**
     *  设置更多显示
     */
    public void setMoreVisibility(int visibility) {
        // Only the "more" text is affected; the title and the line stay as they are.
        moreText.setVisibility(visibility);
    }
    /**
     *  设置显示
     */
    public void setVisibility(int visibility) {
        // GONE here removes the row from layout through view visibility, with no change to its
        // height.
        rootView.setVisibility(visibility);
    }
}
