/*
 * Opens a ShareDialog for the bound item when its share icon is tapped. It passes the title, an
 * introduction shortened by ShareDialog.ellipsize, a share URL made from the cached base plus the
 * item id, the first image URL, the share type and the id.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.app.Activity;
import android.view.View;

import app.AppManager;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.module.common.ShareDialog;

class ShareClickListener implements View.OnClickListener {
    final InfoAdapter adapter;
    final ContentBean bean;

    ShareClickListener(InfoAdapter adapter, ContentBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        //分享
        ShareDialog d = new ShareDialog((Activity) adapter.mContext,
                bean.title,
                ShareDialog.ellipsize(bean.introduction),
                AppManager.getInstance().getCacheManager().getInformationShareUrl() + bean.id, bean.getFirstImageUrl(),
                bean.getShareType(), bean.id, null);
        d.show();
    }
}
