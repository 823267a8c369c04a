/*
 * Shows a star's ranking history as one page per month. initData requests the list of months, and
 * onActionResult then builds, through showMonthTabs, a radio button and a HistoryRankFragment for
 * each month. Each button's id equals its page index, so onCheckedChanged can map a checked id
 * straight to a page. Checking a tab slides the indicator image to i × width dp, switches the
 * pager and scrolls the tab strip; an empty, null or failed month list shows the no-data view
 * instead. A reward-button change event removes the given star from the fragment on the current
 * page.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IFragmentPagerAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.YearMonthList.YearMonth;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.star.fragment.HistoryRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史明星排行榜
 */
public class HistoryRankActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, ServiceListener, ChangeActions {

    /**
     * starId travels in the starId extra; setContentView reads it back with 0 as the default and
     * passes it to every month fragment.
     */
    public static void start(Context context, long starId) {
        Intent intent = new Intent(context, HistoryRankActivity.class);
        intent.putExtra("starId", starId);
        context.startActivity(intent);
    }

    private HorizontalScrollView scrollView;
    // indicator切换效果
    private ImageView indicatorImage;// ImageView的实例
    /**
     * The indicator's current x position in px, used as the start point of the next slide.
     */
    private float indicatorOffset; // 动画图片偏移量
    RadioGroup radioGroup;
    /**
     * Holds fragmentIds[i] == i, filled by showMonthTabs; it stays null until the month list
     * arrives.
     */
    private int[] fragmentIds;
    /**
     * Overwritten with the month count by showMonthTabs.
     */
    private int pageCount = 8;
    /**
     * Tab width in dp; the button widths and the indicator positions are both multiples of it.
     */
    private float width = 100.0f;// 每份的宽度
    private ViewPager viewPager;
    IFragmentPagerAdapter pagerAdapter;
    /**
     * 总的layout
     */
    private LinearLayout rootLayout;
    /**
     * 加载中View
     */
    private View loadingView;

    private View noDataLayout;
    private long starId = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_history_rank);

        Intent intent = getIntent();
        if (intent != null) {
            starId = intent.getLongExtra("starId", 0);
        }

        // Paired with removeEventListener in onDestroy.
        app.getSessionManager().addEventListener(this);
    }

    @Override
    public void initViews() {
        Button leftButton = (Button) findViewById(R.id.left_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText(getString(R.string.history_rank_list));

        TextView rightTxt = (TextView) findViewById(R.id.right_txt);
        rightTxt.setVisibility(View.GONE);
        scrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        indicatorImage = (ImageView) findViewById(R.id.img1);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        noDataLayout = findViewById(R.id.no_data_layout);
        loadingView = findViewById(R.id.loading);
        rootLayout = (LinearLayout) findViewById(R.id.root);
    }

    @Override
    public void initData() {
        // 获取活动排行榜月份
        app.getConfigManager().getStarHomeService().getMonthInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeEventListener(this);
    }

    /**
     * Precondition: list is non-empty, which onActionResult checks, because the first button is
     * checked by index 0. Each button and its fragment share index j, and the fragment's arguments
     * carry year, month and starId.
     */
    private void showMonthTabs(List<YearMonth> list) {
        noDataLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);

        pageCount = list.size();
        // 每个tab的id
        fragmentIds = new int[pageCount];
        List<BaseFragment> fragmens = new ArrayList();
        for (int j = 0; j < pageCount; j++) {
            fragmentIds[j] = j;
            final YearMonth yearMonth = list.get(j);
            RadioButton radioButton = (RadioButton) View.inflate(instance, R.layout.history_rank_radio_button, null);
            // View ids 0..n-1 match page positions, which is what onCheckedChanged relies on.
            radioButton.setId(fragmentIds[j]);
            radioButton.setTextColor(getResources().getColorStateList(R.color.pick_tab_textcolor_selector));
            radioButton.setText(yearMonth.getDisplayText());
            radioButton.setWidth(DisplayUtils.dip2px(instance, width));
            radioGroup.addView(radioButton);
            HistoryRankFragment fragment = new HistoryRankFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("year", yearMonth.year);
            bundle.putInt("month", yearMonth.month);
            bundle.putLong("starId", starId);
            fragment.setArguments(bundle);
            fragmens.add(fragment);
        }
        pagerAdapter = new IFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmens);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every month page alive, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragmens.size());
        // The listener is attached before the first button is checked, so checking it below
        // already runs onCheckedChanged with a 0-to-0 slide to page 0.
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new HistoryRankPageChangeListener(this));

        // 设置第一个为默认选中
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        viewPager.setCurrentItem(0);

        // The first fragment is told to load explicitly below; other pages are not loaded here.
        indicatorOffset = computeIndicatorOffset(radioGroup);
        if (pagerAdapter != null) {
            BaseFragment fragment = pagerAdapter.getFragment(0);
            if (fragment != null && (fragment instanceof HistoryRankFragment)) {
                HistoryRankFragment rankFragment = (HistoryRankFragment) fragment;
                rankFragment.loadData();
            }
        }
    }

    private void showEmptyState() {
        noDataLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (UrlUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.no_data_layout:
                // Only hides the no-data view; it starts no reload.
                noDataLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        TranslateAnimation animation = null;
        AnimationSet set = new AnimationSet(true);
        // 找出切换到哪一页了
        for (int i = 0; i < pageCount; i++) {
            System.out.println("checkedId:" + checkedId + "--iDs[i]:" + fragmentIds[i] + "PagerCount:" + pageCount);
            if (checkedId == fragmentIds[i]) {
                float nextOffset = DisplayUtils.dip2px(instance, i * width);
                animation = new TranslateAnimation(indicatorOffset, nextOffset, 0, 0);
                // 执行位移动画
                set.addAnimation(animation);
                set.setFillAfter(true);
                set.setDuration(300);
                indicatorImage.startAnimation(set);// 指示器滚动
                viewPager.setCurrentItem(i);
            }
        }
        indicatorOffset = computeIndicatorOffset(radioGroup);
        scrollView.smoothScrollTo((int) indicatorOffset - (int) getResources().getDimension(R.dimen.rdo2), 0);
    }

    /**
     * Returns i × width dp for the checked child at index i, or 0 if no child is checked. It
     * indexes fragmentIds by child position, so fragmentIds must have at least as many entries as
     * the group has children.
     */
    private float computeIndicatorOffset(RadioGroup radioGroup) {
        float offset = 0;
        for (int i = 0, iSize = radioGroup.getChildCount(); i < iSize; i++) {
            if (radioGroup.getChildAt(i).getId() == fragmentIds[i]) {
                RadioButton checkedRadioButton = (RadioButton) radioGroup.getChildAt(i);
                if (checkedRadioButton.isChecked()) {
                    offset = DisplayUtils.dip2px(instance, i * width);
                }
            }
        }
        return offset;
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object actionObj) {
    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object actionObj, Object result) {
        if (isFinishing()) {
            return;
        }

        switch (actionTypes) {
            case TYPE_GET_MONTH_INFO:
                // A null or empty list falls back to the empty state, as any error does in
                // onActionError.
                if (result != null) {
                    List<YearMonth> list = (List) result;
                    if (list != null && list.size() > 0) {
                        showMonthTabs(list);
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int errorCode, String errorString, Object actionObj) {
        if (isFinishing()) {
            return;
        }
        switch (actionTypes) {
            case TYPE_GET_MONTH_INFO:
                showEmptyState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionChanged(String tag, Object params, Object result) {
        if (isFinishing()) {
            return;
        }

        // Removes the star, whose id arrives as a Long, only from the fragment on the current
        // page; other month pages are not updated.
        if ("ACTION_REWARD_BUTTON_CHANGED".equals(tag) && params != null && params instanceof Long) {
            long id = (long) params;
            if (viewPager != null && pagerAdapter != null) {
                int currentIndex = viewPager.getCurrentItem();
                BaseFragment fragment = pagerAdapter.getFragment(currentIndex);
                if (fragment != null && (fragment instanceof HistoryRankFragment)) {
                    HistoryRankFragment rankFragment = (HistoryRankFragment) fragment;
                    rankFragment.removeStar(id);
                }
            }
        }
    }
}
