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
    private int height;

    @Override
    public void bindView(Object data ,int position){

    }
    public NoDataHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        this(R.layout.no_data_layout_1,context,inflater,parent);
    }

    public NoDataHolder(int layoutResId,Context context,LayoutInflater inflater, ViewGroup parent) {
        super(layoutResId,context, inflater, parent);
    }

    @Override
    public void initViews() {
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) rootView.findViewById(R.id.no_data_icon);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        // The holder itself handles the login button; its only action is to start the login
        // screen.
        loginButton.setOnClickListener(this);
    }

    /**
     * 设置单击监听
     */
    public void setOnClickListener(View.OnClickListener listener){
        noDataLayout.setOnClickListener(listener);
    }

    public void setClickable(boolean clickable){
        noDataLayout.setClickable(clickable);
    }

    /**
     * 设置显示或者隐藏
     */
    public void setVisibility(int visibility){
        // When visible, the height is the set height, or MATCH_PARENT while it is still 0; for
        // example, after setHeight(300) it shows 300px tall, and hidden is always 0.
        rootView.getLayoutParams().height = visibility == View.VISIBLE ? height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height : 0;
        rootView.requestLayout();
    }

    /**是否为隐藏状态*/
    public boolean getVisibility(){
        // Returns true when hidden: the state is read from the layout height, not from View
        // visibility.
        return rootView.getLayoutParams().height == 0;
    }

    /**
     *  设置显示高度
     */
    public void setHeight(int height){
        // Only stored; it takes effect at the next setVisibility call.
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
        // 30dp top and bottom, with horizontal padding forced to 0.
        setVerticalPadding(DisplayUtils.dip2px(mContext, 30.0F));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                LoginActivity.launch(mContext);
                break;

            default:
                break;
        }
    }

    public final View root = rootView;

    /**
     * 显示时占满父布局，否则按内容高度
     */
    public void setFullScreen(boolean fullScreen) {
        setHeight(fullScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentVisible(boolean visible) {
        noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 没有数据或出错时显示，图标按错误码：9000无网络，9001资源不存在，0无内容（类型15为无回复），其它为出错
     */
    public void update(int itemCount, int errorCode, int type) {
        boolean visible = itemCount <= 0 || errorCode != 0;
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            switch (errorCode) {
                case 0:
                    setImageResource(type == 15 ? R.drawable.icon_no_video_comment : R.drawable.icon_no_content);
                    break;
                case 9000:
                    setImageResource(R.drawable.icon_no_net);
                    break;
                case 9001:
                    setImageResource(R.drawable.resource_not_found);
                    break;
                default:
                    setImageResource(R.drawable.icon_error);
                    break;
            }
        }
    }
}
