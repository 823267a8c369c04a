/*
 * Binds a list of Gift objects into RecyclerView rows that show the price in 星钻, the image, a name
 * checkbox and a send-again badge. The checked state lives on each Gift as isChecked 1 or 0, not
 * in the adapter. GiftClickListener sets that flag so that one gift is checked, reloads every row,
 * and reports the pick through OnGiftSelectedListener. The list is held by reference, so addItem,
 * removeItem and updateItem change the caller's list.
 */
package com.prinodor.chat.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.model.Gift;
import app.common.ImageLoader;
import com.prinodor.chat.ui.R;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	/**
	 * Package-private, like listener and selectedPosition, so GiftClickListener in the same
	 * package can read and update them.
	 */
	List<Gift> gifts;
	private LayoutInflater mInflater;
	OnGiftSelectedListener listener;
	/**
	 * -1 means no gift has been tapped yet; GiftClickListener sets it to the tapped position, but
	 * binding here does not use it.
	 */
	int selectedPosition = -1;

	public GiftAdapter(Context context, List<Gift> gifts) {
		this.mContext = context;
		this.gifts = gifts;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.yaya_gift_item_layout, parent, false);
		return new GiftViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Gift gift = gifts.get(position);
		GiftViewHolder giftHolder = (GiftViewHolder) holder;
		giftHolder.priceView.setText(gift.getQueryItemInfo().getPrice() + "星钻");
		ImageLoader.loadGiftImage(mContext, gift.getQueryItemInfo().getImageUrl(),
				giftHolder.iconView);
		if (selectedPosition == position) {
			// do nothing
		}

		giftHolder.checkBox.setText(gift.getQueryItemInfo().getItemName());

		// The checkbox and the icon background both come from the Gift's own flag, so a recycled
		// holder is reset to the current item's state on every bind.
		if (gift.isChecked() == 1) {
			giftHolder.checkBox.setChecked(true);
			giftHolder.iconView.setBackgroundResource(R.drawable.yaya_gift_item_iamge_selected_bg);
		} else {
			giftHolder.checkBox.setChecked(false);
			giftHolder.iconView.setBackgroundColor(Color.TRANSPARENT);
		}

		// A fresh listener per bind captures this holder and reads its adapter position only at
		// click time, so the position stays current after inserts and removals.
		giftHolder.itemLayout.setOnClickListener(new GiftClickListener(this, giftHolder));
		// The special type must be non-null here; "1" shows the send-again badge and any other
		// value hides it.
		if (gift.getQueryItemInfo().getSpecialType().equals("1")) {
			giftHolder.sendAgainBadge.setVisibility(View.VISIBLE);
		} else {
			giftHolder.sendAgainBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return gifts.size();
	}

	/**
	 * The gift is appended at the end of the list; the position argument is used only in the
	 * insert notification.
	 */
	public void addItem(Gift gift, int position) {
		gifts.add(gift);
		notifyItemInserted(position);
	}

	/**
	 * indexOf finds the first gift that is equal to the argument, and that index is both removed
	 * and reported.
	 */
	public void removeItem(Gift gift) {
		int position = gifts.indexOf(gift);
		gifts.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * Replaces the gift at position and rebinds only that row.
	 */
	public void updateItem(Gift gift, int position) {
		gifts.set(position, gift);
		notifyItemChanged(position);
	}

	public static class GiftViewHolder extends RecyclerView.ViewHolder {
		TextView priceView;
		ImageView iconView;
		CheckBox checkBox;
		LinearLayout itemLayout;
		ImageView sendAgainBadge;

		public GiftViewHolder(View itemView) {
			super(itemView);
			priceView = (TextView) itemView.findViewById(R.id.gift_price);
			iconView = (ImageView) itemView.findViewById(R.id.gift_icon);
			checkBox = (CheckBox) itemView.findViewById(R.id.cb_gift_name);
			itemLayout = (LinearLayout) itemView.findViewById(R.id.gift_item);
			sendAgainBadge = (ImageView) itemView.findViewById(R.id.gift_can_send_again);
		}
	}

	/**
	 * Null is allowed; GiftClickListener skips the callback when no listener is set.
	 */
	public void setListener(OnGiftSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnGiftSelectedListener {
		void onItemSelected(int position, Gift gift);
	}

}
