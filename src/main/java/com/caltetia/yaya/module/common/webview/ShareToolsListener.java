/*
 * Handles the praise, collect and WeChat share taps from the middle toolbar of an extended web
 * page. Every handler returns early while progressDisabled or destroyed is set, or before the page
 * has finished loading, so nothing acts on a half-loaded page.
 */
package com.caltetia.yaya.module.common.webview;

import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.WebMiddleTools;

class ShareToolsListener implements WebMiddleTools.WebMiddleCallback {
    final BaseExtendWebActivity owner;

    ShareToolsListener(BaseExtendWebActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPraiseClick(TextView textView) {
        if (owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
            return;
        }

        // Praise needs a network; without one, only a toast shows. An id that InteractionCache
        // already marks as praised is skipped, so a page is praised at most once from here.
        if (!NetworkUtils.getInstance().isNetworkAvailable())
            owner.showToastRes(R.string.no_network_to_remind);
        else if (!InteractionCache.isPraised(owner.id)) {
            owner.onPraiseNumUpdated(textView);
        }
    }

    @Override
    public void onCollectClick() {
        if (owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
            return;
        }

        // Unlike praise, collect is not checked for a network here.
        owner.toggleCollect();
    }

    @Override
    public void onWechatClick() {
        if (owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
            return;
        }

        // Shares to a WeChat chat with no callback, type 1 and the page id.
        owner.obtainShareManager((BaseUManager.ShareListener) null).shareToWeixin(owner.title,
                owner.encodeUrlIfNeeded(owner.introduction),
                owner.getShareUrl(), owner.getShareImage(), 1, owner.id);
    }

    @Override
    public void onWechatCircleClick() {
        if (owner.progressDisabled || owner.destroyed || !owner.pageFinished) {
            return;
        }

        // Shares to the WeChat circle with the same arguments as onWechatClick.
        owner.obtainShareManager((BaseUManager.ShareListener) null).shareToWeixinCircle(owner.title,
                owner.encodeUrlIfNeeded(owner.introduction),
                owner.getShareUrl(), owner.getShareImage(), 1, owner.id);
    }
}
