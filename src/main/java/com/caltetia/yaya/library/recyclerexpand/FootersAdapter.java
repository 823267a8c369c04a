/*
 * Base adapter that reports how many rows at the end of its list are footers. Subclasses keep this
 * count in step with getItemCount.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter that keeps footer rows after its items; pull-to-refresh views read the
 * footer count to find the last real item.
 */
public abstract class FootersAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getFootersCount();
}
