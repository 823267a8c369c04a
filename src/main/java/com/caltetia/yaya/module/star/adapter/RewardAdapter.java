/*
 * Shows FanPraiseInfo rows through FanRankAdapter holders, each built with the logged-in uid and
 * the current url. markRewardReceived flags one entry as awarded and redraws the list.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.AppManager;
import app.star.adapter.FanRankAdapter;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.FanPraiseInfo;

public class RewardAdapter extends BaseRecyclerAdapter<FanPraiseInfo> {
    private long userId ;

    private String url;
    /**
     * Call this before holders are created: each holder receives the url value when it is built,
     * so later calls only reach new holders.
     */
    public void setUrl(String url) {
        this.url = url;
    }
    public RewardAdapter(Context context) {
        super(context);
        userId = AppManager.getInstance().getCacheManager().getLoginUser().uid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FanRankAdapter(mContext, mInflater, parent, userId, url);
    }

    /**
     * 绑定信息
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FanRankAdapter) holder).bindFanRank(items.get(position), position);
    }

    /**
     * 标记奖励已领取
     * @param id
     */
    public void markRewardReceived(long id){
        // Matches on userPraiseId; only the first match is set to 1, and it triggers one full
        // redraw.
        for(FanPraiseInfo info : items){
            if(info.userPraiseId == id){
                info.isAward = 1;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
