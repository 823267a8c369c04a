/*
 * Shows a love ranking screen for one public id: a header with the viewer's own rank, love count
 * and level, optional award tiles, and a list of top users below it. initViews reads publicId and
 * status from the launching intent and builds both header views, then initData calls loadData,
 * which picks a star home service request by status. Results come back through the ServiceListener
 * callbacks, which fill the header through bindHeaderInfo and the rows through showLoveList, then
 * choose between the rows and the empty view. Pull to refresh is disabled, and its callbacks only
 * end any refresh.
 */
package com.caltetia.yaya.module.welfare;

import app.AppManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.RewardListAdapter;
import app.adapter.WelfareInviteAdapter;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.LoveRankUser;
import com.caltetia.yaya.common.bean.PraiseBean;
import com.caltetia.yaya.common.bean.parser.FanLoveResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

public class WelfareLoveListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {
	private PullToRefreshRecyclerView refreshView;
	private RecyclerView recyclerView;

	private HeaderFooterAdapter adapter;
	// 爱心领奖，爱心荣誉（成员识别字段）
	private int status = 2;
	/**
	 * Default 1 lasts only until initViews; when an intent exists it is replaced by the extra,
	 * which falls back to 0.
	 */
	private long publicId = 1;
	// 用户拥有爱心信息
	private RelativeLayout userLayout;
	private ImageView headerIcon;
	private TextView rankNum;
	private TextView userName;
	private TextView loveNum;
	private ImageView loveLeverImage;
	// 详情界面显示
	// 累计获得奖励
	private LinearLayout allRewardLayout;
	private LinearLayout awardRoot;
	private LinearLayout welfareTipLayout;

    // 默认无数据显示
    private View noDataLayout;
    private ImageView emptyImage;

	/**
	 * Both extras are read back in initViews; status 2 selects the honor list request and the
	 * award tiles, and any other value selects the love rank request.
	 */
	public static void start(Context context,long publicId,int status){
		Intent intent = new Intent(context, WelfareLoveListActivity.class);
		intent.putExtra("publicId", publicId);
		intent.putExtra("status", status);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_fans_rank);
	}

	@Override
	public void initViews() {
        // A missing extra becomes 0, so a status of 0 takes the love rank branch in loadData.
        Intent intent = getIntent();
        if (intent != null) {
            publicId = intent.getLongExtra("publicId", 0);
            status = intent.getIntExtra("status", 0);
        }
        Button leftBtn = (Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        // The activity handles the back button itself; onClick finishes on R.id.left_btn.
        leftBtn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_txt);
        title.setText(getString(R.string.love_list));
        ((TextView)findViewById(R.id.right_txt)).setVisibility(View.GONE);

		refreshView = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
		// Refresh gestures are disabled, so the rows come only from loadData.
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshView.setOnRefreshListener(this);
		recyclerView = refreshView.getRefreshableView();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new WelfareLoveItemDecoration(this));

		// The invite adapter holds the rows. HeaderFooterAdapter wraps it so the two header views
		// added below sit above them, and onActivityResult reaches it again through
		// getWrappedAdapter.
		WelfareInviteAdapter honorAdapter = new WelfareInviteAdapter(activity,0);

		adapter = new HeaderFooterAdapter<>(honorAdapter);
		recyclerView.setAdapter(adapter);
		// 图片加载
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

		// The user and award header is added first and the empty state header second, so the empty
		// view sits below the user block.
		adapter.addHeaderView(createHeader());

        RelativeLayout headerLayout = new RelativeLayout(activity);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Inflated without a parent, so the XML root's layout params are dropped and the
        // RelativeLayout params set below take their place.
        headerLayout.addView(mInflater.inflate(R.layout.no_data_layout_1, null));

        noDataLayout = headerLayout.findViewById(R.id.no_data_layout);
        emptyImage = (ImageView) headerLayout.findViewById(R.id.no_data_icon);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 120dp above and 20dp below the empty view; dip2px converts by screen density, for
        // example 120dp becomes 240px at density 2.0.
        params.setMargins(0, DisplayUtils.dip2px(activity, 120), 0, DisplayUtils.dip2px(activity, 20));
        noDataLayout.setLayoutParams(params);
        noDataLayout.setVisibility(View.GONE);
        // Tapping the empty view retries: onClick hides it and calls loadData again.
        noDataLayout.setOnClickListener(this);

        adapter.addHeaderView(headerLayout);
	}

	/**
	 * Fills the own rank block from response.fanLove and, for status 2 only, the award tiles; when
	 * fanLove is null the user block keeps the GONE state that createHeader gave it.
	 */
	private void bindHeaderInfo(FanLoveResponse response){
		if (response.fanLove!=null){
			LoveRankUser loveBean = response.fanLove;
			if (loveBean!=null){
				userLayout.setVisibility(View.VISIBLE);
				ImageDisplay.displayImage(activity,headerIcon,loveBean.userImg);
				// The rank text comes from sortIndex and the level image from countLove, both
				// through WelfareFormatter, while loveIndex is shown as a plain decimal string.
				WelfareFormatter.setLevelText(rankNum, loveBean.sortIndex);
				userName.setText(loveBean.nickName);
				loveNum.setText(String.valueOf(loveBean.loveIndex));
				loveLeverImage.setImageResource(WelfareFormatter.getLevelMaskRes(loveBean.countLove));// 爱心等级
			}
		}
		if (status==2&&response.praiseList!=null){// 显示历史头衔
			showAwards(response.praiseList);
		}
	}

	/**
	 * Lays out each award as a fixed width tile, one third of the screen width minus 10dp, for
	 * example (1080 - 20) / 3 = 353px on a 1080px screen at density 2.0. A null or empty list
	 * returns early and leaves allRewardLayout as it was.
	 */
	private void showAwards(List<PraiseBean> list){
		if (list==null||list.size()==0){
			return;
		}
		allRewardLayout.setVisibility(View.VISIBLE);
		// The adapter here only builds views; getView is asked for each tile with no view to reuse
		// and no parent.
		RewardListAdapter adapter = new RewardListAdapter(activity);
		adapter.replaceItems(list);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DisplayUtils.getScreenWidth(activity)-DisplayUtils.dip2px(activity,10))/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Old tiles are removed first, so a second response does not add a second set.
		awardRoot.removeAllViews();
		for (int i=0;i<adapter.getCount();i++){
			awardRoot.addView(adapter.getView(i, null,null),lp);
		}
	}

	/**
	 * Inflates the header against recyclerView without attaching it, so its XML layout params
	 * apply. It also assigns every view field that bindHeaderInfo, showAwards, showLoveList and
	 * showEmptyView touch, so it must run in initViews before any response arrives. The user
	 * block, awards and tip layout all start hidden.
	 */
	private View createHeader(){
		View view = mInflater.inflate(R.layout.welfare_love_rank_header, recyclerView,false);
		headerIcon = (ImageView) view.findViewById(R.id.header_icon);
		userLayout = (RelativeLayout) view.findViewById(R.id.welfare_all_userlayout);
		rankNum = (TextView) view.findViewById(R.id.rank_num);
		userName = (TextView) view.findViewById(R.id.user_name);
		loveNum = (TextView) view.findViewById(R.id.love_num);
		loveLeverImage = (ImageView) view.findViewById(R.id.love_lever);
		userLayout.setVisibility(View.GONE);
		allRewardLayout = (LinearLayout) view.findViewById(R.id.all_rewardlayout);
		// Both section titles reuse a shared title layout, and each shows its bottom line.
		View contributeView = view.findViewById(R.id.welfare_love_inspire);
		((TextView) contributeView.findViewById(com.prinodor.chat.ui.R.id.title)).setText(getString(R.string.love_inspire));
		contributeView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
		awardRoot = (LinearLayout) view.findViewById(R.id.award_root);
		allRewardLayout.setVisibility(View.GONE);
		welfareTipLayout = (LinearLayout) view.findViewById(R.id.welfare_tip_layout);
		View honorListView = view.findViewById(R.id.welfare_love_honor);
		((TextView) honorListView.findViewById(com.prinodor.chat.ui.R.id.title)).setText(getString(R.string.love_honor_list));
		honorListView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
		welfareTipLayout.setVisibility(View.GONE);
		return view;
	}

	/**
	 * 初始化数据时候show菊花
	 */
	@Override
	public void initData() {
		loadData();
	}

	/**
	 * Both branches report back to this activity; only TYPE_WELFARE_HONOR_LIST is handled in
	 * onActionResult and onActionError, so the loading dialog is dismissed only for that type.
	 */
	private void loadData(){
		showLoadingDialog();
		// Status 2 requests the honor list and any other value the love rank, each for publicId.
		if (status==2){
			AppManager.getInstance().getConfigManager().getStarHomeService().loadWelfareHonorList(publicId,this);
		}else {
			AppManager.getInstance().getConfigManager().getStarHomeService().loadWelfareLoveRank(publicId,this);
		}
	}

	/**
	 * Replaces all rows rather than appending, so each response shows only its own topList; the
	 * tip layout becomes visible along with it.
	 */
	private void showLoveList(List<? extends BaseBean> list){
		welfareTipLayout.setVisibility(View.VISIBLE);
		adapter.replaceItems(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * When the adapter's getCount is zero or less, the empty view shows and the tip hides;
	 * isSuccess picks the no content icon, and false picks the no network icon. With rows, the
	 * empty view hides and the tip shows.
	 */
	private void showEmptyView(boolean isSuccess){
		if (adapter==null||adapter.getCount()<=0){
			noDataLayout.setVisibility(View.VISIBLE);
			if (isSuccess){
				emptyImage.setImageResource(R.drawable.icon_no_content);
			}else {
				emptyImage.setImageResource(R.drawable.icon_no_net);
			}
			welfareTipLayout.setVisibility(View.GONE);
		}else {
			noDataLayout.setVisibility(View.GONE);
			welfareTipLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks that UrlUtils.isFastClick flags are dropped before any action, so a quick repeat
		// tap cannot start a second loadData.
		if (UrlUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.no_data_layout:
				noDataLayout.setVisibility(View.GONE);
				loadData();
				break;
			case R.id.left_btn:
				finish();
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if (this.refreshView!=null){
			this.refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if (this.refreshView!=null){
			this.refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onAction(ActionTypes actionTypes, Object addInfo) {}

	/**
	 * Only TYPE_WELFARE_HONOR_LIST is handled. A null response skips binding but still reaches
	 * showEmptyView(true), which shows the no content image when there are no rows.
	 */
	@Override
	public void onActionResult(ActionTypes actionTypes, Object addInfo, Object response) {
		switch (actionTypes){
			case TYPE_WELFARE_HONOR_LIST:// 粉丝好友贡献榜
				dismissLoadingDialog();
				if (response!=null){
					FanLoveResponse temp = (FanLoveResponse) response;
					bindHeaderInfo(temp);
					// An empty topList leaves the previous items in place, and showEmptyView
					// then decides what is visible.
					if (temp.topList!=null&&temp.topList.size()>0){ // 不为空即显示
						showLoveList(temp.topList);
					}
				}
				showEmptyView(true);
				break;
		}
	}

	@Override
	public void onActionError(ActionTypes actionTypes, int errorCode, String msg, Object addInfo) {
		switch (actionTypes){
			case TYPE_WELFARE_HONOR_LIST:
				dismissLoadingDialog();
				// Error code 9000 passes false and gets the no network image; any other code
				// passes true and gets the no content image.
				showEmptyView(errorCode == 9000?false:true);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the wrapped adapter and then the whole list is redrawn; the cast matches
		// the WelfareInviteAdapter that initViews wraps.
		if (adapter!=null&&adapter.getWrappedAdapter()!=null){
			((WelfareInviteAdapter)adapter.getWrappedAdapter()).onActivityResult(requestCode, resultCode, data);
			adapter.notifyDataSetChanged();
		}
	}
}
