/*
 * Supplies per-row spacing for a RecyclerView shown by StarDynamicFragment. For each child it
 * looks up the adapter position and view type, reads spacing dimensions from the fragment's
 * resources, and writes left, right and bottom offsets into the given rect. Some view types get a
 * fixed margin. Two list-row types add a gap only where a run of same-typed rows ends, so
 * consecutive rows of one type sit close together.
 */
package com.caltetia.yaya.module.star.fragment;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;

class StarDynamicItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Supplies the Resources used for every dimension lookup during layout.
     */
    final StarDynamicFragment fragment;

    StarDynamicItemDecoration(StarDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The item count bounds the look-ahead at position + 1, since the last row has no next
        // item.
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        int nextPosition = position + 1;
        Resources res = fragment.getResources();
        // spacing depends on the item's view type and, for list rows, on the type of the next item
        switch (adapter.getItemViewType(position)) {
            case 1862270986:
                // The int casts drop any fractional pixel part of the dimension.
                int hspace = (int) res.getDimension(R.dimen.layout_h_space);
                int vspace = (int) res.getDimension(R.dimen.layout_v_space);
                rect.left = hspace;
                rect.right = hspace;
                rect.bottom = vspace;
                break;
            case 2130706435:
                vspace = (int) res.getDimension(R.dimen.layout_v_space);
                // The gap goes only under the last row of a run of this type. For example, types
                // A, A, B give the second A a bottom gap and the first A none. The final item in
                // the list gets no gap at all.
                if (nextPosition < itemCount && 2130706435 != adapter.getItemViewType(nextPosition)) {
                    rect.bottom = vspace;
                }
                break;
            case 2130706436:
                hspace = (int) res.getDimension(R.dimen.view_h_space);
                vspace = (int) res.getDimension(R.dimen.view_v_space);
                rect.left = hspace;
                rect.right = hspace;
                rect.bottom = vspace;
                break;
            case 2130706437:
                vspace = (int) res.getDimension(R.dimen.layout_v_space);
                // Inside a run of this type, each row gets a 1-pixel bottom offset that acts as a
                // thin separator. The end of a run followed by another type gets the full vertical
                // space. The very last item also gets 1.
                if (nextPosition < itemCount) {
                    if (2130706437 != adapter.getItemViewType(nextPosition)) {
                        rect.bottom = vspace;
                    } else {
                        rect.bottom = 1;
                    }
                } else {
                    rect.bottom = 1;
                }
                break;
            case 2130706438:
                rect.bottom = (int) res.getDimension(R.dimen.layout_v_space);
                break;
            default:
                break;
        }
    }
}
