/*
 * Forwards a tap on a star hall row's attention button to the adapter's StarClickListener, passing
 * the star and row position captured at bind time; when no listener is set, the tap does nothing.
 */
package app.star.adapter;

import android.view.View;

import com.caltetia.yaya.common.bean.Star;

class AttentionClickListener implements View.OnClickListener {
    final StarHallAdapter adapter;
    final Star star;
    final int position;

    AttentionClickListener(StarHallAdapter starHallAdapter, Star star, int position) {
        this.adapter = starHallAdapter;
        this.star = star;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onStarClick(star, position);
        }
    }
}
