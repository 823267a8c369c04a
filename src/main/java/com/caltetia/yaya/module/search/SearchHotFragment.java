/*
 * Shows up to ten hot search words in a grid. initData asks the host activity, which must
 * implement SearchResult, for the search type and loads video hot words for type 0 or info hot
 * words otherwise, with this fragment as listener. The title row stays hidden until a result
 * arrives and is hidden again on error.
 */
package com.caltetia.yaya.module.search;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.parser.SearchHotParser;
import com.caltetia.yaya.common.listener.ServiceListener;

public class SearchHotFragment extends BaseFragment implements ServiceListener {

    private RelativeLayout titleLayout;
    private GridView hotGrid;
    SearchHotAdapter hotAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_search_hot_layout);
    }

    @Override
    public void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.comment_title_layout);
        titleLayout.setVisibility(View.GONE);
        // The title view is looked up with an id from another package's R class.
        TextView titleTV = (TextView)findViewById(com.prinodor.chat.ui.R.id.title);
        titleTV.setText("热门搜索");
        hotGrid = (GridView) findViewById(R.id.hot_gridview);
        hotAdapter = new SearchHotAdapter(getActivity());
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(new HotItemClickListener(this));
        hotGrid.setOnTouchListener(new HotTouchListener(this));
    }

    @Override
    public void initData() {
        // With no activity nothing loads; a host that is not a SearchResult throws.
        if (getActivity() != null) {
            if (getActivity() instanceof SearchResult) {
                if (((SearchResult)getActivity()).getSearchType() == 0) {
                    app.getConfigManager().getYayaApiService().loadVideoHotWords(this);
                }
                else{
                    app.getConfigManager().getYayaApiService().loadInfoHotWords(this);
                }
            }
            else {
                throw new RuntimeException("要使用'getSearchType'方法，fragment依附的activity必须实现接口'ISearchListener'");
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAction(ActionTypes actionTypes, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object obj, Object result) {
        // Results after the fragment is detached are ignored.
        if (this.getActivity() != null) {
            titleLayout.setVisibility(View.VISIBLE);
            if (result instanceof SearchHotParser) {
                SearchHotParser parser = (SearchHotParser)result;
                // Trims to the first ten; e.g. 15 words shows words 0 to 9.
                if (parser.hotWords.size() > 10) {
                    hotAdapter.replaceItems(parser.hotWords.subList(0, 10));
                }
                else {
                    hotAdapter.replaceItems(parser.hotWords);
                }

                hotAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int errorCode, String errorInfo, Object errorObj) {
        if (this.getActivity() != null) {
            // Code 9000 adds a no-network toast; any error hides the title row.
            if (errorCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
            titleLayout.setVisibility(View.GONE);
        }
    }
}
