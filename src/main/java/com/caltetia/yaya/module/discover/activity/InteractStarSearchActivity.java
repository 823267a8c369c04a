/*
 * Drives a search screen that looks up either stars or games, picked by the "type" extra, and
 * lists the results in a pull-to-refresh list that pages on demand. A search starts from the
 * search button, the keyboard action or a tapped history entry, and all three go through search().
 * search() saves the keyword to the search history, reloads the history list, then fires a refresh
 * request. Results come back through onActionResult, which either replaces or appends items
 * depending on the pendingRefresh flag set by requestStars. The activity is also a session
 * listener, so follow results and star-follow changes elsewhere update the star rows here.
 */
package com.caltetia.yaya.module.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.SearchHistory;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.search.SearchHistoryAdapter;

import app.callback.StarClickListener;
import app.discover.StarGameAdapter;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页互动-明星搜索
 */
public class InteractStarSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener ,
		PullToRefreshBase.OnRefreshListener<RecyclerView>,ServiceListener,ChangeActions,StarClickListener {

	AutoCompleteTextView inputEditText;
	ImageView clearButton;
	ListView historyListView;
	SearchHistoryAdapter historyAdapter;
	private PullToRefreshRecyclerView refreshRecyclerView;
	HeaderFooterAdapter adapter;
	private ImageView noDataIcon;
	TextView searchButton;
	View noDataView;
	/**
	 * These two values are passed to start() as the "type" extra; any other value leaves the hint
	 * unset and makes requestStars send nothing.
	 */
	public static final int TYPE_STAR_SEARCH = 2;//明星搜索
	public static final int TYPE_GAME_SEARCH = 3;//游戏搜索
	/**
	 * The type is read in setContentView and then used for the adapter, the hint, the history DAO
	 * calls and the choice of search service.
	 */
	private int type = TYPE_STAR_SEARCH;
	private List<SearchHistory> historyList = new ArrayList<SearchHistory>();
	boolean textChangeEnabled = true;
	/**
	 * The last submitted keyword, not the live text. Refresh, retry and pull-up paging all reuse
	 * it, so editing the box without searching does not change what gets paged.
	 */
	private String keyword;

	public static void start(Context context, int fix) {
		Intent intent = new Intent(context, InteractStarSearchActivity.class);
		intent.putExtra("type", fix);
		context.startActivity(intent);
	}
	@Override
	public void setContentView() {
		// A missing intent or extra falls back to star search.
		Intent intent = getIntent();
		if (intent != null) {
			this.type = intent.getIntExtra("type", TYPE_STAR_SEARCH);
		}
		setContentView(R.layout.activity_interact_star_search_layout);
	}

	@Override
	public void initViews() {

		findViewById(R.id.left_btn).setOnClickListener(this);
		searchButton = (TextView) findViewById(R.id.search_text);
		searchButton.setOnClickListener(this);
		// The button stays disabled until search() succeeds once, and it is never disabled again
		// here.
		searchButton.setEnabled(false);
		inputEditText = (AutoCompleteTextView) findViewById(R.id.input_et);
		clearButton = (ImageView) findViewById(R.id.search_clear);
		clearButton.setOnClickListener(this);
		inputEditText.addTextChangedListener(new SearchTextWatcher(this));
		inputEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
		// Pull gestures start off. onActionResult switches to PULL_FROM_END once the list holds at
		// least 10 items, so a short first page offers no load-more.
		refreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

		refreshRecyclerView.setOnRefreshListener(this);
		StarGameAdapter contentAdapter = new StarGameAdapter(activity, type, this);
		adapter = new HeaderFooterAdapter<>(contentAdapter);

		RecyclerView recyclerView = refreshRecyclerView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		recyclerView.addItemDecoration(new SearchItemDecoration(this));

		// The empty view lives in a header wrapper, not in a separate overlay, so it scrolls with
		// the list and is toggled only through noDataView's visibility.
		RelativeLayout nodata = new RelativeLayout(activity);
		nodata.addView(mInflater.inflate(R.layout.no_data_layout_1, recyclerView, false));
		noDataView = nodata.findViewById(R.id.no_data_layout);
		// The height is the screen height minus 100dp, so the empty view fills most of the screen.
		// For example, a 1920px screen at density 3 gives 1920 - 300 = 1620px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 100.0F));
		noDataView.setLayoutParams(lp);
		noDataIcon = (ImageView) nodata.findViewById(R.id.no_data_icon);
		noDataView.setVisibility(View.GONE);
		noDataView.setOnClickListener(this);
		adapter.addHeaderView(nodata);


		historyListView = (ListView) findViewById(R.id.history_listview);
		historyListView.setOnItemClickListener(this);

		if (type == TYPE_STAR_SEARCH) {
			inputEditText.setHint(R.string.search_star_hint);
		} else if(type == TYPE_GAME_SEARCH){
			inputEditText.setHint(R.string.search_game_hint);
		}
	}

	@Override
	public void initData() {

		historyAdapter = new SearchHistoryAdapter(this, historyList);
		historyListView.setAdapter(historyAdapter);
		loadHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy before super, so session callbacks stop before
		// the activity is torn down.
		app.getSessionManager().addEventListener(this);
	}

	@Override
	protected void onDestroy() {
		app.getSessionManager().removeEventListener(this);
		super.onDestroy();
	}

	/**
	 * Keywords that are empty or longer than 25 characters are rejected with a toast and focus
	 * stays in the box. Valid ones reset the list through a fresh page request starting at index
	 * 0, order 0.
	 */
	final void search(String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			showToastRes(R.string.input_content);
			inputEditText.requestFocus();
		} else if (keyword.length() > 25) {
			showToastRes(R.string.input_content_length);
			inputEditText.requestFocus();
			inputEditText.setSelection(inputEditText.getText().length());
		} else {
			//明星或者游戏搜索
			textChangeEnabled = false;
			this.keyword = keyword;
			// textChangeEnabled is false only while this setText runs, then restored two lines
			// later. Writing the chosen keyword, such as a tapped history entry, into the box is
			// therefore marked apart from user typing.
			inputEditText.setText(keyword);
			inputEditText.setSelection(inputEditText.getText().length());

			textChangeEnabled  = true;
			searchButton.setEnabled(true);
			SoftInputUtils.hideSoftInput(this);
			hideHistory();

			// The history is saved per type, so star and game searches keep separate histories.
			app.getDbManager().getDaoSession().getSearchHistoryDao().saveSearch(keyword, type);
			loadHistory();
			// 执行搜索
			showLoadingDialog();
			onPullDownToRefresh(refreshRecyclerView);
		}
	}

	/**
	 * This closes both history surfaces: the autocomplete dropdown and the inline history
	 * ListView.
	 */
	final void hideHistory() {
		if (inputEditText.isPopupShowing()) {
			inputEditText.dismissDropDown();
		}
		historyListView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Tapping the empty view retries the last keyword, but only when a connection exists.
		// Otherwise it just shows the reminder toast.
		case R.id.no_data_layout:
			if (!NetworkUtils.getInstance().isConnected()) {
				showToastRes(R.string.no_network_to_remind);
			} else {
				noDataView.setVisibility(View.GONE);
				showLoadingDialog();
				onPullDownToRefresh(refreshRecyclerView);
			}
			break;
		case R.id.left_btn:
			finish();
			break;

		// Clearing empties the box and the result list, but keeps the keyword field, so a later
		// retry or pull-up still uses the previous keyword.
		case R.id.search_clear:
			inputEditText.setText("");
			clearButton.setVisibility(View.GONE);
			hideHistory();
			noDataView.setVisibility(View.GONE);
			adapter.clearItems();
			break;

		case R.id.search_text:
			search(inputEditText.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * When the DB returns null or an empty list, the current entries are left in place and are not
	 * cleared.
	 */
	private void loadHistory() {
		if (historyList != null) {
			List<SearchHistory> histories = app.getDbManager().getDaoSession().getSearchHistoryDao()
					.getSearches(type);
			if (histories != null && !histories.isEmpty()) {
				historyList.clear();
				historyList.addAll(histories);
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * With items already shown, errors only toast, and only for 9000. With an empty list, the icon
	 * is chosen by code: 9000 shows the no-network icon, 0 (success) shows no-results, and
	 * anything else shows the error icon.
	 */
	private void updateEmptyView(int errorCode) {
		if (adapter != null && adapter.getCount() > 0) {
			noDataView.setVisibility(View.GONE);
			if (errorCode == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			}
		} else {
			noDataView.setVisibility(View.VISIBLE);
			if (errorCode == 9000) {
				noDataIcon.setImageResource(R.drawable.icon_no_net);
			} else if (errorCode == 0) {
				noDataIcon.setImageResource(R.drawable.icon_no_search_result);
			} else {
				noDataIcon.setImageResource(R.drawable.icon_error);
			}
		}
	}

	/**
	 * The page size is fixed at 10, which matches the count < 10 end-of-data checks in
	 * onActionResult. The mode argument is 1 for a refresh and 2 for load-more, and pendingRefresh
	 * remembers which one the next result answers.
	 */
	private void requestStars(boolean pendingRefresh, String keyword, long startIndex ,long iorder) {
		this.pendingRefresh = pendingRefresh;

		// 1: 刷新, 2: 加载更多
		if(TYPE_STAR_SEARCH == type){
			app.getConfigManager().getInteractService().searchStars(keyword, startIndex, iorder, 10, pendingRefresh ? 1 : 2, this);
		}else if(TYPE_GAME_SEARCH == type){
			app.getConfigManager().getInteractService().searchGames(keyword, startIndex, iorder, 10, pendingRefresh ? 1 : 2, this);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
		requestStars(true, keyword, 0 ,0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
		// The last item's startIndex and iorder act as the cursor for the next page. If the list
		// ends with a star holding startIndex 9, the next request starts from 9 rather than from a
		// position count.
		if(adapter != null && adapter.getCount() > 0){
			long startIndex = 0;
			long iorder = 0;
			if(type == TYPE_STAR_SEARCH){
				List<Object> list = adapter.getItems();
				// The cast assumes every item matches the current type, which holds because only
				// one kind of result is ever loaded per screen.
				Star star = (Star)list.get(list.size() - 1);
				startIndex = star.startIndex;
				iorder = star.iorder;
				requestStars(false, keyword,startIndex ,iorder);
			}else if(type == TYPE_GAME_SEARCH){
				List<Object> list = adapter.getItems();
				StarGame starGame = (StarGame)list.get(list.size() - 1);
				startIndex = starGame.startIndex;
				iorder = starGame.iorder;
				requestStars(false, keyword,startIndex ,iorder);
			}

		}
	}

	@Override
	public void onAction(ActionTypes types, Object result) {

	}

	@Override
	public void onActionResult(ActionTypes types, Object messages, Object result) {
		// Results arriving after finish() are dropped, so views are not touched during teardown.
		if (!isFinishing()) {
			dismissLoadingDialog();
			switch (types) {

				case TYPE_INTERACT_STAR_SEARCH:
					// A null result is passed straight to replaceItems or appendItems and counts
					// as 0 items, which marks no more data.
					List<Star> starList = result == null ? null: (List<Star>)result;
					if(pendingRefresh){
						adapter.replaceItems(starList);
					}else{
						adapter.appendItems(starList);
					}

					adapter.notifyDataSetChanged();
					int count = starList == null ? 0 : starList.size();
					// Fewer than 10 items means the last page. For example, 7 results sets
					// no-more-data, and exactly 10 keeps paging open.
					refreshRecyclerView.setNoMoreData(count<10);
					break;
				case TYPE_GAME_SEARCH:
					List<StarGame> gameList = result == null ? null: (List<StarGame>)result;
					if(pendingRefresh){
						adapter.replaceItems(gameList);
					}else{
						adapter.appendItems(gameList);
					}
					adapter.notifyDataSetChanged();
					int count2 = gameList == null ? 0 : gameList.size();
					refreshRecyclerView.setNoMoreData(count2 < 10);
					break;
				// Follow results return early, so they skip onRefreshComplete, the mode change and
				// the empty-view update meant for search pages.
				case TYPE_STARHOME_FOCUS_STAR:
					dismissLoadingDialog();
					if(result != null){
						SendResult sendResult = (SendResult)result;
						showToastText(sendResult.getMessage());
					}
					return;
				default:
					break;


			}
			refreshRecyclerView.onRefreshComplete();
			// This mode switch is one-way here: nothing in this class sets DISABLED again after
			// the list has reached 10 items.
			if(adapter.getCount() >= 10){
				refreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
			updateEmptyView(0);
		}
	}

	@Override
	public void onActionError(ActionTypes types, int errorCode, String errorMsg, Object result) {
		if (!isFinishing()) {
			dismissLoadingDialog();
			switch (types) {

				case TYPE_INTERACT_STAR_SEARCH:
				case TYPE_GAME_SEARCH:
					refreshRecyclerView.onRefreshComplete();
					updateEmptyView(errorCode);
					break;
				case TYPE_STARHOME_FOCUS_STAR:

					dismissLoadingDialog();
					if(errorCode == 9000){
						showToastText(getString(R.string.no_network_to_remind));
					}else{
						showToastText(StringUtils.isEmpty(errorMsg) ? "关注明星失败" : StringUtils.toString(errorMsg));
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onActionChanged(String action, Object tag, Object result) {

		// Only star mode reacts, and only to ACTION_STAR_FOCUS_CHANGED with a Star tag. The row is
		// found in the wrapped StarGameAdapter and refreshed in place instead of reloading the
		// whole list.
		if(TYPE_STAR_SEARCH == type){
			if (!isFinishing() && adapter != null && "ACTION_STAR_FOCUS_CHANGED"
					.equals(action) && tag != null && tag instanceof Star) {
				Star tagStar = (Star) tag;
				int result2 = ((StarGameAdapter)adapter.getWrappedAdapter()).indexOfStar(tagStar);
				if (result2 >= 0) {
					adapter.notifyContentItemChanged(result2);
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's filtered histories, not historyList, because the
		// visible rows come from the filtered list.
		if (!UrlUtils.isFastClick() && historyAdapter.getFilteredHistories() != null) {
			String history = historyAdapter.getFilteredHistories().get(position).keyword;
			search(history);
		}

	}

	@Override
	public void onStarClick(Star star, int position) {
		// Logged-out users are sent to login instead. The follow request answers through
		// TYPE_STARHOME_FOCUS_STAR in onActionResult or onActionError.
		if(getLoginUser() != null && getLoginUser().isLogin){
			showLoadingDialog();
			app.getConfigManager().getStarHomeService().focusStar(star, 1, this);
		}else{
			LoginActivity.launch(activity);
		}
	}


}
