/*
 * Opens the star game list for the given name from the star row's more button, unless
 * UrlUtils.isFastClick reports a repeated tap.
 */
package app.discover;

import android.view.View;

import com.framework.common.utils.UrlUtils;

 class StarMoreClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.StarGameHolder holder;
	final String starName;

	StarMoreClickListener(DiscoverHomeAdapter.StarGameHolder holder,String starName) {
		this.holder = holder;
		this.starName = starName;
	}

	@Override
	public void onClick(View v) {
		if(!UrlUtils.isFastClick()){
			this.holder.openStarGame(this.starName);
		}
	}
}
