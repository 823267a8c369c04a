/*
 * Lists one star's weibo dynamics and pages them through the star home service, ten items per
 * request. A pull-down fetches page 1 from index 0, and a pull-up continues from the last item's
 * startIndex and the pageNo counter. The service answers through onActionResult or onActionError.
 * These replace or append rows, update the no-more-data flag and then run updateEmptyView, which
 * switches between list mode and the tap-to-retry empty layout. The activity also listens for
 * session events between setContentView and onDestroy, so that praise and comment changes made on
 * other screens raise the counts shown here.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.WeiboDynamic;
import com.caltetia.yaya.common.bean.parser.WeiboListResult;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommonDialogActivity;
import com.caltetia.yaya.module.star.adapter.WeiboDynamicAdapter;

import java.util.List;

import app.image.ImageDisplay;
import app.image.NetworkUtils;

/**
 * @description 微动态Activity
 */
public class WeiboDynamicActivity extends CommonDialogActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener, ChangeActions {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private WeiboDynamicAdapter adapter;

    /**
     * The page to request on the next pull-up. It is set to 2 after a non-empty refresh and
     * incremented after each non-empty append. Empty responses leave it unchanged.
     */
    private int pageNo = 1;
    /**
     * 1 means the last request was a pull-down refresh, 2 means a pull-up. onActionResult reads
     * it to choose between replacing and appending rows.
     */
    private int loadType = 1;
    private long starId;
    private String starName;
    private View noDataLayout;
    private TextView noDataText;

    /**
     * The extras written here are read back in setContentView under the same literal keys.
     */
    public static void start(Context context, long starId, String starName) {
        Intent intent = new Intent(context, WeiboDynamicActivity.class);
        intent.putExtra("starId", starId);
        intent.putExtra("starName", starName);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_common_recyclerview);
        Intent intent = getIntent();
        // If there is no starId extra, starId stays 0 and starName stays null. A null name means
        // onActionResult does not tag rows with the star.
        if(intent != null && intent.hasExtra("starId")){
            starId = intent.getLongExtra("starId", 0);
            starName = intent.getStringExtra("starName");
        }

        // Registered here and removed in onDestroy, so onActionChanged only receives events while
        // this activity is alive.
        app.getSessionManager().addEventListener(this);
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeEventListener(this);

        super.onDestroy();
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pull-down is allowed at first. updateEmptyView enables BOTH once the adapter holds
        // rows, so a pull-up never runs against an empty list.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        refreshView.setOnRefreshListener(this);

        recyclerView = refreshView.getRefreshableView();

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        adapter = new WeiboDynamicAdapter(activity, false);
        recyclerView.setAdapter(adapter);

        int dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_height);
        recyclerView.addItemDecoration(new DynamicDividerDecoration(this, dividerHeight));

        Button mBackBtn = (Button) findViewById(R.id.left_btn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);

        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText(getString(R.string.weibo_dynamic));

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView)findViewById(R.id.no_data_txt);
        // The empty layout acts as a retry button, and onClick handles it.
        noDataLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshView.setRefreshingDelayed(300);
    }

    @Override
    public void onClick(View v) {
        // isFastClick screens out rapid repeated taps before either button is handled.
        if(! UrlUtils.isFastClick()){
            switch (v.getId()){
                case R.id.left_btn:
                    finish();
                    break;
                case R.id.no_data_layout:
                    // A retry needs a network connection. With one, the empty layout is hidden and
                    // the same 300 ms delayed refresh as initData starts. Without one, a toast is
                    // shown and the layout stays visible.
                    if(NetworkUtils.isNetworkAvailable(activity)){
                        noDataLayout.setVisibility(View.GONE);
                        if(refreshView != null){
                            refreshView.setRefreshingDelayed(300);
                        }
                    }
                    else{
                        showToastRes(R.string.no_network_to_remind);
                    }
                    break;
            }
        }
    }

    private void requestList(long index, int pageNo){
        // The page size is fixed at 10. loadType is passed through so the service can tell a
        // refresh from a continuation.
        app.getConfigManager().getStarHomeService().requestWeiboList(starId, index, pageNo, 10, loadType, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadType = 1;
        // loadType must be set before the request, because onActionResult reads it to decide
        // whether to replace or append.
        requestList(0, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadType = 2;
        WeiboDynamic item = adapter.getLastItem();
        // If the list is empty, index 0 is sent. For example, after one successful refresh, a
        // pull-up sends the last row's startIndex with pageNo 2. If that page has rows, pageNo
        // becomes 3.
        requestList(item == null ? 0 : item.startIndex, pageNo);
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object o) {

    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object o, Object res) {
        switch (actionTypes){
            case TYPE_WEIBO_LIST:
                if(res != null){
                    WeiboListResult dto = (WeiboListResult)res;
                    List<WeiboDynamic> list = dto.dataList;
                    if(list != null){
                        int size = list.size();

                        // Every returned row is stamped with this screen's star name and id, but
                        // only when a star name arrived in the intent.
                        if(size > 0 && starName != null){
                            for(int i = 0; i < size; i++){
                                list.get(i).praiseStarName = starName;
                                list.get(i).praiseStarId = starId;
                            }
                        }

                        // On a refresh, an empty result keeps the old rows, pageNo and
                        // no-more-data flag, so rows already on screen stay visible.
                        if(loadType == 1){
                            if(size > 0){
                                adapter.replaceItems(list);

                                // A moreStatus of 2 turns off further pull-up loading. Any other
                                // value allows it.
                                refreshView.setNoMoreData(dto.moreStatus == 2);

                               pageNo = 2;
                            }
                        }
                        else{
                            if(size > 0) {
                                adapter.appendItems(list);
                                pageNo++;
                            }
                            // Unlike a refresh, a pull-up updates the flag even when the page is
                            // empty. A final empty page can still end paging this way.
                            refreshView.setNoMoreData(dto.moreStatus == 2);
                        }
                    }
                }

                // This runs for every TYPE_WEIBO_LIST result, including a null result or list.
                // Error code 0 selects the no-content text if the adapter is still empty.
                stopRefreshing();
                updateEmptyView(0);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int i, String s, Object o) {
        switch (actionTypes){
            case TYPE_WEIBO_LIST:
                stopRefreshing();
                // The service's error code decides whether updateEmptyView shows the network text
                // (9000) or the server text (any other non-zero code).
                updateEmptyView(i);
                break;
        }
    }

    public void stopRefreshing(){
        if(refreshView != null){
            refreshView.onRefreshComplete();
        }
    }

    /**
     * With rows present, only code 9000 is reported, as a toast. Other codes keep the list
     * silently. With no rows, the code picks the text: 9000 gives no-net, 0 gives no-content, and
     * any other code gives no-server.
     */
    public void updateEmptyView(int errCode){
        if(noDataLayout != null && noDataText != null){
            if(adapter.getItemCount() > 0){
                refreshView.setMode(PullToRefreshBase.Mode.BOTH);

                noDataLayout.setVisibility(View.GONE);

                if(errCode == 9000){
                    showToastText(getString(R.string.no_network_to_remind));
                }
            }
            else{
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                noDataLayout.setVisibility(View.VISIBLE);
                if(errCode == 9000){
                    noDataText.setText(getResources().getString(R.string.no_net_tip));
                }
                else{
                    if(errCode == 0){
                        noDataText.setText(getResources().getString(R.string.no_content_tip));
                    }
                    else{
                        noDataText.setText(getResources().getString(R.string.no_server_tip));
                    }
                }
            }
        }
    }

    @Override
    public void onActionChanged(String action, Object target, Object param) {
        // Only PraiseInfo targets with a null param are handled. Among these, only module id 16
        // changes counts on this list.
        if(! isFinishing()
                && target != null && target instanceof PraiseArea.PraiseInfo
                && param == null){
            PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) target;

            if(16 == praiseInfo.moudleId){
                if("ACTION_WEIBO_DYNAMIC_PRAISE_CHANGED".equals(action)){
                    // The last two arguments are increments: (1, 0) adds one praise and (0, 1)
                    // adds one comment to the matching row.
                    adapter.updateCount(praiseInfo.moudleId, praiseInfo.dynamicId, 1, 0);
                }
                else if("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)){
                    adapter.updateCount(praiseInfo.moudleId, praiseInfo.dynamicId, 0, 1);
                }
            }
        }
    }
}
