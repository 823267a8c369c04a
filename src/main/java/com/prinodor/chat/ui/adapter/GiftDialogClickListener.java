/*
 * Handles a tap on a GiftDialogAdapter row. It stores the tapped position as selectedPosition,
 * marks only that gift checked, redraws all rows, then passes the position and gift to the
 * listener when one is set.
 */
package com.prinodor.chat.ui.adapter;

import android.view.View;

class GiftDialogClickListener implements View.OnClickListener {
	
	final GiftDialogAdapter adapter;
	final GiftDialogAdapter.GiftDialogViewHolder holder;
	
	GiftDialogClickListener(GiftDialogAdapter adapter, GiftDialogAdapter.GiftDialogViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		int position = holder.getAdapterPosition();
		// A negative adapter position (NO_POSITION) means the holder is not bound to a row, for
		// example during removal, so the tap is ignored.
		if (position < 0) {
			return;
		}
        // This is set before the refresh so that the rebind draws the selected background on the
        // tapped icon.
        adapter.selectedPosition = position;
        
        // Gift checked logic start
		for (int i = 0; i < adapter.gifts.size(); i++) {
			if (position == i) {
				// Tapping the checked gift again keeps it checked; the taps never toggle a gift
				// off.
				if (adapter.gifts.get(position).isChecked() != 1) {
					adapter.gifts.get(position).setChecked(1);
				}
			} else {
				adapter.gifts.get(i).setChecked(0);
			}
		}
		// Every row is rebound, because both the old highlighted row and any previously checked
		// gift must redraw.
		adapter.notifyDataSetChanged();
        // Gift checked logic end
        
        if(adapter.listener != null){
        	adapter.listener.onItemSelected(position, adapter.gifts.get(position));
        }
	}

}
