/*
 * Maps comment and post beans to view types and holders for a list of mixed comments, posts and a
 * footer, and keeps that footer in place. ViewTypeResolver turns a bean into a type code and a
 * type code into a holder; DeprecatedCommentAdapter uses it too. In this adapter the grouping,
 * sticky, header and footer queries all answer no. Binding hands the item at a position to its
 * BaseViewHolder, and post holders get the action listener first.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.view.recyclerview.qbw.expandable.超级无敌的RecyclerViewAdapter;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.comment.CommentItemHolder;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.holder.RedTitleHolder;
import com.caltetia.yaya.module.common.holder.SpaceViewHolder;
import com.caltetia.yaya.module.star.DynamicActionListener;

public class CommentDynamicAdapter extends 超级无敌的RecyclerViewAdapter<BaseBean> {

    /**
     * Created in a field initializer, so it uses mContext as it stands once the superclass
     * constructor has returned.
     */
    protected LayoutInflater inflater = LayoutInflater.from(mContext);
    private DynamicActionListener listener;
    
    @Override
    public void bindStickyHolder(int position, RecyclerView.ViewHolder holder) {}

    @Override
    public boolean isHeaderPosition(int position) {return false;}

    @Override
    public boolean isFooterPosition(int position) {return false;}

    @Override
    public boolean isGroupPosition(int position) {return false;}

    @Override
    public boolean isChildPosition(int position) {return false;}

    @Override
    public boolean isStickyPosition(int position) {return false;}

    @Override
    public RecyclerView.ViewHolder createStickyHolder(int position) {return null;}

    @Override
    public Point getItemRange(int position) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            if (holder instanceof CommonDynamicViewHolder) {
                CommonDynamicViewHolder dynamicViewHolder = (CommonDynamicViewHolder) holder;
                // Post holders get the listener set through setListener and a zero interact id; if
                // setListener was never called, null is passed on as is.
                dynamicViewHolder.setInteractCallback(listener, 0L);
            }
            ((BaseViewHolder) holder).bindView(getItem(position), position);
        }
            
    }

    
    public interface ViewTypeConstants {
        static final int TYPE_HEADER        = 2130706433;
        static final int TYPE_COMMENT       = 2130706434;
        static final int TYPE_DYNAMIC       = 2130706435;
        static final int TYPE_DYNAMIC_TAG   = 2130706436;
        static final int TYPE_DYNAMIC_VIDEO = 2130706437;
        static final int TYPE_DYNAMIC_IMAGE = 2130706438;
        static final int TYPE_FOOTER        = 2130706439;
        static final int TYPE_EMPTY         = 2130706440;
    }
    
    public static class ViewTypeResolver implements ViewTypeConstants {
        
        /**
         * Returns -1 for any bean that is not a Comment, Dynamic, PagedResult or TypedData.
         */
        public int getViewType(BaseBean data) {
            int type = -1;
            if (data instanceof Comment) {
                type = TYPE_COMMENT;
            } else if (data instanceof Dynamic){
                Dynamic dynamic = (Dynamic) data;
                // A tag value of 1, 2 or 3 wins over the content type: a Dynamic with dynamicTag 2
                // and dynamicType 3 maps to TYPE_DYNAMIC_TAG, not TYPE_DYNAMIC_VIDEO.
                switch (dynamic.dynamicTag) {
                case 1:
                case 2:
                case 3:
                    type = TYPE_DYNAMIC_TAG;
                    break;
                default:
                    // Untagged posts are split by content type; any dynamicType other than 3 or 4
                    // falls back to TYPE_DYNAMIC.
                    switch (dynamic.dynamicType) {
                    case 3:
                        type = TYPE_DYNAMIC_VIDEO;
                        break;
                    case 4:
                        type = TYPE_DYNAMIC_IMAGE;
                        break;
                    default:
                        type = TYPE_DYNAMIC;
                        break;
                    }
                    break;
                }
            } else if (data instanceof PagedResult) {
                type = TYPE_FOOTER;
            } else if (data instanceof TypedData) {
                // TypedData supplies its own type code, so that value reaches createViewHolder
                // unchecked.
                type = ((TypedData) data).type;
            }
            return type;
        }
        
        public RecyclerView.ViewHolder createViewHolder(int viewType, Context context,
                LayoutInflater inflater, ViewGroup parent) {
            BaseViewHolder h = null;
            // TAG, VIDEO and IMAGE types share the plain dynamic holder.
            switch (viewType) {
            case TYPE_COMMENT:
                h = new CommentItemHolder(context, inflater, parent);
                break;
            case TYPE_HEADER:
                h = new RedTitleHolder(context, inflater, parent);
                break;
            case TYPE_DYNAMIC:
            case TYPE_DYNAMIC_TAG:
            case TYPE_DYNAMIC_VIDEO:
            case TYPE_DYNAMIC_IMAGE:
                h = new CommonDynamicViewHolder(context, inflater, parent);
                break;
            case TYPE_FOOTER:
                h = new ErrorTipHolder(context, inflater, parent);
                break;
            case TYPE_EMPTY:
                h = new SpaceViewHolder(context);
                break;
            // Any other code, including the -1 from getViewType, leaves h null, so the caller
            // receives no holder.
            default:
                break;
                
            }
            return h;
        }
    }

    
    public CommentDynamicAdapter(Context context) {
        super(context);
    }
    
    /**
     * Acts only when the page came back with no items. It overwrites the last PagedResult slot, or
     * appends one if the list has none, so repeated empty pages reuse one slot instead of stacking
     * footers.
     */
    public void addFooterIfEmpty(PagedResult data) {
        if (data.getItemCount() == 0) {
            int footerIndex = findFooterIndex();
            if (-1 != footerIndex) {
                setData(footerIndex, data);
            } else {
                addData(data);
            }
        }
    }
    
    /**
     * Removes only the last PagedResult found; any earlier ones stay.
     */
    public void removeFooter() {
        int footerIndex = findFooterIndex();
        if (-1 != footerIndex) {
            removeData(footerIndex);
        }
    }
    
    /**
     * Scans from the end and returns the index of the last PagedResult, or -1 when there is none.
     * With 5 items and a PagedResult at index 4, the first check returns 4.
     */
    private int findFooterIndex() {
        int findIndex = getDataCount() - 1;
        while (findIndex >= 0) {
            BaseBean data = getData(findIndex);
            if (data instanceof PagedResult) {
                return findIndex;
            }
            --findIndex;
        }
        return -1;
    }

    public void setListener(DynamicActionListener listener) {
        this.listener = listener;
    }
    
}
