/*
 * Holds one screen's views, looked up by id, and pushes the current values of three observables
 * and two listeners into them. Every setter, and every change to an observed value, marks the
 * binding dirty and asks the library for a rebind. executeBindings then clears the flag and
 * reapplies all values in one pass, so several changes made before it runs cost a single pass. The
 * observables sit in local slots 0 to 2, which must stay below the count of 3 given to the
 * superclass.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.symeren.app.R;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;
import com.caltetia.yaya.module.common.view.CommonOrderDynamicTitle;

/**
 * Binding of R.layout.activity_fan_area: the list (refresh_view), the title bar (title_bar) and the
 * title image (title_image). Loading shows the progress layout (loading_view); the error code, the
 * empty state and the retry listener go to the error tip layout (error_tip). The title click
 * listener takes the post and back images (iv_post, iv_back); the post click listener is kept.
 */
public class ActivityFanAreaBinding extends ViewDataBinding {
    public final PullToRefreshRecyclerView refreshView;
    public final CommonOrderDynamicTitle titleBar;
    public final ImageView titleImage;
    private final View postImage;
    private final View backImage;
    private final ProgressLayout loadingView;
    private final CommonErrorTipLayout errorTipLayout;

    /**
     * Observed values in slots 0 (loading), 1 (errorCode) and 2 (empty); while one is null,
     * executeBindings leaves its view as it is.
     */
    private ObservableBoolean loading;
    private View.OnClickListener titleClickListener;
    private View.OnClickListener postClickListener;
    private ErrorTipHolder.OnRetryListener itemListener;
    private ObservableInt errorCode;
    private ObservableBoolean empty;
    /**
     * Set by invalidateAll and onFieldChange, cleared when executeBindings starts;
     * hasPendingBindings reports it.
     */
    private boolean dirty;

    public ActivityFanAreaBinding(DataBindingComponent component, View root) {
        super(component, root, 3);
        refreshView = (PullToRefreshRecyclerView) root.findViewById(R.id.refresh_view);
        titleBar = (CommonOrderDynamicTitle) root.findViewById(R.id.title_bar);
        titleImage = (ImageView) root.findViewById(R.id.title_image);
        postImage = root.findViewById(R.id.iv_post);
        backImage = root.findViewById(R.id.iv_back);
        loadingView = (ProgressLayout) root.findViewById(R.id.loading_view);
        errorTipLayout = (CommonErrorTipLayout) root.findViewById(R.id.error_tip);
        // Stores this binding on the root view, so it can later be found from that view.
        setRootTag(root);
        // Schedules a first pass, so the views get the initial state (every variable null) without
        // waiting for a setter.
        invalidateAll();
    }

    public void setLoading(ObservableBoolean loading) {
        // Drops the listener on the observable previously in slot 0 and listens on the new one;
        // passing null only drops it.
        updateRegistration(0, loading);
        this.loading = loading;
        invalidateAll();
    }

    public void setErrorCode(ObservableInt errorCode) {
        updateRegistration(1, errorCode);
        this.errorCode = errorCode;
        invalidateAll();
    }

    public void setEmpty(ObservableBoolean empty) {
        updateRegistration(2, empty);
        this.empty = empty;
        invalidateAll();
    }

    public void setTitleClickListener(View.OnClickListener titleClickListener) {
        // Listeners are plain fields and are not observed; a new one reaches the views only
        // through the rebind that this invalidateAll requests.
        this.titleClickListener = titleClickListener;
        invalidateAll();
    }

    public void setPostClickListener(View.OnClickListener postClickListener) {
        this.postClickListener = postClickListener;
        invalidateAll();
    }

    public void setItemListener(ErrorTipHolder.OnRetryListener itemListener) {
        this.itemListener = itemListener;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any slot reapplies everything, so the ids are not checked; returning true
        // lets the library schedule the rebind.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so an observable that changes while the views are being updated sets the
        // flag again and its change is not lost.
        dirty = false;
        // Both images get the title listener; a null listener removes their click handling.
        postImage.setOnClickListener(titleClickListener);
        backImage.setOnClickListener(titleClickListener);
        // findViewById returns null when the layout lacks an id, so each view is checked before it
        // is used.
        if (loadingView != null && loading != null) {
            loadingView.setVisible(loading.get());
        }
        if (errorTipLayout != null) {
            // Set even while null, which clears an earlier retry listener.
            errorTipLayout.setListener(itemListener);
            if (errorCode != null) {
                errorTipLayout.setCommonErrorCode(errorCode.get());
            }
            if (empty != null) {
                errorTipLayout.setNoResource(empty.get());
            }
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
