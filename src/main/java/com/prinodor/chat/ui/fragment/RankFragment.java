/*
 * Shows a leaderboard of at most ten entries in a pull-to-refresh list. A swipe asks the chat API
 * singleton for the board and posts a timeout message to a handler for 30 seconds later. The
 * answer arrives as a QueryAppBillboardResp event on the main thread, which stops the spinner,
 * cancels that timeout and refills the billboards list that RankAdapter was built on. Becoming
 * invisible also stops the spinner and cancels the pending timeout. EventBus registration runs
 * from onCreate to onDestroy.
 */
package com.prinodor.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.interfaces.logic.rank.Billboard;
import com.prinodor.chat.sdk.interfaces.logic.rank.QueryAppBillboardResp;
import com.prinodor.chat.ui.R;
import com.prinodor.chat.ui.adapter.RankAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RankFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * What code both posts the refresh timeout and removes it again, so both sides must use this
     * same constant.
     */
    private static final int REFRESH_TIMEOUT_MSG = 0x110;

    private String mParam1;
    private String mParam2;

    SwipeRefreshLayout refreshLayout;
    ImageView emptyView;

    /**
     * Handed to RankAdapter in initViews, then cleared and refilled in place by onBillboardResp
     * rather than reassigned.
     */
    private List<Billboard> billboards = new ArrayList<>();
    private RecyclerView recyclerView;
    private RankAdapter billboardAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set to true and never changed in this class, so the cleanup in setUserVisibleHint always
     * runs on hide.
     */
    private boolean shouldRefreshOnHide = true;

    /**
     * RankHandler is given this fragment and receives the delayed REFRESH_TIMEOUT_MSG.
     */
    private Handler mHandler = new RankHandler(this);

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RankFragment.
     */
    public static RankFragment newInstance(String param1, String param2) {
        RankFragment fragment = new RankFragment();
        // Arguments go through a Bundle so the fragment system can restore them when it recreates
        // the fragment with the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        shouldRefreshOnHide = true;
        // Paired with unregister in onDestroy, so the fragment receives billboard replies for its
        // whole created lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        refreshLayout = (SwipeRefreshLayout) v.findViewById(com.symeren.app.R.id.refresh_layout);
        recyclerView = (RecyclerView) v.findViewById(com.symeren.app.R.id.rank_list_view);
        emptyView = (ImageView) v.findViewById(com.symeren.app.R.id.iv_rank_no_item);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.live_page_indicator_selected);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads the same billboards list that onBillboardResp refills.
        billboardAdapter = new RankAdapter(getActivity(), billboards);
        recyclerView.setAdapter(billboardAdapter);
    }

    @Override
    public void onRefresh() {
        // With no API instance no query goes out, but the timeout message below is still posted.
        if (YayaChatApi.getInstance() != null) {
            YayaChatApi.getInstance().queryBillBoard();
        }

        // 30 * 1000 = 30,000 ms. Each swipe posts another message, and removeMessages clears every
        // queued one with this code.
        mHandler.sendEmptyMessageDelayed(REFRESH_TIMEOUT_MSG, 30 * 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only on a change to invisible. The null checks are needed because this hint can
        // arrive before onCreateView has set refreshLayout.
        if (shouldRefreshOnHide && !isVisibleToUser) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            if (mHandler != null) {
                mHandler.removeMessages(REFRESH_TIMEOUT_MSG);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MainThread delivery puts the view updates below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBillboardResp(QueryAppBillboardResp resp) {
        refreshLayout.setRefreshing(false);
        mHandler.removeMessages(REFRESH_TIMEOUT_MSG);
        // Cleared first, so a null or empty reply leaves the list empty and shows the empty image.
        billboards.clear();
        List<Billboard> billboardList = resp.getBillboards();
        if (billboardList != null && billboardList.size() > 0) {
            final int MAX_NUM = 10;
            // Copies at most MAX_NUM entries in order: a reply of 25 keeps indexes 0 to 9, a reply
            // of 4 keeps all 4.
            for (int i = 0; i < billboardList.size() && i < MAX_NUM; i++) {
                billboards.add(billboardList.get(i));
            }
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // A full refresh, since the list may have shrunk, grown or changed entirely.
        billboardAdapter.notifyDataSetChanged();
    }
}
