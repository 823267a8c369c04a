/*
 * Shows ring-master rewards in one list driven by a two-tab FeedAdapter. Tab 0 holds yesterday's
 * reward total and per-rule breakdown, and tab 1 holds a paged history of daily rewards grouped by
 * month. initData requests the ring-master info and yesterday's rewards, while the history is
 * fetched only when tab 1 is first opened; further pages come from pull-up. Each request records a
 * flag under its key before it starts, and its result or error clears it. The full-screen progress
 * view hides once all three flags are clear. bountyList caches the raw history rows already shown,
 * and supplies both the paging start index and the month-boundary comparison.
 */
package com.caltetia.yaya.module.my.activity;

import app.AppManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.CountItem;
import com.caltetia.yaya.common.bean.ModeLabel;
import com.caltetia.yaya.common.bean.MonthSummaryItem;
import com.caltetia.yaya.common.bean.StarRewardBean;
import com.caltetia.yaya.common.bean.TitledAmount;
import com.caltetia.yaya.common.bean.TypedAmount;
import com.caltetia.yaya.common.bean.parser.RewardParser;
import com.caltetia.yaya.common.bean.parser.RewardParser.MonthRewardItem;
import com.caltetia.yaya.common.bean.parser.RewardParser.RewardItem;
import com.caltetia.yaya.common.bean.parser.RewardRecord;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

import app.adapters.FeedAdapter;
import app.adapters.FeedAdapter.OnTabChangeListener;
import app.image.ImageDisplay;

/**
 * 圈主奖励界面,主要展示圈主奖励的信息
 *
 */
public class RingBountyActivity extends BaseActivity implements OnRefreshListener<RecyclerView>, ServiceListener,
		OnRetryListener, OnTabChangeListener {

	/**
	 * Flag keys stored through putFlag/getFlag. A true value means that request is still in
	 * flight.
	 */
	private static final String RING_MASTER_INFO_KEY = "KEY_RING_MASTER_INFO";
	private static final String YESTERDAY_BOUNTY_KEY = "KEY_YESTERDAY_BOUNTY";
	private static final String GRAND_TOTAL_BOUNTY_KEY = "KEY_GRAND_TOTAL_BOUNTY";

	private PullToRefreshRecyclerView refreshView;
	private RecyclerView recyclerView;
	private ProgressLayout progressLayout;
	private View noDataLayout;
	private ImageView noDataIcon;

	private FeedAdapter adapter;
	private List<RewardItem> bountyList;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ring_bounty);
	}

	@Override
	public void initViews() {
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.title_txt)).setText(R.string.ring_bounty);

		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		// Pulling starts disabled because tab 0 has no paging. Pull-up is enabled only once tab 1
		// has data.
		refreshView.setMode(Mode.DISABLED);
		refreshView.setOnRefreshListener(this);

		recyclerView = refreshView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

		adapter = new FeedAdapter(activity);
		
		recyclerView.setAdapter(adapter);
		adapter.setTabListener(this);
		adapter.setItemListener(this);

		noDataLayout = findViewById(R.id.no_data_layout);
		noDataLayout.setBackgroundColor(getResources().getColor(R.color.white));
		noDataLayout.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		noDataIcon = (ImageView) findViewById(R.id.no_data_icon);

		progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
	}

	@Override
	public void initData() {
		showLoading();
		// Tab 1's history is not requested here. onTabChange loads it the first time that tab is
		// shown.
		requestRingMasterInfo();
		requestYesterdayBounty();
	}

	@Override
	public void onRetry() {
		// Reloads only the tab that is currently shown. Tab 0 fetches yesterday's rewards again;
		// tab 1 refreshes the history from the start.
		adapter.hideHeader(adapter.getCurrentTab());
		showLoadingDialog();
		if (adapter.getCurrentTab() == 0) {
			requestYesterdayBounty();
		} else {
			requestGrandTotalBounty(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_layout:
			// The no-data layout is clickable only after a network error (see updateEmptyView). A
			// tap reloads everything once a connection is back.
			if(NetworkUtils.getInstance().isNetworkAvailable()){
				noDataLayout.setVisibility(View.GONE);
				initData();
			}else{
				showToastRes(R.string.no_network_to_remind);
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void showLoading() {
		if(noDataLayout != null) noDataLayout.setVisibility(View.GONE);
		if(progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
	}

	private void hideLoadingIfDone() {
		if (progressLayout != null && isLoadingFinished()) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when none of the three requests is marked in flight, so the progress view waits
	 * for the slowest one.
	 */
	private boolean isLoadingFinished() {
		return !getFlag(RING_MASTER_INFO_KEY) && !getFlag(YESTERDAY_BOUNTY_KEY) && !getFlag(GRAND_TOTAL_BOUNTY_KEY);
	}

	// 请求圈主信息
	private void requestRingMasterInfo() {
		putFlag(RING_MASTER_INFO_KEY, true);
		if (getLoginUser() != null) {
			AppManager.getInstance().getConfigManager().getStarHomeService()
					.getRingMasterInfo(getLoginUser().uid, getLoginUser().getRingMasterStarId(), this);
		}
	}

	// 请求昨日的奖励
	private void requestYesterdayBounty() {
		putFlag(YESTERDAY_BOUNTY_KEY, true);
		if (getLoginUser() != null) {
			AppManager.getInstance().getConfigManager().getStarHomeService().getYesterdayBounty(getLoginUser().uid, this);
		}
	}

	// 请求累计奖励, 1: 刷新, 2: 加载更多
	private void requestGrandTotalBounty(boolean isRefresh) {
		// Sends process type 1 for a refresh or 2 for a load-more. onActionResult reads this code
		// back from its data argument.
		putFlag(GRAND_TOTAL_BOUNTY_KEY, true);
		if (getLoginUser() != null) {
			AppManager.getInstance().getConfigManager().getStarHomeService()
			.getGrandTotalBounty(getLoginUser().uid, getPageStartIndex(isRefresh),
					isRefresh ? 1 : 2, this);
		}
	}

	/**
	 * An empty or absent cache gives 0. Otherwise a refresh starts from the first cached row and a
	 * load-more from the last. For example, with rows whose startIndex is 40, 39 and 38, a refresh
	 * passes 40 and a load-more passes 38.
	 */
	private long getPageStartIndex(boolean isRefresh) {
		if (adapter == null || bountyList == null || bountyList.size() <= 0) {
			return 0;
		}

		return isRefresh ? bountyList.get(0).startIndex : bountyList.get(bountyList.size() - 1).startIndex;
	}

	@Override
	public void onAction(ActionTypes actionType, Object data) {
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object data, Object result) {
		if (isFinishing()) {
			return;
		}

		// Every result ends any pull and dismisses the retry dialog before the type-specific
		// handling runs.
		refreshView.onRefreshComplete();
		dismissLoadingDialog();
		switch (actionType) {
		case TYPE_RING_MASTER_DETAIL:
			putFlag(RING_MASTER_INFO_KEY, false);
			StarRewardBean starReward = (StarRewardBean) result;
			// The ring-master details always take adapter position 0.
			adapter.replaceItem(starReward, 0);
			break;
		case TYPE_YESTERDAY_BOUNTY_DETAIL:
			putFlag(YESTERDAY_BOUNTY_KEY, false);
			if (result != null) {
				List<RewardRecord> awardList = (List<RewardRecord>) result;
				adapter.setTopHeader(buildYesterdaySummary(awardList));
				adapter.setTopList(buildAwardList(awardList));
				adapter.showHeader(0, 0);
			}
			break;
		case TYPE_GRAND_TOTAL_BOUNTY_DETAIL:
			putFlag(GRAND_TOTAL_BOUNTY_KEY, false);
			RewardParser rewardParser = (RewardParser) result;
			// 1 replaces tab 1's content and 2 appends to it.
			int processType = (Integer) data;
			if (processType == 1) {
				adapter.setBottomHeader(new TypedAmount(rewardParser.totalRewardMoney));
				// buildMonthItems runs before bountyList is reassigned on the next line, so it
				// compares against the earlier cached rows.
				adapter.setBottomList(buildMonthItems(rewardParser));
				bountyList = rewardParser.rewardList;
				adapter.showHeader(1, 0);
			} else if (processType == 2) {
				adapter.appendBottomList(buildMonthItems(rewardParser));
				if (bountyList == null) {
					bountyList = rewardParser.rewardList;
				} else {
					bountyList.addAll(rewardParser.rewardList);
				}
			}
			refreshView.setMode(Mode.PULL_FROM_END);
			// A page of fewer than 10 rows counts as the last one. For example, 7 rows stops
			// further pull-up loading.
			refreshView.setNoMoreData(rewardParser.rewardList.size() < 10);
			break;
		default:
			break;
		}

		hideLoadingIfDone();
		// Passes 0, so an empty list shows the no-content icon and cannot be tapped.
		updateEmptyView(0);
	}

	@Override
	public void onActionError(ActionTypes actionType, int errorCode, String data, Object errorMsg) {
		if (isFinishing()) {
			return;
		}

		refreshView.onRefreshComplete();
		dismissLoadingDialog();
		switch (actionType) {
		case TYPE_RING_MASTER_DETAIL:
			putFlag(RING_MASTER_INFO_KEY, false);
			updateEmptyView(errorCode);
			break;
		case TYPE_YESTERDAY_BOUNTY_DETAIL:
			putFlag(YESTERDAY_BOUNTY_KEY, false);
			// Gives an empty section a zero-amount header, so the tab still shows something after
			// a failure.
			if (adapter.getTopCount() == 0) {
				adapter.setTopHeader(new TypedAmount(1, 0.0));
			}
			// Code 9000 gets the no-network message. Any other error shows the server's text, or a
			// generic server error when that text is empty.
			if (errorCode == 9000) {
				showToastRes(R.string.no_network_to_remind);
			} else {
				showToastText(StringUtils.isEmpty(data) ? getResources().getString(R.string.server_err)
						: data);
			}
			break;
		case TYPE_GRAND_TOTAL_BOUNTY_DETAIL:
			putFlag(GRAND_TOTAL_BOUNTY_KEY, false);
			if (adapter.getBottomCount() == 0) {
				adapter.setBottomHeader(new TypedAmount(1, 0.0));
			}
			if (errorCode == 9000) {
				showToastRes(R.string.no_network_to_remind);
			} else {
				showToastText(StringUtils.isEmpty(data) ? getResources().getString(R.string.server_err)
						: data);
			}
			break;
		default:
			break;
		}
		hideLoadingIfDone();
	}

	private void updateEmptyView(int errorCode) {
		// More than two adapter items counts as real content. With two or fewer, the no-data
		// layout covers the list and its icon follows errorCode: 9000 shows the no-network icon, 0
		// the no-content icon, and anything else the error icon.
		if (adapter != null && adapter.getItemCount() > 2) {
			noDataLayout.setVisibility(View.GONE);
			if(errorCode == 9000){
				showToastText(getString(R.string.no_network_to_remind));
			}
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			noDataLayout.setClickable(errorCode == 9000);
			if (errorCode == 9000) {
				noDataIcon.setImageResource(R.drawable.icon_no_net);
			} else if (errorCode == 0) {
				noDataIcon.setImageResource(R.drawable.icon_no_content);
			} else {
				noDataIcon.setImageResource(R.drawable.icon_error);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// Pull-up always loads the next page, starting from the last cached row.
		requestGrandTotalBounty(false);
	}

	@Override
	public void onTabChange(int tab) {
		switch (tab) {
		case 0:
			// Tab 0 turns paging off. Its data, once loaded, is reused rather than fetched again.
			refreshView.setMode(Mode.DISABLED);
			// 奖励详情
			if (adapter != null) {
				if (adapter.getTopList() != null) {
					adapter.refreshTopTab();
				} else {
					showLoadingDialog();
					requestYesterdayBounty();
				}

			}
			break;
		case 1:
			if (adapter != null) {
				// A non-null cache means the history was loaded before. Pulling is restored with
				// the same 10-row end-of-data rule, and no new request is sent.
				if (bountyList != null) {
					refreshView.setMode(Mode.PULL_FROM_END);
					refreshView.setNoMoreData(bountyList.size() < 10);
					adapter.refreshBottomTab();
				} else {
					showLoadingDialog();
					requestGrandTotalBounty(true);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sums signed amounts: addOrDecr 1 adds and any other value subtracts. For example, +5 with
	 * flag 1 and 2 with flag 0 give 3. An empty or null list leaves the amount unset on the new
	 * TypedAmount.
	 */
	private TypedAmount buildYesterdaySummary(List<RewardRecord> list) {
		TypedAmount summary = new TypedAmount();
		double rewardMoney = 0;
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				RewardRecord info = list.get(i);
				if (info.addOrDecr == 1) {
					rewardMoney = rewardMoney + info.rewardMoney;
				} else {
					rewardMoney = rewardMoney - info.rewardMoney;
				}
			}
			summary.setAmount(rewardMoney);
		}
		return summary;
	}

	/**
	 * Keeps only rows with a positive amount and a non-null rule code matching one of five known
	 * codes. Each kept row adds one titled entry, and rows with other codes are dropped.
	 */
	private List<BaseBean> buildAwardList(List<RewardRecord> list) {
		List<BaseBean> awards = new ArrayList<BaseBean>();

		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				RewardRecord info = list.get(i);
				if (info.rewardMoney > 0 && info.ruleCode != null) {
					// 新增关注
					if (info.ruleCode.equals("NEW_ATTENTION")) {
						awards.add(new TitledAmount(getResources().getString(R.string.new_attention_award),
								info.rewardMoney, info.addOrDecr));
					}
					// 明星周榜排名
					if (info.ruleCode.equals("STAR_WEEK_RANK")) {
						awards.add(new TitledAmount(getResources().getString(R.string.star_week_rank_award),
								info.rewardMoney, info.addOrDecr));
					}
					// 热门动态
					if (info.ruleCode.equals("HOT_DYNAMIC")) {
						awards.add(new TitledAmount(getResources().getString(R.string.hot_dynamic_award),
								info.rewardMoney, info.addOrDecr));
					}
					// 分享热门人物
					if (info.ruleCode.equals("SHARE_HOT_PERSON")) {
						awards.add(new TitledAmount(getResources().getString(R.string.share_hot_person_award),
								info.rewardMoney, info.addOrDecr));
					}
					// 粉丝圈活跃
					if (info.ruleCode.equals("FAN_RING_ACTIVE")) {
						awards.add(new TitledAmount(getResources().getString(R.string.fan_ring_active_award),
								info.rewardMoney, info.addOrDecr));
					}
				}
			}
		}
		return awards;
	}

	/**
	 * Rows within a page are grouped by month. The first item of a page is compared with the last cached item, so
	 * a load-more that continues the same month adds no new header. The comparison reads bountyList
	 * before this call updates it, so in onActionResult bountyList must still hold the earlier
	 * page when this method runs.
	 */
	private List<BaseBean> buildMonthItems(RewardParser rewardParser) {
		// For example, rows for March 12, March 5 and February 28 on a first load give: a March
		// header of style 0, day 12, day 05, a February summary with February's total, a February
		// header of style 1, and day 28. A new month's summary is placed before that month's
		// header.
		ArrayList<BaseBean> bountyItems = new ArrayList<BaseBean>();
		if (rewardParser.rewardList != null && rewardParser.rewardList.size() != 0) {
			for (int i = 0; i < rewardParser.rewardList.size(); i++) {
				RewardItem item = rewardParser.rewardList.get(i);

				if (i == 0) {
					if (bountyList == null || bountyList.size() == 0) { // 第一个元素
						addMonthHeader(bountyItems, item, 0);
						addDayItem(bountyItems, item);
					} else { // 刷新或加载
						RewardItem last = bountyList.get(bountyList.size() - 1);
						// Compares this row's month with the last cached row's month, formatted as
						// yyyyMM. The same month continues the existing group without a new
						// header.
						if (DateUtils.isSameMonth(item.day, DateUtils.format(last.day, "yyyyMM"))) {
							addDayItem(bountyItems, item);
						} else {
							addMonthSummary(bountyItems, DateUtils.formatMonth(item.day),
									getBountyAmount(item.day, rewardParser.monthRewardList));
							addMonthHeader(bountyItems, item, 1);
							addDayItem(bountyItems, item);
						}
					}
				} else {
					RewardItem pre = rewardParser.rewardList.get(i - 1);
					if (DateUtils.isSameMonth(item.day, DateUtils.format(pre.day, "yyyyMM"))) {
						addDayItem(bountyItems, item);
					} else {
						addMonthSummary(bountyItems, DateUtils.formatMonth(item.day),
								getBountyAmount(item.day, rewardParser.monthRewardList));
						addMonthHeader(bountyItems, item, 1);
						addDayItem(bountyItems, item);
					}
				}
			}
		}
		return bountyItems;
	}

	/**
	 * Returns the total of the first entry whose month matches the date, or 0 when no entry
	 * matches or the list is empty.
	 */
	private double getBountyAmount(long date, List<MonthRewardItem> monthRewardList) {
		double amount = 0;
		if (monthRewardList != null && monthRewardList.size() != 0) {
			for (MonthRewardItem item : monthRewardList) {
				if (DateUtils.isSameMonth(date, item.month)) {
					amount = item.totalRewardMoney;
					break;
				}
			}
		}
		return amount;
	}

	private void addMonthSummary(List<BaseBean> list, String month, double amount) {
		MonthSummaryItem total = new MonthSummaryItem();
		total.setTitle(String.format(getResources().getString(R.string.month_grand_bounty), month));
		total.setAmount(amount);
		list.add(total);
	}

	private void addDayItem(List<BaseBean> list, RewardItem item) {
		CountItem record = new CountItem();
		// Day rows show only the day of month, because the month comes from the header above them.
		record.setTitle(DateUtils.format(item.day, "dd日"));
		record.setType(1);
		record.setAmount(item.rewardMoney);
		list.add(record);
	}

	private void addMonthHeader(List<BaseBean> bountyItems, RewardItem item, int style) {
		// Style 0 is used only for the first header of an empty cache, and style 1 for every later
		// month boundary.
		ModeLabel label = new ModeLabel(style);
		label.setLabel(DateUtils.format(item.day, "yyyy年MM月"));
		bountyItems.add(label);
	}
}
