/*
 * Click handler for one tag cell in StarAddHallFragment. It stores the tapped tag's type and id as
 * the adapter's selection and starts the fragment's refresh view. It then redraws the whole tag
 * list so the highlight moves to the new selection.
 */
package com.caltetia.yaya.module.star.fragment;

import android.view.View;

import com.caltetia.yaya.common.bean.StarTag;

/**
 * <p><b>StarAddHallFragment - Tag Item Click Listener</b></p>
 */
class StarAddHallTagClickListener implements View.OnClickListener {

    final StarAddHallFragment.StarTagAdapter adapter;
    final StarTag tag;

    StarAddHallTagClickListener(StarAddHallFragment.StarTagAdapter adapter, StarTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedTagType = tag.tagType;
        adapter.selectedTagId = tag.id;
        adapter.fragment.refreshView.setRefreshing();

        adapter.notifyDataSetChanged();
    }

}
