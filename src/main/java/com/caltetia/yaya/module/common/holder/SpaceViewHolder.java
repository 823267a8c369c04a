/*
 * Builds an empty spacer row from a plain View, with its height fixed by the
 * star_fragment_edit_size dimension. Each bind makes sure the layout params carry that height.
 */
package com.caltetia.yaya.module.common.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.ActionViewHolder;

/**
 * 用来对列表中的部份进行位移的ViewHolder
 */
public class SpaceViewHolder extends ActionViewHolder {

    private int mHeight;


    public SpaceViewHolder(Context context) {
        super(context, new View(context));
        mHeight = (int) context.getResources().getDimension(R.dimen.star_fragment_edit_size);
    }

    public void bindSpace(TypedData data, int position) {
        super.bindView(data, position);
        updateHeight();
    }

    private void updateHeight() {
        // Skips the update when the current height already matches. A new View has no params, so
        // MATCH_PARENT-wide ones are created.
        if (rootView.getHeight() != mHeight) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.height = mHeight;
            rootView.setLayoutParams(lp);
        }
    }

    @Override
    public void bindView(Object t, int position) {
        bindSpace((TypedData) t, position);
    }

}
