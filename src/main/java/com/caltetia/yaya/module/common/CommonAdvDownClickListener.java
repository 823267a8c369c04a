/*
 * Handles clicks on the download control of a CommonAdvLayout and chooses the action from the
 * layout's status.
 */
package com.caltetia.yaya.module.common;

import android.text.TextUtils;
import android.view.View;

class CommonAdvDownClickListener  implements View.OnClickListener {
    final CommonAdvLayout layout;

    CommonAdvDownClickListener(CommonAdvLayout layout){
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // NORMAL asks the layout to show its mobile-network warning for the fixed APK address.
        // DOWNING matches neither branch, so taps during a download do nothing.
        if(layout.status == CommonAdvLayout.DownStatus.NORMAL){
            layout.showMobileNetworkWarning("https://download.example/app_signed.apk");
        }else if(layout.status == CommonAdvLayout.DownStatus.FINISHED){
            // The path comes from the tag that DownloadProgressHandler sets on completion. A
            // missing or empty tag makes the click do nothing.
            Object object = layout.mDownText.getTag();
            if(object!=null){
                String filePath = (String) object;
                if(!TextUtils.isEmpty(filePath)){
                    layout.installApk(filePath);
                }
            }
        }
    }
}
