/*
 * Built per row with its position, this listener reads the adapter's listener at tap time, so a
 * listener set after binding still gets taps and a null one drops them.
 */
package app.discover;

import android.view.View;

 /**
  * Reports a comment tap at the bound position when a listener is set.
  */
 class StarHomeCommentClickListener implements View.OnClickListener {
	final StarHomeAdapter outer;
	final int position;

	StarHomeCommentClickListener(StarHomeAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.outer.listener != null) {
			this.outer.listener.onCommentClicked(this.position);
		}
	}
}
