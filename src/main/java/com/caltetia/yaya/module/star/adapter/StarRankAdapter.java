/*
 * Lists stars through StarItemAdapter holders and keeps their follow state in step with changes
 * made elsewhere. updateStarFocus finds the first row with the same star id, copies the focus flag
 * when it differs, and returns the index, or -1 for a null or unknown star. It does not notify the
 * adapter, so the caller must refresh that row.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.star.adapter.StarItemAdapter;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Star;

/**
 * 明星排行列表的item, 这个自然是用来显示明星信息的
 *
 */
public class StarRankAdapter extends BaseRecyclerAdapter<Star> {
    public StarRankAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       ((StarItemAdapter) holder).bindStar(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarItemAdapter(mContext, mInflater, parent);
    }

    /**
     * 更新某个明星关注状态
     * @param tStar
     *         要被更新的
     * @return
     *         如果找到, 返回明星所对应的索引
     */
    public int updateStarFocus(Star tStar) {
        if (tStar != null) {
            int count = getItemCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Star bean = getItem(i);
                    if (tStar.id == bean.id) {
                        // The index is returned even when no change was needed.
                        if(tStar.isFocus() != bean.isFocus()){
                            bean.setIsFocus(tStar.isFocus());
                        }

                        return i;
                    }
                }
            }
        }

        return -1;
    }
}
