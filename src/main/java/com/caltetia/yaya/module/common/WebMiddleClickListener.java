/*
 * One click handler shared by the praise, collect and two WeChat buttons of WebMiddleTools. Clicks
 * that UrlUtils.isFastClick reports as too quick are dropped. The rest are dispatched by view id
 * to tools.callback, which is read at click time, so it can be set after this listener exists.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;

class WebMiddleClickListener implements View.OnClickListener {

    final WebMiddleTools tools;
    WebMiddleClickListener(WebMiddleTools tools){
       this.tools = tools;
    }

    @Override
    public void onClick(View view) {
       if(!UrlUtils.isFastClick()){
           int id = view.getId();
           switch (id) {
               case R.id.web_middle_praise:
                   // Each branch checks callback for null, so a click does nothing until one is
                   // set. Unknown ids fall through.
                   if (tools.callback != null) {
                       // Praise alone passes an argument: tools.zanAnimText is handed to the
                       // callback.
                       tools.callback.onPraiseClick(tools.zanAnimText);
                   }
                   break;
               case R.id.web_middle_collect:
                   if (tools.callback != null) {
                       tools.callback.onCollectClick();
                   }
                   break;
               case R.id.web_middle_wechatcircle:
                   if (tools.callback != null) {
                       tools.callback.onWechatCircleClick();
                   }
                   break;
               case R.id.web_middle_wechat:
                   if (tools.callback != null) {
                       tools.callback.onWechatClick();
                   }
                   break;
           }
       }
    }
}
