/*
 * Opens WelfareDetailActivity for one WelfareDetail's id, using the context of the
 * DiscoverHomeAdapter.ShowHolder it was built with; a tap with no detail does nothing.
 */
package app.discover;

import android.view.View;

import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;

class WelfareDetailClickListener implements View.OnClickListener {

    final DiscoverHomeAdapter.ShowHolder host;
    final WelfareDetail detail;

    WelfareDetailClickListener(DiscoverHomeAdapter.ShowHolder host, WelfareDetail detail) {
        this.host = host;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail == null)
            return;

        WelfareDetailActivity.startByPublicId(host.mContext, detail.id);
    }

}
