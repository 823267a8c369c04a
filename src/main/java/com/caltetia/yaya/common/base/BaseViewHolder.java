/*
 * Base view holder that subclasses fill in through initViews and bindView. Its helpers act only
 * through a context that implements the matching type: the framework activity classes for toasts,
 * PairActionListener for progress, ShareTaskCallback for sharing and IndexPredicate for error
 * codes. A null context, or one implementing none of these, makes each helper do nothing. Clicks
 * reach onItemClick through ItemClickListener.
 */
package com.caltetia.yaya.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.common.base.IBaseActivity;
import com.framework.common.base.IBaseFragmentActivity;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.recyclerexpand.ExpandableViewHolder;

import callbacks.IndexPredicate;
import callbacks.PairActionListener;
import callbacks.ShareTaskCallback;

/**
 * ViewHolder基类
 */
public abstract class BaseViewHolder<T> extends ExpandableViewHolder {


    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    /**
     * Field initializers run right after super(itemView), so rootView is already set when
     * initViews is called.
     */
    public final View rootView = itemView;

    /**
     * Called from the constructor before subclass field initializers run, so a field set here must
     * not also have an initializer, or the initializer overwrites the value.
     */
    public abstract void initViews();


    /**
     * 设置数据
     */
    public abstract void bindView(T data, int position);

    public BaseViewHolder(Context mContext, View itemView) {
        super(itemView);
        // Assigned before initViews, so subclasses can use mContext there.
        this.mContext = mContext;
        initViews();
    }

    public BaseViewHolder(View itemView) {
        // Leaves mContext null, which turns every context-based helper below into a no-op.
        super(itemView);

        initViews();
    }

    public BaseViewHolder(int layoutResId, Context mContext, LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false: the parent supplies layout params, but RecyclerView
        // attaches the view itself.
        this(
                mContext,
                inflater.inflate(layoutResId, viewGroup, false)
        );
    }

    /**
     * 设置条目点击事件
     */
    public void setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /**
     * 绑定item的点击事件,实现onItemClick接口
     */
    public void bindClickListener(T data, int position) {
        // Replaces any listener from setItemClickListener, since a view keeps one click listener;
        // the data and position are fixed at bind time.
        itemView.setOnClickListener(new ItemClickListener(this, data, position));
    }

    public void clearItemClickListener() {
        itemView.setOnClickListener(null);
    }

    public void onItemClick(T data, int position) {
    }

    /**
     * 绑定数据, 默认位置为0
     */
    public void bindItem(T data) {
        bindView(data, 0);
    }

    /**
     * 显示通用Toast Text
     */
    public void showToast(String msg) {
        if (this.mContext != null) {
            if (mContext instanceof IBaseActivity) {
                ((IBaseActivity) mContext).showToastText(msg);
            } else if (mContext instanceof IBaseFragmentActivity) {
                ((IBaseFragmentActivity) mContext).showToastText(msg);
            }
        }
    }

    /**
     * 显示通用Toast Text
     */
    public void showToastRes(int resId) {
        if (this.mContext != null) {
            this.showToast(mContext.getResources().getString(resId));
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (this.mContext != null) {
            if (this.mContext instanceof PairActionListener) {
                ((PairActionListener) this.mContext).showProgress();
            }
        }
    }

    /**
     * 取消加载框
     */
    public void hideLoading() {
        if (mContext != null) {
            if (mContext instanceof PairActionListener) {
                ((PairActionListener) mContext).hideProgress();
            }
        }
    }

    /**
     * 分享
     */
    public void share(String title, String content, String url, Object objs, int moudleId, long infoId, BaseUManager.ShareListener shareListener) {
        if (mContext != null) {
            if (mContext instanceof ShareTaskCallback) {
                ((ShareTaskCallback) mContext).shareVideo(title, content, url, objs, moudleId, infoId, shareListener);
            }
        }
    }

    /**
     * 取消分享
     */
    public void dismissShare() {
        if (mContext != null) {
            if (mContext instanceof ShareTaskCallback) {
                ((ShareTaskCallback) mContext).onShareCancel();
            }
        }
    }

    /**
     * 如果错误没有处理,就加载错误提示
     */
    public void showErrorIfUnhandled(int errCode, int resId) {
        if (null != mContext && mContext instanceof IndexPredicate) {
            // True from isValid means the context handled the code, as BaseActivity does for 9000;
            // otherwise the resId message is shown.
            if (!((IndexPredicate) mContext).isValid(errCode)) {
                showToastRes(resId);
            }
        }
    }
}
