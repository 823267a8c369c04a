/*
 * Starts the welfare main screen from a welfare row's more button, using the holder's context,
 * with no repeat-tap check.
 */
package app.discover;

import android.view.View;

import com.caltetia.yaya.module.welfare.WelfareMainActivity;

 class WelfareClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.ShowHolder holder;

	WelfareClickListener(DiscoverHomeAdapter.ShowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		WelfareMainActivity.start(this.holder.mContext);
	}
}
