/*
 * Binds gifts into rows of the dialog gift layout, in the same way as GiftAdapter but with state
 * split in two places. The icon highlight follows the adapter's selectedPosition, while the
 * checkbox follows each Gift's isChecked flag. On a tap, GiftDialogClickListener sets both,
 * reloads every row and reports the pick through OnGiftDialogSelectedListener. The list is held by
 * reference, so the add, remove and update methods change the caller's list.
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

public class GiftDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Package-private, like listener and selectedPosition, so GiftDialogClickListener can read and
     * change them.
     */
    List<Gift> gifts;
    private LayoutInflater mInflater;
    OnGiftDialogSelectedListener listener;
    /**
     * -1 means no row is highlighted. It is an index into gifts, so after a tap on the third row
     * it holds 2 and only that row's icon gets the selected background.
     */
    int selectedPosition = -1;

    public GiftDialogAdapter(Context context, List<Gift> gifts){
        this.mContext = context;
        this.gifts = gifts;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.yaya_dialog_gift_item_layout, parent, false);
        return new GiftDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Gift gift = gifts.get(position);
        GiftDialogViewHolder giftHolder = (GiftDialogViewHolder) holder;
        giftHolder.priceView.setText(gift.getQueryItemInfo().getPrice() + "星钻");
        ImageLoader.loadGiftImage(mContext, gift.getQueryItemInfo().getImageUrl(), giftHolder.iconView);

        // The highlight is set in both branches, so a recycled holder never keeps the background
        // from a previously selected row.
        if(selectedPosition == position){
            giftHolder.iconView.setBackgroundResource(R.drawable.yaya_gift_item_iamge_selected_bg);
        }else{
            giftHolder.iconView.setBackgroundColor(Color.TRANSPARENT);
        }
        giftHolder.checkBox.setText(gift.getQueryItemInfo().getItemName());

        // The checkbox reads the Gift's flag, not selectedPosition; the two agree after a tap
        // because the click listener updates both before the refresh.
        if(gift.isChecked() == 1){
            giftHolder.checkBox.setChecked(true);
        }else{
            giftHolder.checkBox.setChecked(false);
        }

        // A new listener per bind captures this holder and resolves the position only when
        // clicked, so the position stays current after list changes.
        giftHolder.itemLayout.setOnClickListener(new GiftDialogClickListener(this, giftHolder));
        // The special type must be non-null; "1" shows the send-again badge and any other value
        // hides it.
        if(gift.getQueryItemInfo().getSpecialType().equals("1")){
            giftHolder.sendAgainBadge.setVisibility(View.VISIBLE);
        }else{
            giftHolder.sendAgainBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * The gift is appended at the end of the list; position is used only to tell RecyclerView
     * where the insert happened.
     */
    public void addItem(Gift gift, int position) {
        gifts.add(gift);
        notifyItemInserted(position);
    }

    /**
     * indexOf finds the first equal gift, and that index is both removed and reported;
     * selectedPosition is not changed here.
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

    public static class GiftDialogViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        ImageView iconView;
        CheckBox checkBox;
        LinearLayout itemLayout;
        ImageView sendAgainBadge;
        public GiftDialogViewHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.gift_price);
            iconView = (ImageView) itemView.findViewById(R.id.gift_icon);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_gift_name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.gift_item);
            sendAgainBadge = (ImageView) itemView.findViewById(R.id.gift_can_send_again);
        }
    }

    /**
     * Null is allowed; the click listener checks for it before calling.
     */
    public void setListener(OnGiftDialogSelectedListener listener){
        this.listener = listener;
    }

    public interface OnGiftDialogSelectedListener {
        void onItemSelected(int position, Gift gift);
    }
}
