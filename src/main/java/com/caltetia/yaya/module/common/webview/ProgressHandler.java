/*
 * Handler that advances the page-load progress bar on a timer. Each message 1 raises the bar by
 * one and schedules the next step: 50 ms apart below 70, and 100 ms apart from 70 to 89. At 90 or
 * more it stops, so a bar starting at 0 reaches 70 after about 3.5 s and stalls at 90 about 2 s
 * later.
 */
package com.caltetia.yaya.module.common.webview;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final WebViewActivity owner;
	
	ProgressHandler(WebViewActivity owner) {
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch(msg.what) {
            case 1:
            	if (owner.progressBar != null) {
            		int progress = owner.progressBar.getProgress();
            		if (progress < 70) {
                		owner.progressBar.setProgress(progress + 1);
                		owner.progressHandler.sendEmptyMessageDelayed(1, 50);
                	} else if (progress >= 70 && progress < 90) {
                		owner.progressBar.setProgress(progress + 1);
                		owner.progressHandler.sendEmptyMessageDelayed(1, 100);
                	}
            	}
            	
                break;
        }
    }
}
