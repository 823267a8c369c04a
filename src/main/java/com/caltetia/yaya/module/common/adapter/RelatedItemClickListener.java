/*
 * Opens a related content item in InfoWebViewActivity and reports a click event for it through
 * UmsAgent. Taps that UrlUtils.isFastClick flags as too quick are ignored.
 */
package com.caltetia.yaya.module.common.adapter;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.wbtech.ums.UmsAgent;

class RelatedItemClickListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(!UrlUtils.isFastClick())
        {
            // The owner's context must be an Activity for this cast.
            InfoWebViewActivity.launch((Activity) owner.mContext, bean, false);
            UmsAgent.b(owner.mContext, "recreate_click", "2", bean.id);
        }
    }

    final RelatedItemAdapter owner;
    final ContentBean bean;

    RelatedItemClickListener(RelatedItemAdapter relateditemadapter, ContentBean contentbean)
    {
        owner = relateditemadapter;
        bean = contentbean;
    }
}
