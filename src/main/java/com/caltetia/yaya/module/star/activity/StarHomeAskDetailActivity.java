/*
 * Screen for one star question, loaded by id through the star home service with this activity as
 * the ServiceListener. initViews wires a pull-down-only list and an empty-state view; initData
 * starts the first request, and a pull-down or a tap on the empty state repeats it. onAction shows
 * a loading dialog only for the first load. onActionResult or onActionError then closes that
 * dialog, ends the pull, and either fills the adapter or shows the empty state. Replies for other
 * action types are ignored.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.parser.CheckedListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.star.adapter.StarFanAdapter;

/**
 * 明星互动：问题详情。The question header comes first; the answer row follows while the user has
 * not answered yet, then the fans' answers. A pull-down loads the question again.
 */
public class StarHomeAskDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener {

    /**
     * Intent extra key that carries the question id from start to setContentView.
     */
    private static final String KEY_QUESTION_ID = "KEY_QUESTION_ID";

    private long questionId;
    private PullToRefreshRecyclerView refreshView;
    private StarFanAdapter adapter;
    private View noDataLayout;
    private ImageView noDataIcon;

    /**
     * Entry point for opening the detail; callers pass only the question id and never build the
     * intent themselves.
     */
    public static void start(Context context, long questionId) {
        Intent intent = new Intent(context, StarHomeAskDetailActivity.class);
        intent.putExtra(KEY_QUESTION_ID, questionId);
        // Adapters start it from their own context, which need not be an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_common_recyclerview);
        // Defaults to 0 when the extra is missing, and that 0 is still sent to the service.
        questionId = getIntent().getLongExtra(KEY_QUESTION_ID, 0L);
    }

    @Override
    public void initViews() {
        Button backBtn = (Button) findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        // The activity handles clicks for both the back button and the empty state, switching on
        // the view id in onClick.
        backBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt)).setText("问题详情");

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // The detail is one page, so only the pull-down is offered.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);

        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new StarFanAdapter(activity);
        recyclerView.setAdapter(adapter);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        // Hidden at first; shown only after a failed or empty load.
        noDataLayout.setVisibility(View.GONE);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
    }

    @Override
    public void initData() {
        requestDetail();
    }

    private void requestDetail() {
        app.getConfigManager().getStarHomeService().getQuestionDetail(questionId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.no_data_layout:
                // A retry from the empty state checks the network first; offline, the empty state
                // stays and only a toast appears.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                // Hidden before the request so that a new failure can show it again with a fresh
                // icon.
                noDataLayout.setVisibility(View.GONE);
                requestDetail();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pull) {
        requestDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pull) {
    }

    @Override
    public void onAction(ActionTypes type, Object data) {
        // The dialog covers only the first load; on a pull-down the list already has rows and the
        // pull indicator shows progress instead.
        if (type == ActionTypes.TYPE_STARHOME_QUESTION_DETAIL && adapter.getItemCount() == 0) {
            showLoadingDialog();
        }
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object result) {
        if (isFinishing() || type != ActionTypes.TYPE_STARHOME_QUESTION_DETAIL) {
            return;
        }
        dismissLoadingDialog();
        refreshView.onRefreshComplete();

        CheckedListParser parser = (CheckedListParser) result;
        // A missing parser or question shows the empty state with code 0, even if rows from an
        // earlier load are still in the adapter.
        if (parser == null || parser.info == null) {
            showEmptyState(0);
            return;
        }
        // Once the user has answered, the answer row is left out and the list opens with the
        // user's own answer selected.
        boolean answered = parser.info.isAnswerStatusOk();
        // The answer row sends its answer to the question this page was opened for.
        parser.info.questionId = questionId;
        adapter.setTopItem(parser.info, answered);
        adapter.appendFans(parser.list, answered);
        adapter.notifyDataSetChanged();
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String message, Object data) {
        if (isFinishing() || type != ActionTypes.TYPE_STARHOME_QUESTION_DETAIL) {
            return;
        }
        dismissLoadingDialog();
        refreshView.onRefreshComplete();
        // With rows on screen, a failed refresh keeps them and only toasts; with none, the empty
        // state explains the failure.
        if (adapter.getItemCount() > 0) {
            // The question already shown stays; only the reason is told.
            if (errorCode == 9000) {
                // 9000 is treated as no network, here and in showEmptyState.
                showToastRes(R.string.no_network_to_remind);
            } else if (!StringUtils.isEmpty(message)) {
                showToastText(message);
            }
        } else {
            showEmptyState(errorCode);
        }
    }

    /**
     * 9000 is no network, 0 an empty result, any other code a page error.
     */
    private void showEmptyState(int errorCode) {
        // Example: onActionError with code 9000 and an empty adapter shows the no-network icon,
        // while a missing parser passes 0 and gets the no-content icon.
        noDataLayout.setVisibility(View.VISIBLE);
        if (errorCode == 9000) {
            noDataIcon.setImageResource(R.drawable.icon_no_net);
        } else if (errorCode == 0) {
            noDataIcon.setImageResource(R.drawable.icon_no_content);
        } else {
            noDataIcon.setImageResource(R.drawable.icon_error);
        }
    }
}
