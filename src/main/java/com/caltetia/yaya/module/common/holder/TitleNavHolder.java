/*
 * Shows a title navigation row with a left icon, a title, optional "more" text, a top spacer and a
 * bottom line. bindTitleNav maps a TitledItem onto these views: its title, its index as the icon's
 * background resource, its subtitle as the "more" text, its visible flag as the row height, and
 * its enabled flag as the bottom line's visibility. The row is hidden by collapsing its layout
 * height to zero, not by changing view visibility. styleTitleIcon reshapes the icon into a thin
 * vertical bar.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.TitledItem;

/**
 * 文本标题导航
 */
public class TitleNavHolder extends BaseViewHolder {
    /**标题*/
    private TextView titleText;
    /**更多*/
    private TextView moreText;
    /**标题图标*/
    private ImageView titleIcon;
    /**上部空格线*/
    private View topSpaceView;
    /**下部线*/
    private View bottomLineView;

    @Override
    public void bindView(Object data ,int position){
        // Data that is not a TitledItem throws ClassCastException.
        bindTitleNav((TitledItem) data, position);
    }

    public TitleNavHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.common_list_title_nav_layout,context,inflater, parent);
    }

    @Override
    public void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        moreText = (TextView) rootView.findViewById(R.id.more_txt);
        titleIcon = (ImageView) rootView.findViewById(R.id.title_icon);
        topSpaceView = rootView.findViewById(R.id.top_space_view);
        bottomLineView = rootView.findViewById(R.id.bottom_line_view);
    }

    /**
     * 绑定标题
     */
    public void bindTitleNav(TitledItem titledItem, int position) {
        setTitle(titledItem.title);
        // The index is used directly as a drawable resource id; 0 clears the background.
        setIconBackground(titledItem.index);
        setMoreText(titledItem.subtitle);
        // A false value collapses the whole row to zero height.
        setVisibility(titledItem.visible);
        // The enabled flag controls only the bottom line.
        setBottomLineVisibility(titledItem.enabled ? View.VISIBLE : View.GONE);
    }
    /**
     * 设置标题风格样式
     */
    public void styleTitleIcon() {
        // The cast requires the icon's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleIcon.getLayoutParams();
        // Makes a 4dp by 22dp bar with a 10dp right margin, then gives it the comment_vline
        // background.
        layoutParams.width = DisplayUtils.dip2px(mContext, 4.0F);
        layoutParams.height = DisplayUtils.dip2px(mContext, 22.0F);
        layoutParams.setMargins(0, 0, DisplayUtils.dip2px(mContext, 10.0F), 0);
        titleIcon.setLayoutParams(layoutParams);
        setIconBackground(R.drawable.comment_vline);
    }
    /**
     * 设置标题左侧图片
     */
    public void setIconBackground(int iconResourceId){
        titleIcon.setBackgroundResource(iconResourceId);
    }
    /**
     * 设置标题文本
     */
    public void setTitle(String titleString){
        // The title goes through StringUtils.toString before it is displayed.
        titleText.setText(StringUtils.toString(titleString));
    }
    /**
     * 设置标题文本颜色
     */
    public void setTitleColor(int color){
        titleText.setTextColor(color);
    }
    /**
     * 设置更多文本显示
     */
    public void setMoreVisibility(int visibility){
        moreText.setVisibility(visibility);
    }
    /**
     * 设置更多文本内容
     */
    public void setMoreText(String moreString){
        // When StringUtils.isEmpty reports the subtitle empty, the "more" text is hidden and its
        // old text is kept; otherwise the new text is set and shown.
        if (StringUtils.isEmpty(moreString)) {
            setMoreVisibility(View.GONE);
        } else {
            moreText.setText(moreString);
            setMoreVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置展开更多监听
     */
    public void setOnMoreClickListener(View.OnClickListener onClickListener) {
        // Only the "more" text takes the click, not the whole row.
        moreText.setOnClickListener(onClickListener);
    }
    /**
     * 设置上部空白区域显示
     */
    public void setTopSpaceVisibility(int visibility){
        topSpaceView.setVisibility(visibility);
    }
    /**
     * 设置下部横线区域显示
     */
    public void setBottomLineVisibility(int visibility){
        bottomLineView.setVisibility(visibility);
    }

    /**
     * 设置显示
     */
    public void setVisibility(boolean visibility) {
        // false collapses the root to zero height, and requestLayout applies the change; the root
        // must already have layout params.
        rootView.getLayoutParams().height = visibility ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        rootView.requestLayout();
    }

}
