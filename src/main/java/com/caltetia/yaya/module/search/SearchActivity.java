/*
 * Search screen that hosts three fragments (hot words, info results, video results) in one content
 * frame. The search type chosen by the launching intent picks both the history list loaded from
 * the database and the API a search calls. search() validates the keyword, saves it to history,
 * shows a loading dialog and calls the API with this activity as listener. The result or error
 * code is stored in fields, then the matching result fragment is shown or refreshed and reads them
 * back through the SearchResult getters.
 */
package com.caltetia.yaya.module.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBaseFragment;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.SearchHistory;
import com.caltetia.yaya.common.bean.SearchInfo;
import com.caltetia.yaya.common.bean.SearchVideo;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, ServiceListener, SearchResult {

    /**
     * Values for searchType, passed by start() as an intent extra.
     */
    public static final int TYPE_VIDEO  = 0;
    public static final int TYPE_INFO   = 1;
    private static final String SEARCH_TYPE_KEY = "search_type";
    /**
     * Indexes into the fragments array; initData must fill it in this order, and currentIndex is
     * compared with them.
     */
    private static final int TAB_HOT    = 0;
    private static final int TAB_INFO   = 1;
    private static final int TAB_VIDEO = 2;

    AutoCompleteTextView searchInput;
    ImageView clearButton;
    TextView searchButton;
    ListView historyList;
    private SearchInfo searchInfo;
    private SearchVideo searchVideo;
    /**
     * Status code of the last failed search; result fragments compare it with 9000 to pick the
     * no-network view over the no-result view.
     */
    private int mErrorCode;
    SearchHistoryAdapter historyAdapter;
    private String keyword;
    /**
     * Stays TYPE_INFO only when there is no intent; otherwise setContentView overwrites it,
     * falling back to TYPE_VIDEO when the extra is absent.
     */
    private int searchType = TYPE_INFO;
    private List<SearchHistory> historyItems = new ArrayList<SearchHistory>();
    /**
     * search() clears this while it writes the input text itself and sets it back right after, so
     * code checking it can ignore that edit.
     */
    boolean watchTextChanges = true;

    public static void start(Context mContext, int type) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra(SEARCH_TYPE_KEY, type);
        mContext.startActivity(intent);
    }

    /**
     * Returns the search type; SearchHotFragment reads 0 here as video.
     */
    @Override
    public int getSearchType() {
        return searchType;
    }

    @Override
    public SearchInfo getSearchInfo() {
        return this.searchInfo;
    }

    @Override
    public SearchVideo getSearchVideo() {
        return this.searchVideo;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public void setContentView() {
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra(SEARCH_TYPE_KEY, TYPE_VIDEO);
        }
        setContentView(R.layout.activity_search_layout);
        // Loaded after searchType is set so only this type's history is listed.
        List<SearchHistory> his = app.getDbManager().getDaoSession().getSearchHistoryDao().getSearches(searchType);
        if (his != null && his.size() > 0) {
            historyItems.addAll(his);
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.search_text);
        searchButton.setOnClickListener(this);
        // Stays disabled until search() enables it.
        searchButton.setEnabled(false);
        searchInput = (AutoCompleteTextView) findViewById(R.id.input_et);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        clearButton.setOnClickListener(this);
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        historyList = (ListView) findViewById(R.id.history_listview);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void initData() {
        // The slot order follows the TAB_ constants, since switchFragment and
        // showVideoResults/showInfoResults index by them.
        fragments = new IBaseFragment[3];
        fragments[TAB_HOT] = new SearchHotFragment();
        fragments[TAB_INFO] = new SearchInfoFragment();
        fragments[TAB_VIDEO] = new SearchVideoFragment();
        switchFragment(R.id.content_frame, TAB_HOT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                handleBack();
                break;
            case R.id.search_clear:
                // Clearing the input also drops suggestions and returns to the hot-word tab.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                hideSuggestions();
                switchFragment(R.id.content_frame, TAB_HOT);
                break;
            case R.id.search_text:
                // Taps that UrlUtils reports as too close together are ignored.
                if (!UrlUtils.isFastClick()) {
                    search(searchInput.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!UrlUtils.isFastClick()) {
            // The position indexes the adapter's filtered histories, not historyItems.
            if (historyAdapter.getFilteredHistories() != null)
                search(historyAdapter.getFilteredHistories().get(position).keyword);
        }
    }

    /**
     * Returns false and finishes when on the hot tab; from a result tab it goes back to hot words
     * and returns true.
     */
    private boolean handleBack() {
        boolean isHandle = false;
        SoftInputUtils.hideSoftInput(this);
        if (currentIndex == TAB_HOT) {
            finish();
        }
        else {
            switchFragment(R.id.content_frame, TAB_HOT);
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * Empty keywords and ones over 25 characters only show a toast and refocus the input; e.g. a
     * 26-character keyword returns before anything is saved or sent.
     */
    public void search(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            // 输入内容
            showToastRes(R.string.input_content);
            searchInput.requestFocus();
            return;
        }
        else if (keyword.length() > 25) {
            // 长度太长不进行搜索
            showToastRes(R.string.input_content_length);
            searchInput.requestFocus();
            searchInput.setSelection(searchInput.getText().length());
            return;
        }
        // The input is rewritten with the chosen keyword (e.g. from history) while
        // watchTextChanges is off, with the cursor moved to the end.
        watchTextChanges = false;
        this.keyword = keyword;
        searchInput.setText(keyword);
        searchInput.setSelection(searchInput.getText().length());
        watchTextChanges = true;
        searchButton.setEnabled(true);
        SoftInputUtils.hideSoftInput(this);
        hideSuggestions();
        // Saving before refreshHistory lets the re-read list already contain this keyword.
        app.getDbManager().getDaoSession().getSearchHistoryDao().saveSearch(keyword, searchType);
        refreshHistory(keyword);
        showLoadingDialog();
        // Requests page 1 of 10 results; the answer arrives in onActionResult or onActionError.
        if (searchType == TYPE_VIDEO)
            app.getConfigManager().getYayaApiService().searchVideos(keyword, 1, 10, this);
        else
            app.getConfigManager().getYayaApiService().searchInformationWithScore(keyword, 1, 10, this);
    }

    /**
     * Closes the autocomplete dropdown if open and hides the history list.
     */
    final void hideSuggestions() {
        if (this.searchInput.isPopupShowing()) {
            this.searchInput.dismissDropDown();
        }
        this.historyList.setVisibility(View.GONE);
    }

    /**
     * Re-reads this type's history; an empty or null read leaves the shown list unchanged.
     */
    private void refreshHistory(String keyword) {
        if (historyItems != null) {
            List<SearchHistory> his = app.getDbManager().getDaoSession().getSearchHistoryDao().getSearches(searchType);
            if (his != null && his.size() > 0) {
                historyItems.clear();
                historyItems.addAll(his);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object obj, Object result) {
        // Responses arriving while the activity is finishing are dropped, leaving any loading
        // dialog as it is.
        if (!this.isFinishing()) {
            dismissLoadingDialog();
            switch (actionTypes) {
                case TYPE_VIDEO_SEARCH:
                    // Stored before showing so the fragment's initData reads the new result via
                    // getSearchVideo.
                    searchVideo = (SearchVideo) result;
                    showVideoResults();
                    break;
                case TYPE_INFORMATION_SEARCH_SCORE:
                    searchInfo = (SearchInfo) result;
                    showInfoResults();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int statusCode, String error, Object obj) {
        if (!this.isFinishing()) {
            dismissLoadingDialog();
            // A null result plus this code lets the fragment choose between no-network and
            // no-result placeholders.
            mErrorCode = statusCode;
            switch (actionTypes) {
                case TYPE_VIDEO_SEARCH:
                    searchVideo = null;
                    showVideoResults();
                    break;
                case TYPE_INFORMATION_SEARCH_SCORE:
                    searchInfo = null;
                    showInfoResults();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the video tab is already current its initData is called directly; otherwise the frame
     * switches to it.
     */
    private void showVideoResults() {
        if (currentIndex == TAB_VIDEO) {
            ((SearchVideoFragment)fragments[TAB_VIDEO]).initData();
        }
        else {
            switchFragment(R.id.content_frame, TAB_VIDEO);
        }

    }

    private void showInfoResults() {
        if (currentIndex == TAB_INFO) {
            ((SearchInfoFragment)fragments[TAB_INFO]).initData();
        }
        else {
            switchFragment(R.id.content_frame, TAB_INFO);
        }
    }


}
