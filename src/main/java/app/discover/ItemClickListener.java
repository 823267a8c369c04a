/*
 * Passes a tap to the star adapter's listener as a love click, with the header's love button and
 * the position fixed when this listener was made. Without a listener it does nothing.
 */
package app.discover;

import android.view.View;

 class ItemClickListener implements View.OnClickListener {
	final StarHomeAdapter outer;
	final StarHomeAdapter.StarHeaderViewHolder entry;
	final int position;

	ItemClickListener(StarHomeAdapter outer, StarHomeAdapter.StarHeaderViewHolder entry, int position) {
		this.outer = outer;
		this.entry = entry;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.outer.listener != null) {
			this.outer.listener.onLoveClicked(this.entry.loveBtn, this.position);
		}
	}
}
