/*
 * Toggles the list and the progress layout from two observed flags, held in slots 0 and 1 of the 2
 * slots passed to the superclass. Setters and observed changes mark the binding dirty and request
 * a rebind. executeBindings then reads each flag's current value and applies it. The click
 * listener only triggers a rebind.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

/**
 * Binding of R.layout.fragment_star_page (the root view's tag is "layout/fragment_star_page_0"):
 * the list (refresh_view), shown while showContent is set, and the progress layout
 * (progress_layout), shown while showProgress is set. The click listener is kept; the layout binds
 * no view that the screen uses to it.
 */
public class StarPageBinding extends ViewDataBinding {
    public final PullToRefreshRecyclerView refreshView;
    public final ProgressLayout progressLayout;

    private ObservableBoolean showContent;
    private ObservableBoolean showProgress;
    private View.OnClickListener clickListener;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public StarPageBinding(DataBindingComponent component, View root) {
        super(component, root, 2);
        refreshView = (PullToRefreshRecyclerView) root.findViewById(R.id.refresh_view);
        progressLayout = (ProgressLayout) root.findViewById(R.id.progress_layout);
        setRootTag(root);
        invalidateAll();
    }

    public void setShowContent(ObservableBoolean showContent) {
        // Moves this binding's listener from the observable previously in slot 0 to the new one;
        // null only removes it.
        updateRegistration(0, showContent);
        this.showContent = showContent;
        invalidateAll();
    }

    public void setShowProgress(ObservableBoolean showProgress) {
        updateRegistration(1, showProgress);
        this.showProgress = showProgress;
        invalidateAll();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Either flag changing leads to the same full pass, so the ids are not checked; true lets
        // the library schedule it.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a flag that flips during the pass sets it again and is not lost.
        dirty = false;
        // Skipped while showContent is unset, so the list keeps the visibility the layout gave it.
        if (refreshView != null && showContent != null) {
            // GONE rather than INVISIBLE, so a hidden list takes no room in the layout.
            refreshView.setVisibility(showContent.get() ? View.VISIBLE : View.GONE);
        }
        if (progressLayout != null && showProgress != null) {
            progressLayout.setVisible(showProgress.get());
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
