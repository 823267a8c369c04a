/*
 * Handles a tap on a dynamic's praise area. If the dynamic's id is not yet recorded as praised in
 * the cached preferences, it packs the holder's animation text, praise image, count text and
 * position into a PraiseHolder. It then hands that holder to the adapter listener's onHeaderBound.
 * StarDynamicDetailAdapter.updatePraise takes such a holder to count the praise and restyle the
 * views.
 */
package app.discover;

import android.view.View;

import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.discover.activity.InteractStarHomePageActivity;

import app.AppManager;

class PraiseClickListener implements View.OnClickListener {

    final StarDynamicDetailAdapter adapter;
    final Dynamic dynamic;
    final StarDynamicDetailAdapter.DynamicViewHolder holder;
    final int position;

    PraiseClickListener(StarDynamicDetailAdapter adapter, Dynamic dynamic,
                StarDynamicDetailAdapter.DynamicViewHolder holder, int position) {
        this.adapter = adapter;
        this.dynamic = dynamic;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Dynamics already marked as praised ignore the tap; updatePraise adds the id, so a second
        // tap on the same dynamic goes nowhere.
        if (!AppManager.getInstance().getCacheManager().getPreferences().isPraised(dynamic.id)) {
            if (null != adapter.listener) {
                adapter.listener.onHeaderBound(
                        new InteractStarHomePageActivity.PraiseHolder(
                                holder.zanAnimTxt,
                                holder.praiseImg,
                                holder.praiseNumTxt,
                                position));
            }
        }
    }
}
