/*
 * Shows a ranking list of Billboard entries. Each row has a rank number, the user's nickname and
 * round avatar, up to two receiver avatars, and the entry's value. The rank number is the row
 * position plus one, so the list must already be in rank order. The top three rows get their own
 * badge drawable and white text.
 */
package com.prinodor.chat.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ImageLoader;
import com.prinodor.chat.sdk.interfaces.logic.rank.Billboard;
import com.prinodor.chat.sdk.interfaces.logic.rank.UserInfo;
import com.prinodor.chat.ui.R;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Held by reference, so addItem adds to the caller's list and getItemCount follows its size.
	 */
	private List<Billboard> billboards;

	public RankAdapter(Context context, List<Billboard> billboards) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.billboards = billboards;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.rank_item_layout, parent, false);
		return new RankViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Billboard billboard = billboards.get(position);
		RankViewHolder rankHolder = (RankViewHolder) holder;
		// Positions 0, 1 and 2 each use a different badge drawable for first, second and third
		// place.
		if (position == 0) {
			rankHolder.rankNumberView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_rank_item_num1_bg));
			rankHolder.rankNumberView.setTextColor(Color.WHITE);
		} else if (position == 1) {
			rankHolder.rankNumberView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_rank_item_num2_bg));
			rankHolder.rankNumberView.setTextColor(Color.WHITE);
		} else if (position == 2) {
			rankHolder.rankNumberView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yaya_rank_item_num3_bg));
			rankHolder.rankNumberView.setTextColor(Color.WHITE);
		} else {
			// Lower rows reset the background and text color explicitly, because their holder may
			// have been recycled from a top-three row.
			rankHolder.rankNumberView.setBackgroundColor(Color.TRANSPARENT);
			rankHolder.rankNumberView.setTextColor(Color.BLACK);
		}

		// Position 0 shows "1" and position 9 shows "10".
		rankHolder.rankNumberView.setText(String.valueOf(position + 1));

		rankHolder.nicknameView.setText(billboard.getUser().getNickname());
		ImageLoader.loadCircleImage(mContext, billboard.getUser().getIconUrl(),
				rankHolder.userIconView);

		List<UserInfo> receiver = billboard.getReceiver();
		// Both receiver icons are hidden first, so a recycled holder does not keep icons from its
		// previous row.
		rankHolder.receiver1IconView.setVisibility(View.GONE);
		rankHolder.receiver2IconView.setVisibility(View.GONE);
		if (receiver != null) {
			// With a null or empty receiver list both icons stay hidden.
			if (receiver.size() > 0) {
				rankHolder.receiver1IconView.setVisibility(View.VISIBLE);
				// One receiver fills only the first icon. Two or more fill both icons, and
				// receivers past the second are not shown.
				if (receiver.size() == 1) {
					ImageLoader.loadCircleImage(mContext, receiver.get(0).getIconUrl(),
							rankHolder.receiver1IconView);
				} else {
					rankHolder.receiver2IconView.setVisibility(View.VISIBLE);
					ImageLoader.loadCircleImage(mContext, receiver.get(0).getIconUrl(),
							rankHolder.receiver1IconView);
					ImageLoader.loadCircleImage(mContext, receiver.get(1).getIconUrl(),
							rankHolder.receiver2IconView);
				}
			}
		}
		// With a null value the text is left unset, so a recycled holder keeps the value text of
		// the row it showed before.
		if (billboard.getValue() != null) {
			rankHolder.valueView.setText(String.valueOf(billboard.getValue()));
		}
	}

	@Override
	public int getItemCount() {
		return billboards.size();
	}

	/**
	 * Appends info at the end of the list; position only tells RecyclerView where the insert is
	 * animated.
	 */
	public void addItem(Billboard info, int position) {
		billboards.add(info);
		notifyItemInserted(position);
	}

	/**
	 * Fields are package-private, and every view is looked up once here so that binding avoids
	 * repeated findViewById calls.
	 */
	public static class RankViewHolder extends RecyclerView.ViewHolder {
		TextView nicknameView, rankNumberView, valueView;
		ImageView userIconView, receiver1IconView, receiver2IconView;

		public RankViewHolder(View itemView) {
			super(itemView);
			nicknameView = (TextView) itemView.findViewById(R.id.tv_rank_nickname);
			userIconView = (ImageView) itemView.findViewById(R.id.iv_rank_user_icon);
			receiver1IconView = (ImageView) itemView.findViewById(R.id.iv_rank_receiver1);
			receiver2IconView = (ImageView) itemView.findViewById(R.id.iv_rank_receiver2);
			rankNumberView = (TextView) itemView.findViewById(R.id.rank_billboard_num);
			valueView = (TextView) itemView.findViewById(R.id.rank_value);
		}
	}
}
