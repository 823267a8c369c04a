/*
 * Shows one star's stroke list in a pull-to-refresh RecyclerView and loads its pages through a
 * StrokeService, passing a StarStrokeListener that is bound to this activity. initViews looks up
 * the views and builds the adapter and decoration. initData reads the star id and name from the
 * intent and starts the refresh, so it depends on initViews having run first. Pulling down
 * requests the list from its start, and pulling up requests the page that follows the adapter's
 * last loaded row.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.star.adapter.StarStrokeAdapter;

public class StarStrokeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, CommonTitle.OnTitleClickListener, ErrorTipHolder.OnRetryListener {
    /**
     * Intent extra keys read in initData. The id is read with getLong, so the caller must store it
     * as a long.
     */
    public static final String STAR_ID_KEY = "KEY_STARID";
    public static final String STAR_NAME_KEY = "KEY_STARNAME";

    protected PullToRefreshRecyclerView refreshView;
    protected CommonTitle titleBar;
    protected StarStrokeAdapter adapter;
    protected ErrorTipHolder errorHolder;
    protected ProgressLayout progressLayout;

    private long starId;
    private StrokeService strokeService = new StrokeService();
    /**
     * Created together with the activity and handed to every request that loadStrokes makes.
     */
    private StrokeListener strokeListener = new StarStrokeListener(this);

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_star_stroke);
    }

    @Override
    public void initViews() {
        // Must run first, because refreshView, titleBar and progressLayout are all assigned there
        // and are used on the lines below.
        initView();

        titleBar.setListener(this);

        // Replaces the PULL_FROM_START mode that initView set, so that pulling up can also trigger
        // loadStrokes(false).
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        RecyclerView recyclerView = refreshView.getRefreshableView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new StarStrokeAdapter(this);
        recyclerView.setAdapter(adapter);

        StrokeDecoration strokeDecoration = new StrokeDecoration(this);
        recyclerView.addItemDecoration(strokeDecoration);

        errorHolder = new ErrorTipHolder(this, findViewById(R.id.error_item));
        errorHolder.hide();
        errorHolder.setRetryListener(this);

        progressLayout.hide();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
       if(intent != null){
           Bundle bundle = intent.getExtras();
           if(bundle != null){
               // Bundle.getLong returns 0 when the key is absent, so a missing id becomes star 0.
               // When the extras bundle is null, the title is left unset.
               starId = bundle.getLong(STAR_ID_KEY);
               String name = bundle.getString(STAR_NAME_KEY);

               Logger.d("star name [%s]", name);

               titleBar.setTitle(name + getResources().getString(R.string.de_stroke));
           }
       }

        // Puts the list into its refreshing state right after the title is set. The first load
        // goes through the refresh listener that initView registered.
        refreshView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        refreshView.setOnRefreshListener(this);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        progressLayout = (ProgressLayout)findViewById(R.id.progress_layout);

        // The title bar's id comes from another package's R class, not from the app's own
        // resources.
        titleBar = (CommonTitle)findViewById(com.prinodor.chat.ui.R.id.title_bar);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    private void loadStrokes(boolean isPullDown){
        // A pull-down sends offset 0 to restart from the top. A pull-up sends
        // adapter.getLastIndex() so the server continues after the rows already shown. Both use
        // the adapter's page size, and the reply goes to strokeListener.
        strokeService.requestStrokes(new Star(starId), isPullDown, isPullDown ? 0L : adapter.getLastIndex(), adapter.getPageSize(), strokeListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadStrokes(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadStrokes(false);
    }

    @Override
    public void onRetry() {

    }
}
