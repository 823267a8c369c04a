/*
 * Click handler for the star strip of a welfare list item. Unless the tap is a fast repeat, it
 * opens the star page for the bound WelfareDetail's starId, using the owning item's context.
 */
package welfare.ui;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.module.star.activity.StarActivity;

class StarClickListener implements View.OnClickListener {
    final WelfareMainItem owner;
    final WelfareDetail detail;

    StarClickListener(WelfareMainItem owner, WelfareDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        StarActivity.startWithId(owner.mContext, detail.starId);
    }
}
