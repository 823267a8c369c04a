/*
 * A ViewHolder base that keeps the flat position set through PositionHolder, so that subclasses
 * can read it back.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.view.View;

public abstract class ExpandableViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements PositionHolder {

    private int flatPosition;

    public ExpandableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setFlatPosition(int position) {
        this.flatPosition = position;
    }

    @Override
    public int getFlatPosition() {
        return flatPosition;
    }

}
