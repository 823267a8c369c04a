/*
 * Implemented by view holders that need their flat adapter position. The expandable adapter sets
 * it on every bind.
 */
package com.caltetia.yaya.library.recyclerexpand;

/**
 * A view holder that keeps its position in the flattened list of headers, groups, children and footers.
 */
public interface PositionHolder {

    void setFlatPosition(int position);

    int getFlatPosition();
}
