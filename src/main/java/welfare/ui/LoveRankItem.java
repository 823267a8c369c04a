/*
 * Binds one row of the love or monthly ranking: avatar, nickname, love index, an optional award
 * name, a level mask and a rank marker. The type chosen at construction decides whether the mask
 * is shown and which level caption appears. userId identifies the current user's own row. bindView
 * casts its item to BaseBean and passes it to bindItem, which always sets the caption but fills
 * the row only for a PraiseUser. A claimable row for that user gets a highlighted border and a
 * claim button wired to LoveRankClickListener.
 */
package welfare.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.roundview.RoundLinearLayout;
import com.framework.common.view.roundview.RoundTextView;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PraiseUser;
import com.caltetia.yaya.module.welfare.WelfareFormatter;
import app.image.ImageDisplay;

public class LoveRankItem extends BaseViewHolder {

	/**
	 * Type value for the love ranking; bindItem compares type against it and shows the level mask
	 * only in this case.
	 */
	public static final int TYPE_LOVE = 0;

	/**
	 * Type value for the monthly ranking; any type other than TYPE_LOVE is handled the same way as
	 * this one.
	 */
	public static final int TYPE_MONTH = 1;

    public ImageView maskImage;

    public TextView levelTipView;

    public ImageView headIcon;

	private RoundLinearLayout itemLayout;

    public ImageView rankMarkImage;

    public TextView rankNumberView;

    public RoundTextView rewardNameView;

    public RelativeLayout rewardLayout;

    public TextView nickNameView;

    public TextView totalNumView;
    /**
     * Set once in the constructor and read on every bind to choose the mask visibility and the
     * caption.
     */
    int type;

    /**
     * Compared with each row's fanId to find the current user's row, which alone can show the
     * claim button.
     */
    long userId;

    private String interactUrl;
	@Override
	public void bindView(Object obj, int position) {
		// A non-BaseBean item throws ClassCastException here. A BaseBean that is not a PraiseUser
		// only gets its caption set.
		BaseBean data = (BaseBean) obj;
		bindItem(data, position);
	}

	public LoveRankItem(Context context, LayoutInflater inflater, ViewGroup parent, int type, long id, String url) {
		super(R.layout.welfare_love_common_item, context, inflater, parent);
		this.type = type;
		this.userId = id;
		this.interactUrl = url;
	}

	@Override
	public void initViews() {
		itemLayout = (RoundLinearLayout) itemView.findViewById(R.id.welfare_love_item_layout);
		headIcon = (ImageView) itemView.findViewById(R.id.head_icon);
		rankMarkImage = (ImageView) itemView.findViewById(R.id.welfare_love_rank_marsk);
		rankNumberView = (TextView) itemView.findViewById(R.id.welfare_love_item_number);
		rewardNameView = (RoundTextView) itemView.findViewById(R.id.welfare_love_item_rewardname);
		rewardLayout = (RelativeLayout) itemView.findViewById(R.id.welfare_love_item_getreward);
		maskImage = (ImageView) itemView.findViewById(R.id.welfare_love_item_mask);
		levelTipView = (TextView) itemView.findViewById(R.id.welfare_love_num_tip);
        nickNameView = (TextView) itemView.findViewById(R.id.welfare_love_nickname);
        totalNumView = (TextView) itemView.findViewById(R.id.welfare_love_totalnum);
	}

	public void bindItem(BaseBean item, int position) {
		// The caption and mask are set before the type check on the item, so they are applied even
		// when the data part is skipped.
		if (LoveRankItem.TYPE_LOVE == type) {
			maskImage.setVisibility(View.VISIBLE);
			levelTipView.setText(mContext.getString(R.string.this_love_level));
		} else {
			maskImage.setVisibility(View.GONE);
			levelTipView.setText(mContext.getString(R.string.this_month_level));
		}

		if (item instanceof PraiseUser) {
			PraiseUser data = (PraiseUser) item;
			bindLoveData(data, position);
		}
	}

	private void bindLoveData(PraiseUser loveItem, int position) {
		ImageDisplay.displayImageDefault(mContext, headIcon, loveItem.userImg);
		// Both reward views start hidden on every bind. The name is then shown only if praiseName
		// is non-empty, and the claim area only through the claim check below.
		rewardNameView.setVisibility(View.GONE);
		rewardLayout.setVisibility(View.GONE);
		nickNameView.setText(loveItem.nickName);
		totalNumView.setText(String.valueOf(loveItem.loveIndex));

		if (TextUtils.isEmpty(loveItem.praiseName)) {
			rewardNameView.setVisibility(View.GONE);
		} else {
			rewardNameView.setVisibility(View.VISIBLE);
			rewardNameView.setText(loveItem.praiseName);
		}

		// The mask image is derived from the same loveIndex shown as text, so the two stay
		// consistent.
		maskImage.setImageResource(WelfareFormatter.getLevelMaskRes(loveItem.loveIndex));

		// The current user can still claim the reward: highlight the item and enable the claim button
		if (loveItem.fanId == userId && loveItem.userPraiseState == -1 && !TextUtils.isEmpty(loveItem.registerUrl)) {
			// Each branch sets the border, the text colour and the background colour, so a rebind
			// replaces whatever the previous row had set. The claim branch uses orange text on
			// white, and the other branch uses light text on an orange background.
			rewardLayout.setVisibility(View.VISIBLE);
			itemLayout.getDelegate().setStrokeColor(Color.parseColor("#ff931c"));
			rewardNameView.setTextColor(Color.parseColor("#ff931c"));
			rewardNameView.getDelegate().setBackgroundColor(Color.parseColor("#ffffff"));
			// A new listener is created per bind so the tap claims for this row's PraiseUser, not
			// one bound earlier.
			rewardLayout.setOnClickListener(new LoveRankClickListener(this, loveItem));
		} else {
			rewardLayout.setVisibility(View.GONE);
			itemLayout.getDelegate().setStrokeColor(Color.parseColor("#d9d9d9"));
			rewardNameView.setTextColor(Color.parseColor("#f3f3f3"));
			rewardNameView.getDelegate().setBackgroundColor(Color.parseColor("#ff931c"));
		}
		// The top three show a medal image, the others their rank number
		if (position == 0) {
			// Positions 0, 1 and 2 show the first, second and third medal images and hide the
			// number text.
			rankMarkImage.setVisibility(View.VISIBLE);
			rankNumberView.setVisibility(View.GONE);
			rankMarkImage.setImageResource(R.drawable.fans_rank1);
		} else if (position == 1) {
			rankMarkImage.setVisibility(View.VISIBLE);
			rankNumberView.setVisibility(View.GONE);
			rankMarkImage.setImageResource(R.drawable.fans_rank_2);
		} else if (position == 2) {
			rankMarkImage.setVisibility(View.VISIBLE);
			rankNumberView.setVisibility(View.GONE);
			rankMarkImage.setImageResource(R.drawable.fans_rank_3);
		} else {
			rankMarkImage.setVisibility(View.GONE);
			rankNumberView.setVisibility(View.VISIBLE);
            // From position 9 onward the rank shown is 10 or higher, which is two digits, so it
            // uses 28sp instead of 36sp. For example, position 9 shows "10" at 28sp, and position
            // 3 shows "4" at 36sp.
            if (position >= 9) {
                rankNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            } else {
                rankNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            }
			rankNumberView.setText(String.valueOf(position + 1));
		}
	}

}
