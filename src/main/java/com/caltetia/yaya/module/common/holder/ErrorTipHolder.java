/*
 * Shows a full-row tip for a list's state: hidden while there are items, otherwise an empty,
 * no-network, missing-resource or error image chosen from a PagedResult's error code, item count,
 * has-more flag and page index. bindView hands the data to bindErrorState, which stores the
 * result, binds a click and calls renderState. A click comes back through onItemClick to loadData,
 * which shows a toast when there is no network, or else passes the click to the base class and
 * fires the optional retry listener. showEmptyState and showErrorCode build a PagedResult and pass
 * it to the base class's bindItem, and the static factories return preset results for callers.
 * renderState uses the views found in initViews, so those must be looked up before anything is
 * rendered.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;

public class ErrorTipHolder extends BaseViewHolder{

    /** 重试接口监听器*/
    private OnRetryListener retryListener;

    /** 错误页面显示个数、下一页页码、显示错误码*/
    private PagedResult errorBean;

    /**错误图标*/
    private ImageView errorImage;
    /**错误文本提示*/
    private TextView errorText;

    /**
     * Casts the data to BaseBean, so any other type throws ClassCastException; the click is turned
     * into a reload attempt through loadData.
     */
    @Override
    public void onItemClick(Object data ,int position){
        loadData((BaseBean)data, position);
    }

    /**
     * Any BaseBean is accepted here, but only a PagedResult changes the view.
     */
    @Override
    public void bindView(Object data ,int position){
        bindErrorState((BaseBean)data, position);
    }

    /**
     * Inflates view_error_tip; initViews must find error_img and error_txt in it.
     */
    public ErrorTipHolder(Context context,LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.view_error_tip,context,inflater, parent);
    }

    /**
     * Wraps a view the caller already has, which must contain the same two ids.
     */
    public ErrorTipHolder(Context context,View view) {
        super(context,view);
    }

    @Override
    public void initViews() {
        errorImage = (ImageView) rootView.findViewById(R.id.error_img);
        errorText = (TextView) rootView.findViewById(R.id.error_txt);
    }

    /**
     * 绑定错误状态
     */
    public void bindErrorState(BaseBean bean,int position){
        // Other BaseBean types are ignored, so the tip keeps whatever state it showed before.
        if (bean instanceof PagedResult) {
            Logger.d("position=%d",position);
            errorBean = (PagedResult) bean;
            // A click on the tip then comes back through onItemClick as a retry.
            bindClickListener(errorBean, position);
            // The four fields of the stored result are the only input to renderState.
            renderState(errorBean.getErrorCode(), errorBean.getItemCount(), errorBean.isHasMore(), errorBean.getPageIndex());
        }
    }
    /**
     * 无网络时提示，否则重新加载数据
     */
    public void loadData(BaseBean bean, int position){
        //如果没网络
        if (!NetworkUtils.getInstance().isNetworkAvailable()) {
            // With no network, both the base click handling and the retry listener are skipped, so
            // the tip stays as it is.
            showToastRes(R.string.no_network_to_remind);
        }else {
            // Base click handling runs before the listener is notified.
            super.onItemClick(bean, position);
            Logger.i("position=%d", position);
            // The retry listener is optional; when none is set, a retry does nothing.
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }
    }

    /**
     * 显示空状态
     */
    public void showEmptyState(int itemCount, boolean hasMore, int pageIndex) {
        // Error code 0 means an empty, successful result. For example, showEmptyState(0, false,
        // 13) gives count 0, no more pages and page 13, which renderState shows as the no_rank
        // image.
        bindItem(new PagedResult(0, itemCount, hasMore, pageIndex));
    }
    /**
     * 显示错误码
     * @param errorCode 错误码
     * @param itemCount 错误条目
     */
    public void showErrorCode(int errorCode,int itemCount) {
        // hasMore and pageIndex are fixed at false and 0. For example, showErrorCode(9000, 0)
        // shows the no-network image and makes the tip clickable.
        bindItem(new PagedResult(errorCode, itemCount, false, 0));
    }
    /**
     *显示不同的状态 无数据、无网络、错误
     */
    private void renderState(int lastErrorCode, int itemCount, boolean hasMore, int pageIndex) {
        // Any positive count hides the whole tip, whatever the error code is; loadingTip uses a
        // count of 1 for exactly this.
        if (itemCount > 0) {
            hide();
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The error text is always hidden; only the image carries the state.
            getErrorText().setVisibility(View.GONE);
            ImageView errorImage = getErrorImage();
            // Clickability is reset on every render. Only code 9000 and the default error branch
            // turn it back on, so the empty and not-found states never start a reload.
            rootView.setClickable(false);
            switch (lastErrorCode) {
                case 0:
                    // For code 0, hasMore takes priority over pageIndex and selects the no-comment
                    // image.
                    if (hasMore) {
                        //无评论
                        errorImage.setImageResource(R.drawable.icon_no_video_comment);
                        break;
                    }
                    // The page index picks the empty image: 5 or 6 gives no_dynamic, 13 gives
                    // no_rank, and any other value gives icon_no_content.
                    switch (pageIndex) {
                        case 5:
                        case 6:
                            errorImage.setImageResource(R.drawable.no_dynamic);
                            break;
                        case 13:
                            errorImage.setImageResource(R.drawable.no_rank);
                            break;
                        default:
                            errorImage.setImageResource(R.drawable.icon_no_content);
                            break;
                    }
                    break;
                // 9000 is the code that noNetworkTip produces.
                case 9000:
                    rootView.setClickable(true);
                    errorImage.setImageResource(R.drawable.icon_no_net);
                    break;
                // 9001 is the code that noResourceTip produces, and it is left not clickable.
                case 9001:
                    errorImage.setImageResource(R.drawable.resource_not_found);
                    break;
                // Any other nonzero code is treated as a general, clickable error.
                default:
                    rootView.setClickable(true);
                    errorImage.setImageResource(R.drawable.icon_error);
                    break;
            }
        }
    }

    public void hide() {
        // GONE also removes the tip from layout, unlike INVISIBLE.
        rootView.setVisibility(View.GONE);
    }

    /**
     * 重载接口
     */
    public interface OnRetryListener {
        public void onRetry();
    }

    /**
     * 添加重载接口
     */
    public void setRetryListener(OnRetryListener retryListener) {
        // Replaces any earlier listener; passing null turns retry notification off.
        this.retryListener = retryListener;
    }

    public ImageView getErrorImage() {
        return errorImage;
    }

    public TextView getErrorText() {
        return errorText;
    }

    public void setPadding(int left,int top,int right,int bottom){
        rootView.setPadding(left, top, right, bottom);
    }

    /** 无资源提示 */
    public static PagedResult noResourceTip() {
        return new PagedResult(9001, 0, false, 0);
    }

    /** 无网络提示 */
    public static PagedResult noNetworkTip() {
        return new PagedResult(9000, 0, false, 0);
    }

    /** 请求成功但没有数据时的提示 */
    public static PagedResult noErrorTip() {
        return new PagedResult(0, 0, false, 0);
    }

    /** 加载中：数目为正，提示隐去，等加载的结果 */
    public static PagedResult loadingTip() {
        // An item count of 1 makes renderState hide the tip rather than show an empty state.
        return new PagedResult(0, 1, false, 0);
    }

    /** 页面开始加载前的提示，与加载中相同 */
    public static PagedResult defaultTip() {
        return loadingTip();
    }
}
