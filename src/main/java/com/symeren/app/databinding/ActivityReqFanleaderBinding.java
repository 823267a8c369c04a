/*
 * Looks up the title view and keeps three observables in slots 0 to 2, matching the count of 3
 * passed to the superclass. Calling a setter, or changing any of these observables, marks the
 * binding dirty and requests a rebind. executeBindings, however, only clears the flag and writes
 * nothing to any view, so each rebind simply returns hasPendingBindings to false.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.text.TextWatcher;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.view.CommonTitle;

/**
 * Binding of R.layout.activity_req_fanleader: the title (title_layout). The click listener, text
 * watcher and visibility are kept and observed; the layout binds no view that the screen uses to
 * them.
 */
public class ActivityReqFanleaderBinding extends ViewDataBinding {
    public final CommonTitle titleLayout;

    private ObservableField<View.OnClickListener> clickListenerField;
    private ObservableField<TextWatcher> textWatcherField;
    private ObservableInt visibilityField;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public ActivityReqFanleaderBinding(DataBindingComponent component, View root) {
        super(component, root, 3);
        titleLayout = (CommonTitle) root.findViewById(R.id.title_layout);
        // Stores this binding on the root view, so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void setClickListenerField(ObservableField<View.OnClickListener> clickListenerField) {
        // Drops the listener on the observable previously in slot 0 and registers on the new one;
        // null only drops it.
        updateRegistration(0, clickListenerField);
        this.clickListenerField = clickListenerField;
        invalidateAll();
    }

    public void setTextWatcherField(ObservableField<TextWatcher> textWatcherField) {
        updateRegistration(1, textWatcherField);
        this.textWatcherField = textWatcherField;
        invalidateAll();
    }

    public void setVisibilityField(ObservableInt visibilityField) {
        updateRegistration(2, visibilityField);
        this.visibilityField = visibilityField;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view reads these values.
        dirty = false;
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
        // false tells the caller that no variable id is accepted here.
        return false;
    }
}
