/*
 * Handles a praise tap on a dynamic item. If the stored preferences already mark this dynamic's id
 * as praised, the tap is ignored. Otherwise the holder's animation text, praise icon, count view
 * and the position are wrapped in a PraiseHolder and passed to the adapter's listener.
 */
package app.discover;

import android.view.View;

import app.AppManager;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.discover.activity.InteractStarHomePageActivity;

 class StarHomeClickListener implements View.OnClickListener {
	final StarHomeAdapter outer;
	final Dynamic dynamic;
	final StarHomeAdapter.DynamicViewHolder holder;
	final int position;

	StarHomeClickListener(StarHomeAdapter outer, Dynamic dynamic, StarHomeAdapter.DynamicViewHolder holder, int position) {
		this.outer = outer;
		this.dynamic = dynamic;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (AppManager.getInstance().getCacheManager().getPreferences().isPraised(this.dynamic.id)) {
			return;
		} else {
			if (this.outer.listener != null) {
				this.outer.listener.onHeaderBound(new InteractStarHomePageActivity.PraiseHolder(this.holder.zanAnimTxt,
						this.holder.praiseImg, this.holder.praiseNumTxt, this.position));
			}
		}
	}
}
