/*
 * onAttach captures the context, the host activity and the AppManager. onCreateView stores the
 * inflater and container for the subclass hooks and returns whatever view those hooks installed. A
 * latch fires onLazyLoad once per view when the view exists and setUserVisibleHint reports the
 * page visible, and onDestroyView re-arms it. The class also owns a loading dialog that is
 * dismissed in onDestroy, a map of named boolean flags, and toast and list-padding helpers.
 */
package com.caltetia.yaya.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.framework.common.base.IBaseFragment;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.LoadingDialog;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.view.CustomToast;

import app.AppManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类: builds its view as the activity base does (setContentView, then initViews, then
 * initData, in onCreateView), and holds the app's managers and the host activity.
 */
public abstract class BaseFragment extends IBaseFragment implements View.OnClickListener {

    public AppManager app;

    // 宿主Activity, set in onAttach
    public FragmentActivity activity;
    public Context context;

    /**
     * Set only in onCreateView; setContentView(int) reads it, so calling that earlier throws
     * NullPointerException.
     */
    protected LayoutInflater mInflater;
    protected LoadingDialog loadingDialog;
    private ViewGroup container;
    private View contentView;
    // onLazyLoad has run for the current view
    private boolean lazyLoaded;

    // 列表加载状态
    protected long startIndex;
    protected boolean isRefresh;
    protected boolean pendingRefresh;
    protected boolean requesting;
    protected boolean isRequested;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.app = AppManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills app if it is still null here, so subclasses can rely on it from onCreate onward.
        if (null == app) {
            app = AppManager.getInstance();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout is set in setContentView(), which calls setContentView(int); views are looked up
     * in initViews, and data is loaded in initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        this.container = container;
        // Order matters: initViews looks views up through findViewById, which returns null until a
        // setContentView variant has set contentView.
        setContentView();
        initViews();
        initData();
        // Covers a page already marked visible before its view existed, since setUserVisibleHint
        // then had no view to load into.
        lazyLoadIfVisible();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page never resets the latch, so onLazyLoad runs once per view, not once per
        // showing.
        lazyLoadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and the latch makes the next onCreateView load again, for example when
        // a ViewPager destroys an off-screen page and later rebuilds it.
        contentView = null;
        lazyLoaded = false;
    }

    /**
     * Runs onLazyLoad once per view, as soon as the view exists and the page is shown to the user.
     */
    private void lazyLoadIfVisible() {
        if (!lazyLoaded && contentView != null && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Loads the page's data the first time it is shown (pages of a ViewPager).
     */
    public void onLazyLoad() {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so it does not stay on screen after the fragment is gone.
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void setContentView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void setContentView(int layoutResId) {
        // attachToRoot is false: the container only supplies layout params, and the
        // FragmentManager adds the returned view itself.
        contentView = mInflater.inflate(layoutResId, container, false);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Looks the id up in this fragment's content view; null before setContentView.
     */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A page container shows or hides this page (tabs, pagers).
     */
    public void show() {
    }

    public void hide() {
    }

    /**
     * The pager made this page the current one.
     */
    public void onSelected() {
    }

    /**
     * The page comes back to the front while it is the current one.
     */
    public void onPageResume() {
    }

    /**
     * 获取登录用户信息
     */
    public LoginUser getLoginUser() {
        // Goes to the singleton rather than the app field, so it works even before onAttach has
        // run.
        return AppManager.getInstance().getCacheManager().getLoginUser();
    }

    public void showLoadingDialog() {
        // A dialog needs an activity window, so nothing is shown while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // One dialog is created on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage("");
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 列表顶部、底部留出标题栏和底部栏的高度，内容可滚到它们下面；enabled 为 false 时去掉这段留白
     */
    public void setListPadding(boolean enabled, RecyclerView list, int top, int bottom) {
        if (list == null) {
            return;
        }
        // For example, enabled with top 48 and bottom 56 gives paddings of 48 and 56 and no
        // clipping; disabled gives 0 and 0 with clipping back on. Left and right paddings are
        // kept.
        list.setClipToPadding(!enabled);
        list.setPadding(list.getPaddingLeft(), enabled ? top : 0, list.getPaddingRight(), enabled ? bottom : 0);
    }

    // 按名字记的状态（如某个请求是否进行中），同 BaseActivity.putFlag/getFlag
    private final Map<String, Boolean> stateFlags = new HashMap<String, Boolean>();

    public void putFlag(String flag, boolean state) {
        stateFlags.put(flag, state);
    }

    public boolean getFlag(String flag) {
        // A flag that was never set reads as false, the same as one set to false.
        Boolean state = stateFlags.get(flag);
        return state != null && state;
    }

    public int getColor(int colorResId) {
        // Resources.getColor(int) ignores the theme; getResources throws IllegalStateException
        // when the fragment is not attached.
        return getResources().getColor(colorResId);
    }

    public void showToastRes(int resId) {
        // getString also needs an attached fragment, hence the activity check.
        if (getActivity() != null) {
            showToastText(getString(resId));
        }
    }

    /**
     * 显示文本提示，文本为空时不显示
     */
    public void showToastText(String text) {
        if (!StringUtils.isEmpty(text) && getActivity() != null) {
            // Shown through CustomToast with the application context and a duration argument of
            // 1000.
            CustomToast.makeText(getActivity().getApplicationContext(), text, 1000).show();
        }
    }
}
