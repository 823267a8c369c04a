/*
 * Built per row with its position, this listener reads the adapter's listener at tap time, so a
 * listener set after binding still gets taps and a null one drops them.
 */
package app.discover;

import android.view.View;

 /**
  * Reports a video tap at the bound position when a listener is set.
  */
 class StarHomeVideoClickListener implements View.OnClickListener {
	final StarHomeAdapter outer;
	final int position;

	StarHomeVideoClickListener(StarHomeAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.outer.listener != null) {
			this.outer.listener.onVideoClicked(this.position);
		}
	}
}
