/*
 * Lists stars through StarHallAdapter holders, each handed the adapter's StarClickListener when it
 * is created. updateStarFocus copies a star's focus state onto the matching row object and returns
 * its index for the caller to refresh, since it does not notify the adapter itself.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.callback.StarClickListener;
import app.star.adapter.StarHallAdapter;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Star;

/**
 * 明星列表适配器, 带关注回调
 *
 */
public class StarFollowAdapter extends BaseRecyclerAdapter<Star> {
    /**
     * Stays null with the one-argument constructor, and there is no setter, so holders then get a
     * null listener.
     */
    private StarClickListener listener ;
    public StarFollowAdapter(Context context) {
        super(context);
    }

    public StarFollowAdapter(Context context, StarClickListener listener) {
        super(context);
        this.listener = listener ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StarHallAdapter) holder).bindStar(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	StarHallAdapter adapter = new StarHallAdapter(mContext, mInflater, parent);
    	adapter.setListener(listener);
        return adapter;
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
                        // Writes only when the states differ, but returns the index either way; -1
                        // means no row has this id.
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
