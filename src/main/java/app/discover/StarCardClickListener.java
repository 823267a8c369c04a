/*
 * Opens the star game list for the given name when the star row's card is tapped, unless
 * UrlUtils.isFastClick reports a repeated tap.
 */
package app.discover;

import android.view.View;

import com.framework.common.utils.UrlUtils;

 class StarCardClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.StarGameHolder holder;
	final String starName;

	StarCardClickListener(DiscoverHomeAdapter.StarGameHolder holder,String starName) {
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
