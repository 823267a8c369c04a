/*
 * Click handler for a StarPlazaFragment tag cell. It stores the tag's type and id as TagAdapter's
 * selection, starts the list refresh, and redraws the tags so the highlight moves.
 */
package com.caltetia.yaya.module.star.fragment;

import android.view.View;

import com.caltetia.yaya.common.bean.StarTag;

/**
 * <p><b>StarPlazaFragment - Tag Item Click Listener</b></p>
 */
class StarTagClickListener implements View.OnClickListener {

    final StarPlazaFragment.TagAdapter adapter;
    final StarTag tag;

    StarTagClickListener(StarPlazaFragment.TagAdapter adapter, StarTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // The selection is written before setRefreshing because loadStars reads it from
        // tagAdapter.
        adapter.selectedTagType = tag.tagType;
        adapter.selectedTagId = tag.id;
        adapter.fragment.recyclerView.setRefreshing();

        adapter.notifyDataSetChanged();
    }

}
