/*
 * Shows a talent ranking with one tab and one page per ring. onCreate binds the layout and asks
 * TalentTopPresenter for the ring list. The result comes back through showRingList, which builds
 * the pager and tabs, or through onManVLoadFailed, which shows an error tip. Retry shows the
 * loading view and calls loadRings again. onDestroy detaches the title, the tip and the presenter
 * from this activity.
 */
package com.caltetia.yaya.module.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.symeren.app.databinding.TalentTopBinding;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;
import com.caltetia.yaya.module.community.fragment.TalentTopFragment;

import com.caltetia.yaya.module.community.presenter.TalentTopPresenter;

import java.util.List;

/**
 * Description: 达人排行页面，每个圈子一页
 */
public class TalentTopActivity extends BaseFragmentActivity implements CommonTitle.OnTitleClickListener,
        ErrorTipHolder.OnRetryListener, TalentTopPresenter.View {

    private TalentTopBinding binding;

    /**
     * Created at construction, so onRetry and the presenter callbacks can always use it.
     */
    private CommonErrorTipLayout.ErrorTipData tipLayout = new CommonErrorTipLayout.ErrorTipData();

    private TalentTopPresenter presenter;

    /**
     * 进入达人排行页面
     * @param context 非Activity的Context时以新task启动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TalentTopActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (TalentTopBinding) DataBindingUtil.setContentView(this, R.layout.activity_talent_top);
        binding.title.setListener(this);
        tipLayout.setListener(this);
        binding.setErrorTip(tipLayout);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby rings does not rebuild their fragments.
        binding.viewPager.setOffscreenPageLimit(4);

        // The presenter is given this activity as its View; loadRings answers through showRingList
        // or onManVLoadFailed.
        presenter = new TalentTopPresenter(this);
        presenter.loadRings();
    }

    @Override
    protected void onDestroy() {
        binding.title.setListener(null);
        tipLayout.setListener(null);
        // Clears the presenter's reference to this activity before it is destroyed.
        presenter.setView((TalentTopPresenter.View)null);
        super.onDestroy();
    }

    /*BaseFragmentActivity*/

    @Override
    public void setContentView() {

    }

    /**
     * The layout and views are set up in onCreate through data binding, so these base-class hooks
     * are left empty.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /*CommonTitle.OnTitleClickListener*/

    @Override
    public void onLeftClick() {
        // The left title button closes the page.
        finish();
    }

    public void onTitleLeft() {

    }

    public void onTitleCenter() {

    }

    @Override
    public void onRightClick() {

    }

    /*ErrorTipHolder.OnRetryListener*/

    @Override
    public void onRetry() {
        tipLayout.setTip(ErrorTipHolder.loadingTip());
        // The loading view is hidden again by whichever presenter callback answers.
        binding.loadingView.setVisible(true);
        presenter.loadRings();
    }

    /*TalentTopPresenter.View*/

    @Override
    public void showRingList(List<HotRing.HotRingInfo> ringList) {
        binding.loadingView.setVisible(false);
        // The tabs are made visible only after the rings arrive, and a new adapter replaces any
        // earlier one on every success.
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setAdapter(new HotRingPagerAdapter(ringList, getSupportFragmentManager()));
        // The tab strip is bound after the pager has its adapter, so the tabs can be built from
        // getPageTitle.
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    @Override
    public void onManVLoadFailed(int errno, String errmsg) {
        binding.loadingView.setVisible(false);
        // Only errno varies; the other PagedResult arguments are fixed.
        tipLayout.setTip(new PagedResult(errno, 0, false, 0));
    }

    /*Inner class*/

    private static class HotRingPagerAdapter extends FragmentPagerAdapter {

        private List<HotRing.HotRingInfo> ringList;

        public HotRingPagerAdapter(List<HotRing.HotRingInfo> ringList, FragmentManager fm) {
            super(fm);
            this.ringList = ringList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for this position exists
            // yet, so each ring's fragment is created once.
            HotRing.HotRingInfo ring = ringList.get(position);
            return TalentTopFragment.newInstance(ring);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager never asks getItem or getPageTitle for a
            // position.
            return ringList == null ? 0 : ringList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ringList.get(position).ringName;
        }
    }
}
