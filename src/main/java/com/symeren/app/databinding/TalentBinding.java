/*
 * Binds the title listener to the title view, and the observed error tip data to the error tip
 * layout; the list view is only looked up and exposed. The error tip data is held in slot 0, the
 * one slot given to the superclass. So setting it, or a change it reports, marks the binding
 * dirty, requests a rebind, and copies its text and retry listener again.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;

/**
 * Binding of R.layout.activity_talent: the list (refresh_view); the title listener goes to the
 * title (title), the error tip's text and retry listener to the error tip layout (error_tip).
 */
public class TalentBinding extends ViewDataBinding {
    public final PullToRefreshRecyclerView refreshView;
    private final CommonTitle title;
    private final CommonErrorTipLayout errorTipLayout;

    private CommonTitle.OnTitleClickListener titleListener;
    private CommonErrorTipLayout.ErrorTipData errorTip;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public TalentBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        refreshView = (PullToRefreshRecyclerView) root.findViewById(R.id.refresh_view);
        title = (CommonTitle) root.findViewById(R.id.title);
        errorTipLayout = (CommonErrorTipLayout) root.findViewById(R.id.error_tip);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitleListener(CommonTitle.OnTitleClickListener titleListener) {
        this.titleListener = titleListener;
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
        if (title != null) {
            title.setListener(titleListener);
        }
        // With no error tip data, the layout keeps its current text and listener; setting null
        // later does not clear them.
        if (errorTipLayout != null && errorTip != null) {
            // Text and listener are read from the data object on every pass, so the values it
            // holds at that moment are the ones shown.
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
