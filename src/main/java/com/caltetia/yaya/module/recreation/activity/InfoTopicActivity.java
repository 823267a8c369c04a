/*
 * Shows one topic: a header with an image, a title and an introduction above a pull-to-refresh
 * list of the topic's items. start passes the topic id, setContentView reads it back, initViews
 * builds the list and a hidden header, and initData starts the first refresh. Each pull-down asks
 * the user service for the topic detail, with this activity as listener. The result binds the
 * header once and replaces the list; errors and empty results go through updateEmptyView, whose
 * layout retries on tap. Results from the item web view update the praise and collect state in the
 * adapter.
 */
package com.caltetia.yaya.module.recreation.activity;
import app.image.ImageDisplay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.InfoTopic;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.recreation.adapter.InfoTopicAdapter;

import app.image.NetworkUtils;

public class InfoTopicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener {
    private PullToRefreshRecyclerView refreshView;

    private InfoTopicAdapter adapter;
    private RecyclerView recyclerView;

    private LinearLayout headerLayout;
    private TextView titleText, contentText;
    private ImageView titleImage;
    private View noDataLayout;
    private TextView noDataText;
    private Button rightButton; //右边按钮

    /**
     * Stores the id under the same extra key that setContentView reads back.
     */
    public static void start(Context context, long informationId) {
        Intent intent = new Intent(context, InfoTopicActivity.class);
        intent.putExtra("informationId", informationId);
        context.startActivity(intent);
    }

    private long informationId; // 话题id
    /**
     * Created only once a topic with a share URL arrives; the share button's listener is built
     * right after it.
     */
    ShareDialog shareDialog;

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_common_recyclerview);
        Intent intent = getIntent();
        // Without the extra, informationId stays 0, and 0 is the id every detail request then
        // sends.
        if (intent != null && intent.hasExtra("informationId")) {
            informationId = intent.getLongExtra("informationId", (long) 0);
        }
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);

        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        adapter = new InfoTopicAdapter(this, false);
        recyclerView.setAdapter(adapter.getAdapter());

        Button leftBtn = (Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText(getString(R.string.topic));

        rightButton = (Button) findViewById(R.id.right_btn);
        // This listener stays until bindTopicInfo replaces it. onClick has no case for this
        // button, so taps before then do nothing.
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(R.drawable.share);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_txt);

        noDataLayout.setOnClickListener(this);

        // The header is attached before any data, so it sits above the items once they are set.
        adapter.addHeaderView(createHeaderView());
    }

    @Override
    public void initData() {
        // Starts the first load through the refresh view after 300 ms, the same path the no-data
        // retry uses.
        refreshView.setRefreshingDelayed(300);
    }

    private View createHeaderView() {
        View view = mInflater.inflate(R.layout.info_topic_header, recyclerView, false);
        titleText = (TextView) view.findViewById(com.prinodor.chat.ui.R.id.title);
        titleImage = (ImageView) view.findViewById(R.id.title_img);

        int w = DisplayUtils.getScreenWidth(this);
        // Keeps a 14:5 width-to-height ratio at full screen width. For example, 1080 * 5 / 14 =
        // 385 px after integer division.
        titleImage.getLayoutParams().height = w * 5 / 14;
        contentText = (TextView) view.findViewById(R.id.content);

        headerLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        // Hidden until the first non-empty topic arrives; bindTopicInfo treats GONE as "not yet
        // bound".
        headerLayout.setVisibility(View.GONE);

        return view;
    }

    private void bindTopicInfo(InfoTopic topic) {
        // A topic with no items is ignored entirely, so the header stays hidden and the list keeps
        // its earlier data.
        if (topic != null && topic.infoList != null && topic.infoList.size() > 0) {
            // Header fields and sharing are set only on the first successful load; later refreshes
            // only replace the list.
            if (headerLayout.getVisibility() == View.GONE) {
                headerLayout.setVisibility(View.VISIBLE);

                ImageDisplay.displayImage(activity, titleImage, topic.titleImage);
                titleText.setText(StringUtils.toString(topic.title));
                contentText.setText(StringUtils.toString(topic.introduction));

                if (topic.shareUrl != null) {
                    rightButton.setVisibility(View.VISIBLE);
                    shareDialog = new ShareDialog(this, topic.title, ShareDialog.ellipsize(topic.introduction), topic.shareUrl, topic.titleImage, 1, informationId, null);
                    rightButton.setOnClickListener(new ShareClickListener(this));
                }
            }

            adapter.setData(topic.infoList);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any case runs.
        if (UrlUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.no_data_layout:
                // A retry hides the empty view and restarts the delayed refresh. Without a network
                // it only shows a toast.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    noDataLayout.setVisibility(View.GONE);
                    if (refreshView != null) {
                        refreshView.setRefreshingDelayed(300);
                    }
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The answer comes back through onActionResult or onActionError.
        app.getConfigManager().getUserService().getInfoTopicDetail(informationId, this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object data, Object result) {
        // A response that arrives after finish is dropped, so the views of a closing activity are
        // left untouched.
        if (isFinishing()) {
            return;
        }
        switch (actionType) {
            case TYPE_INFO_TOPIC_DETAIL:
                if (result != null) {
                    bindTopicInfo((InfoTopic) result);
                }
                // The refresh state ends whether or not a topic came back. Code 0 tells
                // updateEmptyView this was a successful but possibly empty load.
                refreshView.onRefreshComplete();
                updateEmptyView(0);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errCode, String errMsg, Object result) {
        if (isFinishing()) {
            return;
        }
        switch (actionType) {
            case TYPE_INFO_TOPIC_DETAIL:
                // After the not-found screen is opened, the refresh is still completed and the
                // empty view updated.
                if (errCode == 9001) { //话题不存在
                    NotFoundActivity.start(this);
                    finish();
                }
                refreshView.onRefreshComplete();
                updateEmptyView(errCode);
                break;
        }
    }

    /***
     * 无数据情况处理
     *
     * @param errCode
     */
    public void updateEmptyView(int errCode) {
        if (noDataLayout == null || noDataText == null) return;

        // When the adapter already reports items, an error leaves the list visible. Only the
        // no-network code 9000 is surfaced, as a toast.
        if (adapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);

            if (errCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        } else {
            // With an empty list, 9000 shows the no-network text, 0 the no-content text, and any
            // other code the server-error text.
            noDataLayout.setVisibility(View.VISIBLE);

            if (errCode == 9000) { // 无网络
                noDataText.setText(getResources().getString(R.string.no_net_tip));
            } else if (errCode == 0) { // 没有数据
                noDataText.setText(getResources().getString(R.string.no_content_tip));
            } else {
                noDataText.setText(getResources().getString(R.string.no_server_tip));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) {
            return;
        }
        // Only a successful return from the item web view carrying data is read; both flags
        // default to false when absent.
        if (resultCode == RESULT_OK && requestCode == InfoWebViewActivity.requestCode && data != null) {
            boolean isPraiseChaged = data.getBooleanExtra("praiseChange", false);
            boolean isCollectChaged = data.getBooleanExtra("collectChange", false);
            if (adapter != null) {
                adapter.onInfoChanged(isPraiseChaged, isCollectChaged);
            }
        }
        // Forwarded to the share manager for every request code, unless the activity is finishing.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
