/*
 * Opens the star's page when a star hall row is tapped, using the adapter's context and the star
 * captured at bind time. Taps that isFastClick reports are ignored.
 */
package app.star.adapter;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.activity.StarActivity;

class StarHallClickListener implements View.OnClickListener {
    final StarHallAdapter adapter;
    final Star star;

    StarHallClickListener(StarHallAdapter starHallAdapter, Star star) {
        this.adapter = starHallAdapter;
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            StarActivity.startWithStar(adapter.mContext, star);
        }
    }
}
