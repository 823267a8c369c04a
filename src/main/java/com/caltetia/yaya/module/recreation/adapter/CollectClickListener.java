/*
 * Toggles an item's favourite state when its collect icon is tapped. If InteractionCache reports
 * the id as collected, the id is removed from InteractionCache.collectIds and from the collect
 * DAO. Otherwise the id is added and the bean is stored. The icon and a toast then show the new
 * state. InfoAdapter.bindPraiseHolder builds one of these on each bind, capturing that bean and
 * holder.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.module.common.InteractionCache;

import app.AppManager;

class CollectClickListener implements View.OnClickListener {
    final InfoAdapter adapter;
    final ContentBean bean;
    final InfoAdapter.PraiseViewHolder holder;

    CollectClickListener(InfoAdapter adapter, ContentBean bean, final InfoAdapter.PraiseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //收藏
        if (InteractionCache.isCollected(bean.id)) {//已收藏
            adapter.showToastText("取消收藏");
            InteractionCache.collectIds.remove(bean.id);
            AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().removeByContentId(bean.id);
            holder.collectImage.setImageResource(R.drawable.duanzi_collect);
        } else {//未收藏
            InteractionCache.collectIds.add(bean.id);
            AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().addCollect(bean);
            holder.collectImage.setImageResource(R.drawable.duanzi_collected);
            adapter.showToastText("收藏成功");
        }
    }
}
