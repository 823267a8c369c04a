/*
 * One class serves two layouts: the constructor looks up every view that either layout may have,
 * so each view the inflated layout lacks stays null. Only the error tip data is bound, through
 * slot 0 of the single slot given to the superclass. Setting that data, or a change it reports,
 * marks the binding dirty and requests a rebind. executeBindings then copies the tip's text and
 * listener into the error tip layout when both the layout and the data exist.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PagerSlidingTabStrip;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;

/**
 * Binding of R.layout.activity_talent_top (title, tab_layout, view_pager, loading_view) and of
 * R.layout.fragment_talent_top (refresh_view), which share this class; a view that the bound layout
 * lacks is null. The error tip's text and retry listener go to the error tip layout (error_tip).
 */
public class TalentTopBinding extends ViewDataBinding {
    /**
     * Any of these public views may be null, depending on which layout was inflated, so callers
     * must check before use.
     */
    public final CommonTitle title;
    public final ViewPager viewPager;
    public final ProgressLayout loadingView;
    public final PagerSlidingTabStrip tabLayout;
    public final PullToRefreshRecyclerView refreshView;
    private final CommonErrorTipLayout errorTipLayout;

    private CommonErrorTipLayout.ErrorTipData errorTip;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public TalentTopBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        title = (CommonTitle) root.findViewById(R.id.title);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        loadingView = (ProgressLayout) root.findViewById(R.id.loading_view);
        tabLayout = (PagerSlidingTabStrip) root.findViewById(R.id.tab_layout);
        refreshView = (PullToRefreshRecyclerView) root.findViewById(R.id.refresh_view);
        errorTipLayout = (CommonErrorTipLayout) root.findViewById(R.id.error_tip);
        setRootTag(root);
        invalidateAll();
    }

    public void setErrorTip(CommonErrorTipLayout.ErrorTipData errorTip) {
        // Moves this binding's listener from the previous error tip data to the new one; null only
        // removes it.
        updateRegistration(0, errorTip);
        this.errorTip = errorTip;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a change reported during the pass sets it again and is not lost.
        dirty = false;
        // Skipped when the inflated layout has no error tip or no data is set, so neither case
        // throws.
        if (errorTipLayout != null && errorTip != null) {
            errorTipLayout.setTip(errorTip.getTip());
            errorTipLayout.setListener(errorTip.getListener());
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    // The variables are set through their setters; no BR ids are known here.
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
