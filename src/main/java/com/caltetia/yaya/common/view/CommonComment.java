/*
 * Hosts a single comment row: each constructor builds a CommentItemHolder with this view as parent
 * and adds the holder's root view as the child.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caltetia.yaya.module.common.comment.CommentItemHolder;

public class CommonComment extends FrameLayout{

    /**
     * The same instance is returned by getItemViewHolder(). It is assigned in every constructor,
     * so it is non-null once the view exists.
     */
    public CommentItemHolder holder;

    public CommonComment(Context context) {
        super(context);
        init(context);
    }

    public CommonComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        holder = new CommentItemHolder(context, LayoutInflater.from(context),this);
        addView(holder.rootView);
    }

    public CommentItemHolder getItemViewHolder() {
        return holder;
    }
}
