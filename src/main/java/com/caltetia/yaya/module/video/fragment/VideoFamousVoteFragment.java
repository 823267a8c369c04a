/*
 * Shows a voting list of famous people for the video the hosting activity supplies, and handles
 * voting, reward pages and profile pages. Requests go to the video service with this fragment as
 * the callback: onAction runs when a request starts, and onActionResult or onActionError runs when
 * it ends, feeding the adapter. Login and session-change events, registered only while the view
 * exists, trigger a reload of the list without the loading dialog. Close taps are passed up
 * through OnCloseListener.
 */
package com.caltetia.yaya.module.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.CommentPage;
import com.caltetia.yaya.common.bean.FamousInfo;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.FamousListParser;
import com.caltetia.yaya.common.bean.parser.VoteResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import app.video.list.VoteAdapter;
import callbacks.VideoProvider;
import app.image.AppUtils;

public class VideoFamousVoteFragment extends BaseFragment implements ServiceListener, ChangeActions, LoginUserListener, VoteAdapter.VoteListener {
    private RecyclerView recyclerView;
    private VoteAdapter famousAdapter;

    //当前正在播放的视频
    private Video video;

    private ProgressBar progressBar;
    private View noDataLayout;

    /**
     * Notified when the close button is tapped; it may be null, in which case the tap does
     * nothing.
     */
    private OnCloseListener closeListener;
    public interface OnCloseListener{
        void onClose();
    }

    /**
     * Creates the fragment with its close listener attached; the list is fetched later, when
     * initData runs.
     */
    public static VideoFamousVoteFragment newInstance(OnCloseListener closeListener){
        VideoFamousVoteFragment fragment = new VideoFamousVoteFragment();
        fragment.setCloseListener(closeListener);
        return fragment;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_video_vote_layout);
    }

    @Override
    public void initViews() {
        TextView centerTitleText = (TextView) findViewById(R.id.center_title_txt);
        centerTitleText.setText(R.string.vote_title);
        View closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is kept in a field because list results, vote updates and the empty-state
        // check all go through it.
        recyclerView.setAdapter(famousAdapter = new VoteAdapter(getActivity(),this));
        noDataLayout = findViewById(R.id.no_data_layout);
        // Tapping the empty-state layout retries the list request through onClick.
        noDataLayout.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void initData() {
      requestFamousList(true);
    }
    private void requestFamousList(boolean isShowProgress){
        // The video is read from the hosting activity on every request; if the activity is not a
        // VideoProvider, the stored video stays unchanged, and if it returns null, nothing is
        // requested.
        if (getActivity() instanceof VideoProvider) {
            video = ((VideoProvider) getActivity()).getVideo();
            if(video != null){
                // isShowProgress goes to the service; for the list request, onAction later reads a
                // Boolean parameter to decide whether the loading dialog appears.
                app.getConfigManager().getVideoService().loadFamousList(video.id, VideoFamousVoteFragment.this, isShowProgress);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Listeners are added here and removed in onDestroyView, so login and change events only
        // arrive while the views they update exist.
        app.getSessionManager().addLoginListener(this);
        app.getSessionManager().addEventListener(this);
        return view;
    }
    @Override
    public void onDestroyView() {
        app.getSessionManager().removeLoginListener(this);
        app.getSessionManager().removeEventListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
          case R.id.no_data_layout:
              initData();
              break;
          case R.id.close_btn:
              if(closeListener != null){
                  closeListener.onClose();
              }
              break;
      }
    }
    @Override
    public void onAction(ActionTypes type, Object param0) {
        // At request start, only the famous-list request can suppress the loading dialog, through
        // its Boolean parameter; every other request type shows it.
        boolean showLoadingDialog = true;
        switch (type) {
            case TYPE_VIDEO_FAMOUS_LIST:
                showLoadingDialog = (Boolean)param0;
                break;
        }
        handleListResult(showLoadingDialog);
    }

    @Override
    public void onActionResult(ActionTypes type, Object param0, Object param1) {
      // Results that arrive after the fragment has left its activity are dropped.
      if(getActivity() == null){
          return;
      }
      // For every request type, the loading dialog is dismissed and the empty-state layout is
      // hidden before the result is applied.
      onRequestStart();
      switch (type) {
          case TYPE_VIDEO_FAMOUS_LIST:
              FamousListParser parser = (FamousListParser)param1;
              famousAdapter.setData(parser);
              break;
          case TYPE_VIDEO_VOTE:
                VoteResponse voteResponse = (VoteResponse)param1;
                // param0 is the FamousInfo that onVoteClick passed to voteFamous; its fields are
                // changed in place, and the list is then redrawn.
                FamousInfo famousInfo = (FamousInfo)param0;
                //已经投票成功 显示领奖按钮 记录领奖内容
                if(voteResponse.vote.rewardId != 0){
                    showToastRes(R.string.vote_success_prize);
                    // State 2 is the state onVoteClick treats as "open the reward page at
                    // rewardUrl".
                    famousInfo.voteState = 2;
                    famousInfo.rewardId = voteResponse.vote.rewardId;
                    famousInfo.rewardUrl = voteResponse.vote.rewardUrl;
                }else{
                    showToastRes(R.string.vote_success);
                    // Without a reward, AppUtils.nextVoteState computes the new state from the
                    // current one.
                    famousInfo.voteState = AppUtils.nextVoteState(famousInfo.voteState);
                }
                // After any successful vote, the adapter is told that voting is no longer possible
                // and is then redrawn.
                famousAdapter.updateCanVote(false);
                famousAdapter.notifyDataSetChanged();
                break;
          case TYPE_FAMOUS_H5:
              if(activity != null && video != null){
                  // For the profile-page result, param0 carries the page URL and param1 carries
                  // the famous id as a Long; nothing opens if the activity or the current video is
                  // missing.
                  CommentPage famous = (CommentPage)param0;
                  long famousId = (Long)param1;
                  InteractWebActivity.startFamous(activity, famous.pageUrl, video.id, famousId);
              }
              break;
      }
    }

    @Override
    public void onActionError(ActionTypes type, int statusCode, String errString, Object param0) {
      if(getActivity() == null){
          return;
      }
      handleFailure(type);
    }

    /**
     * Called at request start: it shows the loading dialog if asked and hides any empty-state
     * layout left from an earlier failure.
     */
    private void handleListResult(boolean showLoading){
        if(showLoading){
            showLoadingDialog();
        }
        noDataLayout.setVisibility(View.GONE);
    }

    private void onRequestStart() {
      dismissLoadingDialog();
      noDataLayout.setVisibility(View.GONE);
    }

    private void handleFailure(ActionTypes type) {
      dismissLoadingDialog();
      switch (type) {
          case TYPE_VIDEO_FAMOUS_LIST:
              // A failed list request shows the empty-state layout only when the adapter has no
              // rows, so a failed reload keeps an already loaded list on screen; for other request
              // types, only the dialog is dismissed.
              if(famousAdapter.getItemCount() == 0){
                  noDataLayout.setVisibility(View.VISIBLE);
              }else{
                  noDataLayout.setVisibility(View.GONE);
              }
              break;
      }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onVoteClick(FamousInfo info) {
        // Without a network connection the tap is ignored; a logged-out user is sent to the login
        // screen with a vote prompt instead.
        if(!AppUtils.checkNetworkAvailable()){
            return;
        }
        LoginUser user =  getLoginUser();
        if(!user.isLogin){
            LoginActivity.launchWithType(getActivity(), R.string.please_login_vote);
            return;
        }
        // State 2 opens this person's reward page, state 0 sends a vote, and any other state does
        // nothing.
        switch (info.voteState) {
            case 2:
                InteractWebActivity.startFamous((Context) activity, info.rewardUrl, video.id, (long) info.famousId);
                break;
            case 0:
                app.getConfigManager().getVideoService().voteFamous(video.id, info, this);
                break;
        }
    }

    @Override
    public void onUserClick(FamousInfo info) {
        // This fragment is the callback for the request, and a TYPE_FAMOUS_H5 result in
        // onActionResult opens the page.
        app.getConfigManager().getVideoService().requestFamousH5(info.famousId, this);
    }

    @Override
    public void onLogin(LoginUser user) {
        //登陆成功，重新请求数据
        requestFamousList(false);
    }

    @Override
    public void onLogout(LoginUser user) {

    }

    @Override
    public void onActionChanged(String action, Object params1, Object params2) {
        // Only this action string triggers a reload, again without the loading dialog; all other
        // session actions are ignored.
        if("ACTION_VIDEO_FAMOUS_VOTE_CHANGED".equals(action)){
            //投票状态变化，重新拉取数据
            requestFamousList(false);
        }
    }
}
