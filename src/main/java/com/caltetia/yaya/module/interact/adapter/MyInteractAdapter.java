/*
 * Adapter for the "my interacts" list. Each row shows a title, a done or not-done status, and a
 * view-prize link. Tapping a row records its index and opens the interact page for a result, so
 * the activity can write the lottery result back to the row getCurrentIndex reports.
 */
package com.caltetia.yaya.module.interact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.MyInteract;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.interact.activity.MyInteractActivity;

/**
 * 我的互动列表：标题、完成状态，中奖后可查看奖品
 */
public class MyInteractAdapter extends BaseListAdapter<MyInteract> {

	// 奖品页地址，随列表一起返回
	private String rewardUrl;

	// 最后点开的行，抽奖结果按它回写
	private int currentIndex = 0;

	public MyInteractAdapter(Context context) {
		super(context);
	}

	/**
	 * Rows read the URL only when they are bound, so the list must be redrawn for a new URL to
	 * show.
	 */
	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}

	/**
	 * The activity uses this index when the lottery result comes back.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout's root parameters are not applied.
			// Recycled views skip this step.
			convertView = mInflater.inflate(R.layout.adapter_my_interact_item, null);
		}
		// final so the click listeners below can capture this row's item and position.
		final MyInteract interact = items.get(position);
		((TextView) convertView.findViewById(R.id.title_txt)).setText(StringUtils.toString(interact.title));
		((TextView) convertView.findViewById(R.id.status_txt)).setText(interact.operateStatus == 1 ? "已完成" : "未完成");

		// 抽奖成功（awardStatus 2）后显示查看奖品
		TextView awardTxt = (TextView) convertView.findViewById(R.id.award_txt);
		// Besides awardStatus 2, the link needs a non-empty rewardUrl; status 2 with no URL stays
		// hidden.
		awardTxt.setVisibility(interact.awardStatus == 2 && !StringUtils.isEmpty(rewardUrl) ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind, even when the link is hidden, so a recycled view
		// never opens a stale URL.
		awardTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InteractWebActivity.startMyAward(mContext, rewardUrl);
			}
		});

		// 打开互动页，返回时带回抽奖结果
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is stored before the page starts, so the result is written to the row
				// that was tapped last.
				currentIndex = position;
				// The cast below requires mContext to be an Activity, and it is evaluated only
				// when a row is tapped.
				Intent intent = new Intent(mContext, InteractWebActivity.class);
				intent.putExtra("interact", interact);
				((Activity) mContext).startActivityForResult(intent, MyInteractActivity.LOTTERY_REQUEST_CODE);
			}
		});
		return convertView;
	}
}
