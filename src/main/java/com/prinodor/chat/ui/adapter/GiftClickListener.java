/*
 * Handles a tap on a GiftAdapter row. It records the tapped position, marks that gift checked and
 * every other gift unchecked, redraws all rows, then passes the position and gift to the adapter's
 * listener if one is set.
 */
package com.prinodor.chat.ui.adapter;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
	
	final GiftAdapter adapter;
	final GiftAdapter.GiftViewHolder holder;
	
	GiftClickListener(GiftAdapter adapter, GiftAdapter.GiftViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		int position = holder.getAdapterPosition();
		// RecyclerView reports a negative position (NO_POSITION) for a holder that has no current
		// position, such as one being removed, so the tap is dropped.
		if (position < 0) {
			return;
		}
		adapter.selectedPosition = position;
		// Gift checked logic start
		for (int i = 0; i < adapter.gifts.size(); i++) {
			if (position == i) {
				// A gift that is already checked stays checked; tapping it again does not uncheck
				// it.
				if (adapter.gifts.get(position).isChecked() != 1) {
					adapter.gifts.get(position).setChecked(1);
				}
			} else {
				adapter.gifts.get(i).setChecked(0);
			}
		}
		// A full refresh is needed because any row may have lost its check, not only the tapped
		// one.
		adapter.notifyDataSetChanged();
		// Gift checked logic end
		if(adapter.listener != null){
			adapter.listener.onItemSelected(position, adapter.gifts.get(position));
		}
	}

}
