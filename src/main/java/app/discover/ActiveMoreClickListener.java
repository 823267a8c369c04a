/*
 * Click handler for an interaction row's more button; it passes the tap to the holder's
 * openActiveList.
 */
package app.discover;

import android.view.View;

 class ActiveMoreClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.ActiveHolder holder;

	ActiveMoreClickListener(DiscoverHomeAdapter.ActiveHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.openActiveList();
	}
}
