/*
 * Shared click handler for the edit, comment-count and share controls of WebToolsLayout. Clicks
 * that UrlUtils.isFastClick flags are dropped. The rest go by view id to layout.callback, which is
 * read at click time. A null callback or an unknown id does nothing.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;

class WebToolsClickListener implements View.OnClickListener {
    final WebToolsLayout layout;
    WebToolsClickListener(WebToolsLayout layout){
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if(!UrlUtils.isFastClick()){
            switch (view.getId()) {
                case R.id.web_tool_edit:
                    if (layout.callback != null) {
                        layout.callback.onEditClick();
                    }
                    break;
                case R.id.web_tool_numlayout:
                    if (layout.callback != null) {
                        layout.callback.onNumClick();
                    }
                    break;
                case R.id.web_tool_share:
                    if (layout.callback != null) {
                        layout.callback.onShareClick();
                    }
                    break;
            }
        }
    }
}
