/*
 * Registers seven observables in slots 0 to 6, matching the count of 7 passed to the superclass,
 * so a change to any of them marks the binding dirty and requests a rebind. Each setter swaps the
 * registration in its slot before storing the new value. executeBindings only copies the title
 * field into the title view. The description, flags, length, input bean and saving state trigger
 * rebinds but change no view here.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.module.station.activity.StationDescriptionEditActivity;

/**
 * Binding of R.layout.activity_station_description_edit: the title (common_title), which shows the
 * title field. The other variables are kept and observed; the layout binds no view that the screen
 * uses to them.
 */
public class StationDescriptionEditBinding extends ViewDataBinding {
    public final CommonTitle commonTitle;

    private ObservableField<View.OnClickListener> clickListener;
    private ObservableField<String> descField;
    private ObservableBoolean editable;
    private ObservableInt maxLength;
    private ObservableField<String> titleField;
    private StationDescriptionEditActivity.DescriptionInput inputBean;
    private ObservableBoolean saving;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public StationDescriptionEditBinding(DataBindingComponent component, View root) {
        // 7 is the number of observable slots; the setters use ids 0 to 6, and a new observable
        // needs the next id and a larger count.
        super(component, root, 7);
        commonTitle = (CommonTitle) root.findViewById(R.id.common_title);
        setRootTag(root);
        invalidateAll();
    }

    public void setClickListener(ObservableField<View.OnClickListener> clickListener) {
        updateRegistration(0, clickListener);
        this.clickListener = clickListener;
        invalidateAll();
    }

    public void setDescField(ObservableField<String> descField) {
        updateRegistration(1, descField);
        this.descField = descField;
        invalidateAll();
    }

    public void setEditable(ObservableBoolean editable) {
        updateRegistration(2, editable);
        this.editable = editable;
        invalidateAll();
    }

    public void setMaxLength(ObservableInt maxLength) {
        updateRegistration(3, maxLength);
        this.maxLength = maxLength;
        invalidateAll();
    }

    public void setTitleField(ObservableField<String> titleField) {
        updateRegistration(4, titleField);
        this.titleField = titleField;
        invalidateAll();
    }

    public void setInputBean(StationDescriptionEditActivity.DescriptionInput inputBean) {
        // Registering the input bean requires DescriptionInput to be observable; its changes
        // rebind like those of the fields.
        updateRegistration(5, inputBean);
        this.inputBean = inputBean;
        invalidateAll();
    }

    public void setSaving(ObservableBoolean saving) {
        updateRegistration(6, saving);
        this.saving = saving;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot leads to the same full pass, so localFieldId is ignored; true lets the library
        // schedule it.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a value that changes during the pass sets it again and is not lost.
        dirty = false;
        // A null title field, or a field holding null, leaves the current title in place rather
        // than clearing it.
        if (commonTitle != null && titleField != null && titleField.get() != null) {
            commonTitle.setTitle(titleField.get());
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Asks the library for a pass; several setters called in a row still lead to a single
        // executeBindings.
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
