/*
 * Reduced star home screen: it inflates fragment_star_1, binds the title bar, pager and progress
 * layout, and requests the followed-star list on every resume and retry. Each request stamps
 * taskFlag with the elapsed time and passes it to the list callback as its key. applyFocusedStars
 * puts a non-empty list into the title bar, and initData shows an error tip when offline with no
 * stars.
 */
package com.caltetia.yaya.module.star;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.star.view.StarTitleBar;

import java.util.List;

public class StarFragmentNew extends BaseFragment implements ErrorTipHolder.OnRetryListener {

    public static final String STAR_LIST_KEY = "KEY_STAR_LIST";

    ErrorTipHolder errorHolder;
    protected ProgressLayout progressLayout;
    protected StarTitleBar titleBar;
    protected ViewPager pager;

    long taskFlag;
    private List<Star> focusedStars;
    private DefaultServiceListener stateCallback = new StarListNewTaskCallback(this);
    private View rootView;

    @Override
    public void setContentView() {
        // The root view is kept so initViews can bind its children from it.
        rootView = mInflater.inflate(R.layout.fragment_star_1, null);
        setContentView(rootView);
    }

    @Override
    public void initViews() {
        bindViews(rootView);

        errorHolder = new ErrorTipHolder(getActivity(), findViewById(R.id.star_error_tip));
    }

    @Override
    public void initData() {
        // One offscreen page on each side is kept up to a distance of two; the progress layout and
        // error tip start hidden.
        pager.setOffscreenPageLimit(2);
        progressLayout.hide();
        errorHolder.hide();

        app.getCacheManager().getPreferences();

        if (NetworkUtils.getInstance().isNetworkAvailable()) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            // Offline with no applied stars, the title bar is hidden and error code 9000 is shown.
            // Online, nothing is requested here, because loading starts in onResume.
            if (focusedStarCount() > 0) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
                errorHolder.showErrorCode(9000, 0);
            }
        }
    }

    private void bindViews(View view) {
        titleBar = (StarTitleBar) view.findViewById(com.prinodor.chat.ui.R.id.title_bar);
        pager = (ViewPager) view.findViewById(R.id.view_pager);

        progressLayout = (ProgressLayout) view.findViewById(R.id.progress_layout);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen reloads the list, with cached data
        // allowed.
        requestFocusedStars(true);
    }

    /**
     * 应用明星列表数据。
     * @param stars 关注的明星列表
     * @return true if success, false if failed
     */
    final boolean applyFocusedStars(List<Star> stars) {
        // Unlike StarFragment, no current star is chosen; the first star only supplies the title.
        boolean success = false;
        if (null == stars || stars.isEmpty()) {
            Logger.warn("no focused star, get focused stars task failed");
        } else {
            success = true;
            focusedStars = stars;
            titleBar.setStars(focusedStars);
            titleBar.getTitleTxt().setText(focusedStars.get(0).realName);
        }

        return success;
    }

    private void requestFocusedStars(boolean fromCache) {
        // A new stamp for each call, carried by the callback as its key.
        taskFlag = SystemClock.elapsedRealtime();

        stateCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().getFocusedStars(fromCache, stateCallback);
    }

    final int focusedStarCount() {
        return null == focusedStars ? 0 : focusedStars.size();
    }

    @Override
    public void onRetry() {
        requestFocusedStars(true);
    }
}
