/*
 * Claim-button handler for one rank row, holding that row's holder and the PraiseUser it was bound
 * with. On a tap that is not a fast repeat, it opens the in-app web page at that user's
 * registerUrl.
 */
package welfare.ui;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.PraiseUser;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

class LoveRankClickListener implements View.OnClickListener {
    final LoveRankItem owner;
    final PraiseUser loveItem;

    LoveRankClickListener(LoveRankItem owner, PraiseUser loveItem) {
        this.owner = owner;
        this.loveItem = loveItem;
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        // The cast requires the holder's mContext to be an Activity. Any other Context throws
        // ClassCastException here.
        InteractWebActivity.startAcceptAward((Activity) owner.mContext, loveItem.registerUrl, 0L, 3);
    }
}
