/*
 * A view holder that stores the item it is bound to and attaches click handling only when its
 * action code allows it. It also offers shortcuts for reading strings and dimensions from the
 * context's resources.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseViewHolder;

public class ActionViewHolder<T> extends BaseViewHolder<T> {

    public static final int ACTION_NONE    = -2;
    public static final int ACTION_DEFAULT = -1;
    
    @Deprecated
    public static final int ACTION_LEGACY  = 3;
    
    /**
     * Starts at ACTION_NONE, which counts as enabled; only ACTION_DEFAULT turns click binding off.
     */
    private int action = ACTION_NONE;
    public T data;

    public ActionViewHolder(int layoutId, Context context,
            LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutId, context, layoutInflater, parent);
    }

    public ActionViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initViews() {}

    @Override
    public void bindView(T data, int pos) {
        Logger.d("position=%d", pos);
        this.data = data;
        // Checked on every bind, so a setAction call takes effect from the next bindView.
        if (isEnabled())
            bindClickListener(data, pos);
    }

    public boolean isEnabled() {
        return action != ACTION_DEFAULT;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
    
    public String getString(int resId) {
        return mContext.getResources().getString(resId);
    }
    
    public float getDimension(int resId) {
        return mContext.getResources().getDimension(resId);
    }
}
