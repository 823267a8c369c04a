/*
 * Lists the stars followed by the user given in the "userId" argument. The list is loaded from the
 * user service once, when the fragment is both visible and has a view. setUserVisibleHint and
 * initData both call loadIfVisible, and the needLoad flag limits it to one request per view.
 * onDestroyView resets that flag, so a rebuilt view loads again. Results and errors come back
 * through the ServiceListener callbacks, which fill the adapter, hide the progress and pick the
 * empty-state text from the error code.
 */
package com.caltetia.yaya.module.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.star.adapter.FocusStarAdapter;

import java.util.List;

/**
 * 描述：关注-关注明星
 *
 */
public class FocusStarFragment extends BasePersonFragment implements ServiceListener {

    /**
     * Stays true until the first request for the current view. It is set back to true when the
     * view is destroyed.
     */
    private boolean needLoad = true;
    /**
     * Keeps the latest visibility hint. loadIfVisible loads nothing while it is false.
     */
    private boolean isVisibleToUser;
    private FocusStarAdapter starAdapter;
    /**
     * Stays 0 when there are no arguments or no "userId" key.
     */
    private long userId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        needLoad = true;
    }

    @Override
    public void initViews() {
        super.initViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("userId", 0);
        }

        // Tapping the icon retries the request. showEmptyState makes the icon clickable only after
        // an error.
        noDataIcon.setOnClickListener(this);
        starAdapter = new FocusStarAdapter(context, 2);
        recyclerView.setAdapter(starAdapter);
    }

    @Override
    public void initData() {
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case only the flag is stored, and
        // initData starts the load later.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (getView() != null) {
                loadIfVisible();
            }
        } else {
            this.isVisibleToUser = false;
        }
    }

    private void loadIfVisible() {
        // Example: a true hint arrives before the view exists, so only isVisibleToUser is set.
        // initData then finds both flags true, clears needLoad and sends one request. A later true
        // hint sends nothing more.
        if (isVisibleToUser && needLoad) {
            needLoad = false;
            progressLayout.setVisible(true);
            requestFocusStars();
        }
    }

    private void requestFocusStars() {
        app.getConfigManager().getUserService().getUserFocusStars(userId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_icon:
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    // The empty view is hidden and the progress shown before retrying. The host
                    // activity is also asked to reload its missing data.
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisible(true);
                    notifyParentActivity();
                    requestFocusStars();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据显示的数据个数显示正常数据或空白View如下：
     * <ul type="a">
     * <li>如果显示的数据的不为0则显示正常数据</li>
     * <li>如果显示的数据为0则隐藏正常布局</li>
     * <li>根据errorCode的不同忽略点击事件</li>
     * </ul>
     *
     * @param errorCode 错误码，0表示无错误
     */
    public void showEmptyState(final int errorCode) {
        // Guards against calls made before initViews has found the views.
        if (noDataLayout == null || noDataIcon == null) {
            return;
        }

        /* 依据是否有数据重置可见状态和正常布局的可见性 */
        if (starAdapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);

            boolean clickable = true;
            // An error code of 0 means the load succeeded with no stars, so there is nothing to
            // retry and the icon is not clickable. Any other code enables a tap-to-retry.
            if (errorCode == 0) {
                clickable = false;
            }
            noDataIcon.setClickable(clickable);

            /* 根据不同的错误显示不同的提示内容 */
            if (errorCode == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (errorCode == 0) {
                noDataText.setText(getString(R.string.no_focus_star_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        }
    }

    @Override
    public void onAction(ActionTypes type, Object result) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object result, Object data) {
        // A result that arrives after the fragment has left its activity is dropped, because
        // getActivity returns null.
        Activity activity = getActivity();
        if (activity != null) {
            switch (type) {
                case TYPE_USER_FOCUS_STAR:
                    if (data != null) {
                        List starList = (List) data;
                        // An empty list leaves the adapter as it was. showEmptyState(0) then
                        // decides from the existing item count.
                        if (starList.size() > 0) {
                            starAdapter.setList(starList);
                            starAdapter.notifyDataSetChanged();
                        }
                    }
                    progressLayout.setVisible(false);
                    showEmptyState(0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errCode, String errMsg, Object result) {
        // Errors also check the activity first, then hide the progress and pass the code through,
        // so the empty view shows a retryable message.
        Activity activity = getActivity();
        if (activity != null) {
            switch (type) {
                case TYPE_USER_FOCUS_STAR:
                    progressLayout.setVisible(false);
                    showEmptyState(errCode);
                    break;
                default:
                    break;
            }
        }
    }
}
