/*
 * Turns a binding layout into its generated binding for the data binding runtime. getLayoutId maps
 * a root view's tag string to a layout id, and getDataBinder builds the binding class for that id
 * with the given component and view. An unknown tag or id ends as 0 or null. Two layout ids share
 * one binding class, and only two layouts can be found from their tag. The remaining methods
 * return null because no layout needs them.
 */
package android.databinding;

import android.view.View;

import com.symeren.app.R;
import com.symeren.app.databinding.ActivityReqFanleaderBinding;
import com.symeren.app.databinding.StarPageBinding;
import com.symeren.app.databinding.ActivityFanAreaBinding;
import com.symeren.app.databinding.StationDescriptionEditBinding;
import com.symeren.app.databinding.StationDetailBinding;
import com.symeren.app.databinding.TalentBinding;
import com.symeren.app.databinding.TalentTopBinding;
import com.symeren.app.databinding.VideoPlayerBinding;

/**
 * Maps the app's binding layouts to their bindings, for DataBindingUtil. A layout that
 * DataBindingUtil.bind(View) binds names itself in its root view's tag, "layout/NAME_0".
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 14;

    /**
     * Each branch compares layoutId with one R.layout constant and constructs the matching binding
     * on the given view, so a layout added to the app needs its own branch here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_req_fanleader) {
            return new ActivityReqFanleaderBinding(component, view);
        } else if (layoutId == R.layout.fragment_star_page) {
            return new StarPageBinding(component, view);
        } else if (layoutId == R.layout.activity_talent) {
            return new TalentBinding(component, view);
        } else if (layoutId == R.layout.activity_talent_top || layoutId == R.layout.fragment_talent_top) {
            return new TalentTopBinding(component, view);
        } else if (layoutId == R.layout.activity_station_detail) {
            return new StationDetailBinding(component, view);
        } else if (layoutId == R.layout.activity_station_description_edit) {
            return new StationDescriptionEditBinding(component, view);
        } else if (layoutId == R.layout.activity_fan_area) {
            return new ActivityFanAreaBinding(component, view);
        } else if (layoutId == R.layout.videoplayer) {
            return new VideoPlayerBinding(component, view);
        }
        // An id that matches no branch gives null, and that includes the 0 that getLayoutId
        // returns for an unknown tag.
        return null;
    }

    // No binding layout has a merge root, so none is bound from several views.
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * The whole tag is compared, so "layout/videoplayer_0" yields R.layout.videoplayer, while any
     * other tag, or null, yields 0. Only fragment_star_page and videoplayer resolve from a tag;
     * the other layouts are bound only when their id reaches getDataBinder directly.
     */
    int getLayoutId(String tag) {
        if ("layout/fragment_star_page_0".equals(tag)) {
            return R.layout.fragment_star_page;
        } else if ("layout/videoplayer_0".equals(tag)) {
            return R.layout.videoplayer;
        }
        return 0;
    }

    // The bindings take their variables through setters only; no BR ids are named.
    String convertBrIdToString(int id) {
        return null;
    }
}
