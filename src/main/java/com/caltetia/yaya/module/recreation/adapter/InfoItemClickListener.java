/*
 * Handles a tap on an InfoAdapter row. After a fast-click guard, it raises browseCount in the bean
 * and in the database, refreshes the row through its holder and records the position for
 * InfoAdapter.refreshCounts. Items with infoType 1 are marked read in memory and in preferences,
 * then opened in InfoWebViewActivity with a stats event. Any other type is wrapped in an Ad and
 * opened. Every tap that passes the guard then reports the click.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.wbtech.ums.UmsAgent;

import app.AppManager;

class InfoItemClickListener implements View.OnClickListener {
    final InfoAdapter adapter;
    final ContentBean bean;
    final InfoAdapter.BaseViewHolder holder;
    final int position;

    InfoItemClickListener(InfoAdapter adapter, ContentBean bean, final InfoAdapter.BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Drops taps that UrlUtils treats as too quick, before any count is changed.
        if(UrlUtils.isFastClick()){
            return;
        }
        //点击数目+1
        int browseCount = bean.browseCount + 1;
        bean.browseCount = browseCount;
        AppManager.getInstance().getDbManager().getDaoSession().getContentBeanDao().updateBrowseCount(bean.id, browseCount);

        holder.setReadState(browseCount);

        // Read by refreshCounts to know which row to update.
        adapter.clickedPosition = position;

        if (bean.infoType == 1) {
            // The read check keeps the same id from being added to the cache and the preferences
            // twice.
            if (!InteractionCache.isInfoRead(bean.id)) {
                InteractionCache.readInfoIds.add(bean.id);
                AppManager.getInstance().getCacheManager().getPreferences().addReadInfoIds(String.valueOf(bean.id));
            }
            InfoWebViewActivity.launch((Activity) adapter.mContext, bean, true);
            UmsAgent.b(adapter.mContext, "recreate_click", "1", bean.id);
        } else {
            Ad ad = new Ad(bean.id, bean.getFirstImageUrl(), bean.htmlUrl, true, bean.isOpenLocal(), bean.isShare, bean.getFirstImageUrl(), bean.title, bean.introduction );
            ad.open(adapter.mContext, "3");
        }
        AppManager.getInstance().getConfigManager().getYayaApiService().reportClick(bean.id,bean.infoType,null);
    }
}
