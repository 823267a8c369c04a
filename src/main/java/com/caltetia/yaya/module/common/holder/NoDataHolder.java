/*
 * Shows a placeholder for an empty or failed list: an icon, a login button that opens
 * LoginActivity, and a layout whose clicks go to a listener supplied by the caller. It is shown
 * and hidden by setting the root's layout-params height, not its visibility. setVisibility uses
 * the height stored by setHeight or setFullScreen, and getVisibility reads that height back.
 * updateNoDataView chooses visibility, clickability and icon from the item, group and decor counts
 * and an error code, and the showNoData flag decides whether a successful empty result shows the
 * tip at all.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.module.my.activity.LoginActivity;

/**
 * 空数据提示控件替换
 */
public class NoDataHolder extends BaseViewHolder implements View.OnClickListener{

    private View noDataLayout;
    private ImageView noDataIcon;
    private Button loginButton;
    /**
     * The height applied when shown; 0 stands for match-parent in setVisibility.
     */
    private int height;

    /**
     * Binding data changes nothing; the state is set only through the setters below.
     */
    @Override
    public void bindView(Object data ,int position){

    }
    public NoDataHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        // Uses no_data_layout_1 as the default layout.
        this(R.layout.no_data_layout_1,context,inflater,parent);
    }

    /**
     * Any other layout must contain no_data_layout, no_data_icon and login_btn, since initViews
     * uses them without null checks.
     */
    public NoDataHolder(int layoutResId,Context context,LayoutInflater inflater, ViewGroup parent) {
        super(layoutResId,context, inflater, parent);
    }

    @Override
    public void initViews() {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) rootView.findViewById(R.id.no_data_icon);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        // The holder handles login-button clicks itself in onClick.
        loginButton.setOnClickListener(this);
    }

    /**
     * 设置单击监听
     */
    public void setOnClickListener(View.OnClickListener listener){
        // The listener goes on the inner layout, not on the root or the login button.
        noDataLayout.setOnClickListener(listener);
    }

    public void setClickable(boolean clickable){
        noDataLayout.setClickable(clickable);
    }

    /**
     * 设置显示或者隐藏
     */
    public void setVisibility(int visibility){
        // With height 0 the root becomes MATCH_PARENT; after setFullScreen(false) it becomes
        // WRAP_CONTENT. Any flag other than VISIBLE, INVISIBLE included, collapses it to 0. The
        // root must already have layout params.
        rootView.getLayoutParams().height = visibility == View.VISIBLE ? height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height : 0;
        rootView.requestLayout();
    }

    /**是否为隐藏状态*/
    public boolean getVisibility(){
        // Returns true when the root is collapsed to zero height, so true means hidden.
        return rootView.getLayoutParams().height == 0;
    }

    /**
     *  设置显示高度
     */
    public void setHeight(int height){
        this.height = height;
    }

    /**
     * 设置资源图片
     */
    public void setImageResource(int resourceId){
        noDataIcon.setImageResource(resourceId);
    }

    /**
     * 设置登录按钮显示隐藏
     */
    public void setLoginButtonVisibility(int visibility){
        loginButton.setVisibility(visibility);
    }
    /**
     * 设置上下边距
     */
    public void setVerticalPadding(int vertical){
        noDataLayout.setPadding(0, vertical, 0, vertical);
    }
    /**
     * 设置默认padding
     */
    public void applyDefaultPadding(){
        // Applies 30dp of padding at both the top and the bottom.
        setVerticalPadding(DisplayUtils.dip2px(mContext, 30.0F));
    }

    @Override
    public void onClick(View v) {
        // Only the login button's id is handled; other views are ignored.
        switch (v.getId()) {
            case R.id.login_btn:
                LoginActivity.launch(mContext);
                break;

            default:
                break;
        }
    }

    /** 为true时没有数据也显示提示，否则只在出错时显示 */
    private boolean showNoData;

    /**
     * 显示时是否占满父布局（否则按内容高度）
     */
    public void setFullScreen(boolean fullScreen) {
        // true stores 0, which setVisibility turns into MATCH_PARENT, and false stores
        // WRAP_CONTENT. The change shows only on the next setVisibility call.
        this.height = fullScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 显示或隐藏提示内容
     */
    public void setContentVisible(boolean visible) {
        // Changes only the inner layout; the root's height is left as it is.
        noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    /**
     * 更新为新的缺省视图
     * @param visibleFlag View.VISIBLE 或 View.GONE
     * @param resId 缺省图片，0时不变
     * @param type 缺省视图类型，目前只有0
     */
    public void update(int visibleFlag, int resId, int type) {
        // A resId of 0 keeps the current image; type is not read.
        if (resId != 0) {
            setImageResource(resId);
        }
        setVisibility(visibleFlag);
    }

    /**
     * 列表请求结束后更新提示：有内容时隐藏；没有内容时按错误码显示无网络(9000)、出错或无数据
     * @param itemCount 适配器的条目数
     * @param code 错误码，成功时为0
     * @param groupCount 分组数
     * @param decorCount 头部和尾部的个数
     */
    public void updateNoDataView(int itemCount, int code, int groupCount, int decorCount) {
        // For example, itemCount 3 with decorCount 2 leaves one real item, so the tip is hidden.
        // itemCount 2, decorCount 2, groupCount 0 and code 0 hides it unless showNoData is true,
        // in which case it shows icon_no_content and is not clickable.
        if (itemCount - decorCount > 0 || groupCount > 0 || (code == 0 && !showNoData)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Only error codes make the layout clickable, so the click listener responds only in error
        // states.
        setClickable(code != 0);
        if (code == 0) {
            setImageResource(R.drawable.icon_no_content);
        } else if (code == 9000) {
            setImageResource(R.drawable.icon_no_net);
        } else {
            setImageResource(R.drawable.icon_error);
        }
    }
}
