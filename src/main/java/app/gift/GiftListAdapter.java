/*
 * Lists gift items in a RecyclerView and tracks one selected position, with -1 meaning none. Each
 * bind attaches a GiftItemClickListener that writes the selection back here and calls
 * OnGiftSelectedListener. Bind then compares each row's index with selectedPosition to check its
 * box and highlight its icon. The whiteText flag picks the price colour when a holder's views are
 * initialized.
 */
package app.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;

import app.image.ImageDisplay;

/**
 * 礼物适配器
 */
public class GiftListAdapter extends BaseRecyclerAdapter<QueryItemInfo> {

    /**
     * 选择的礼物位置
     */
    int selectedPosition = -1;

    /**
     * Called after a click has already updated selectedPosition, so getSelectedItem returns the
     * new gift inside the callback.
     */
    OnGiftSelectedListener listener;

    /**
     * 白色文字
     */
    public boolean whiteText = false;

    public void setListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Ignores -1 and the current value, so this setter can never clear the selection and skips
        // the redraw when nothing changes.
        if (this.selectedPosition != selectedPosition && selectedPosition != -1) {
            this.selectedPosition = selectedPosition;
            this.notifyDataSetChanged();
        }
    }

    public QueryItemInfo getSelectedItem() {
        // Looks the selected position up through getItem and returns null when nothing is
        // selected.
        return selectedPosition != -1 ? getItem(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public GiftListAdapter(Context context) {
        super(context);
    }

    class GiftItemViewHolder extends BaseViewHolder {
        // the owning adapter, used by the click listener
        final GiftListAdapter adapter = GiftListAdapter.this;
        TextView priceView;
        ImageView iconView;
        CheckBox checkBox;
        LinearLayout containerView;
        ImageView sendAgainView;


        public GiftItemViewHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.adapter_live_gift_item, context, inflater, parent);
        }

        @Override
        public void initViews() {
            priceView = (TextView) itemView.findViewById(R.id.gift_price);
            iconView = (ImageView) itemView.findViewById(R.id.gift_icon);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_gift_name);
            containerView = (LinearLayout) itemView.findViewById(R.id.gift_item);
            sendAgainView = (ImageView) itemView.findViewById(R.id.gift_can_send_again);
            // The price colour is set here, not in bind, so changing whiteText does not recolour
            // holders that are already initialized.
            priceView.setTextColor(mContext.getResources().getColor(whiteText ? R.color.white : R.color.color_333333));
        }

        @Override
        public void bindView(Object obj, int index) {
            bind((QueryItemInfo) obj, index);
        }

        public void bind(QueryItemInfo queryItemInfoList, int position) {
            // A null item skips the text, image and send-again updates but still gets its
            // selection state and a click listener carrying null.
            if (queryItemInfoList != null) {
                priceView.setText(queryItemInfoList.getPrice() + "星钻");
                ImageDisplay.displayImageWithSize(mContext, iconView, queryItemInfoList.getImageUrl(), R.drawable.yaya_gift_defualt_icon);
                checkBox.setText(queryItemInfoList.getItemName());
                String specialType = queryItemInfoList.getSpecialType();
                //1 代表 可以连送
                if ("1".equals(specialType)) {
                    sendAgainView.setVisibility(View.VISIBLE);
                } else {
                    sendAgainView.setVisibility(View.GONE);
                }

            }
            // Both branches set state because holders are reused; after the notifyDataSetChanged
            // that follows a click, only the row whose index equals selectedPosition is checked.
            if (selectedPosition == position) {
                checkBox.setChecked(true);
                iconView.setBackgroundResource(R.drawable.yaya_gift_item_iamge_selected_bg);
            } else {
                checkBox.setChecked(false);
                iconView.setBackgroundResource(R.drawable.none);
            }
            // A new listener is made on each bind, so it captures this row's current position and
            // item.
            containerView.setOnClickListener(new GiftItemClickListener(this, position, queryItemInfoList));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QueryItemInfo leftChatBean = items.get(position);
        GiftItemViewHolder giftItemViewHolder = (GiftItemViewHolder) holder;
        giftItemViewHolder.bind(leftChatBean, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftItemViewHolder(mContext, mInflater, parent);
    }


    /**
     * 礼物选择监听器
     */
    public interface OnGiftSelectedListener {

        public void onGiftSelected(int index, QueryItemInfo info);

    }
}
