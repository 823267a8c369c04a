/*
 * Click handler for an interaction row's placeholder card; it asks its holder to open the
 * interaction list.
 */
package app.discover;

import android.view.View;

 class ActiveClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.ActiveHolder holder;

	ActiveClickListener(DiscoverHomeAdapter.ActiveHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.openActiveList();
	}
}
