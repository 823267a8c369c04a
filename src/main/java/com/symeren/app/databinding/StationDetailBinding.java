/*
 * Looks up the list, logo and title views and binds only the title listener to the title view. The
 * station is observed in slot 0, the single slot given to the superclass. Changes to the station
 * therefore mark the binding dirty and request a rebind, though no view reads the station here.
 * The click listener likewise only triggers a rebind.
 */
package com.symeren.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

/**
 * Binding of R.layout.activity_station_detail: the dynamic list (dynamic_list) and the logo (logo);
 * the title listener goes to the title (title). The station (observed) and the click listener are
 * kept; the layout binds no view that the screen uses to them.
 */
public class StationDetailBinding extends ViewDataBinding {
    public final PullToRefreshRecyclerView dynamicList;
    public final ImageView logo;
    private final CommonTitle title;

    private CommonTitle.OnTitleActionListener titleListener;
    private Station station;
    private View.OnClickListener clickListener;
    /**
     * True from any setter or observed change until executeBindings next starts.
     */
    private boolean dirty;

    public StationDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        dynamicList = (PullToRefreshRecyclerView) root.findViewById(R.id.dynamic_list);
        logo = (ImageView) root.findViewById(R.id.logo);
        title = (CommonTitle) root.findViewById(R.id.title);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitleListener(CommonTitle.OnTitleActionListener titleListener) {
        // Not observed; the new listener reaches the title view only through the rebind requested
        // below.
        this.titleListener = titleListener;
        invalidateAll();
    }

    public void setStation(Station station) {
        // Registering the station requires Station to be observable; its changes rebind like any
        // other slot.
        updateRegistration(0, station);
        this.station = station;
        invalidateAll();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a station change during the pass sets it again and is not lost.
        dirty = false;
        // title is null when the layout lacks the id; a null listener clears an earlier one.
        if (title != null) {
            title.setListener(titleListener);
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
