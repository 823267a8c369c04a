/*
 * Lists the dynamics of one campaign, whose id comes from the intent, in pages of ten. initData
 * asks for the first page from timeline 0, each pull-up asks for the next page from the last
 * item's startIndex, and onActionResult replaces or appends items and decides whether more can
 * load. When the list is empty, a no-data view appears and a tap on it retries. Session events
 * update the praise and comment counts of matching items.
 */
package com.caltetia.yaya.module.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommonDialogActivity;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;

import java.util.List;

public class WelfareDynamicActivity extends CommonDialogActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener, ChangeActions {

    private DynamicAdapter dynamicAdapter;
    /**
     * Overwritten from the intent, where a missing extra gives 0.
     */
    private long publicId = 1;
    private PullToRefreshRecyclerView refreshLayout;

    private RecyclerView recyclerView;
    /**
     * Sent with each request: 1 until a pull-up sets it to 2; only a pull-down sets it back, so a
     * retry after paging still sends 2.
     */
    private int loadType = 1;
    private View noDataLayout;
    private ImageView noDataIcon;
    private String starImageUrl, starName;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_common_recyclerview);
    }

    public static void start(Context mContext, long pid, String starImg, String starName) {
        Intent intent = new Intent(mContext, WelfareDynamicActivity.class);
        intent.putExtra("publicId", pid);
        intent.putExtra("starImg", starImg);
        intent.putExtra("starName", starName);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.getSessionManager().addEventListener(this);
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            publicId = intent.getLongExtra("publicId", 0);
            starImageUrl = intent.getStringExtra("starImg");
            starName = intent.getStringExtra("starName");
            Logger.i(TAG, "---publicId=" + publicId + "--starImg=" + starImageUrl + "--starName=" + starName);
        }


        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Paging starts disabled and switches to pull-from-end once a result leaves items in the
        // adapter.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Module number 8 matches the moudleId filter in onActionChanged.
        recyclerView.setAdapter(dynamicAdapter = new DynamicAdapter(activity, 8));

        Button btn = (Button) findViewById(R.id.left_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);
        TextView checkTxt = (TextView) findViewById(R.id.title_txt);
        checkTxt.setText(getString(R.string.welfare_dynamic));
        TextView curText1 = (TextView) findViewById(R.id.right_txt);
        curText1.setVisibility(View.GONE);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        noDataLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingDialog();
        loadDynamics(0);
    }

    /**
     * Asks for up to ten dynamics after the given timeline, tagged with the current loadType.
     */
    private void loadDynamics(long timeLine) {
        app.getConfigManager().getStarHomeService().loadWelfareDynamicList(publicId, timeLine, 10, loadType, this);
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.left_btn:
                    finish();
                    break;
                case R.id.no_data_layout:
                    // Hides the empty view and reloads from timeline 0 with the loading dialog
                    // shown.
                    noDataLayout.setVisibility(View.GONE);
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    private List<Dynamic> asDynamicList(List<Dynamic> list) {
        return list;
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object requestData, Object responseData) {
        switch (actionType) {
            case TYPE_WELFARE_DYNAMIC_LIST:
                dismissLoadingDialog();
                refreshLayout.onRefreshComplete();
                if (responseData != null) {
                    List<Dynamic> list = asDynamicList((List<Dynamic>) responseData);
                    // An empty adapter means a first page, which replaces; any later page is
                    // appended. E.g. pages of 10 and then 4 leave 14 items.
                    if (dynamicAdapter.getItemCount() == 0) {
                        dynamicAdapter.replaceItems(list);
                    } else {
                        dynamicAdapter.appendItems(list);
                    }
                    dynamicAdapter.notifyDataChanged();
                    if (dynamicAdapter.getItemCount() > 0) {
                        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    // A page shorter than ten marks the end; e.g. 4 items sets no-more-data, while
                    // exactly 10 allows another pull.
                    refreshLayout.setNoMoreData(list.size() < 10);
                }
                // After a result, the empty view can only show the no-content icon, and only when
                // nothing is loaded at all.
                updateEmptyView(true);
                break;
            default:
                break;
        }
    }

    private void updateEmptyView(boolean isNoContent) {
        if (dynamicAdapter != null) {
            if (dynamicAdapter.getItemCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                if (isNoContent) {
                    noDataIcon.setImageResource(R.drawable.icon_no_content);
                } else {
                    noDataIcon.setImageResource(R.drawable.icon_no_net);
                }
            } else
                noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction(ActionTypes actionType, Object requestData) {

    }

    @Override
    public void onActionError(ActionTypes actionType, int errCode, String errMsg, Object requestData) {
        switch (actionType) {
            case TYPE_WELFARE_DYNAMIC_LIST:
                dismissLoadingDialog();
                refreshLayout.onRefreshComplete();
                // Error code 9000 selects the no-network icon and any other code the no-content
                // icon; either shows only while the list is empty.
                updateEmptyView(errCode != 9000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionChanged(String action, Object data, Object result) {
        if (data != null && data instanceof PraiseArea.PraiseInfo) {
            PraiseArea.PraiseInfo info = (PraiseArea.PraiseInfo) data;
            Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d", action, info.moudleId, info.dynamicId));
            // Only events with a null result and moudleId 8 change counts; the adapter finds the
            // item by module and dynamic id and adds one praise or one comment.
            if (result == null && 8 == info.moudleId) {
                if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
                    dynamicAdapter.updateDynamicCounts(info.moudleId, info.dynamicId, 1, 0);
                } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                    dynamicAdapter.updateDynamicCounts(info.moudleId, info.dynamicId, 0, 1);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Only resets loadType; no request is sent here.
        loadType = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadType = 2;
        // The next page starts from the last item's startIndex; with no items, nothing is
        // requested.
        Dynamic item = dynamicAdapter.getLastItem();
        if (item != null) {
            loadDynamics(item.startIndex);
        }
    }
}
