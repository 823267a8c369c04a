package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表项左滑：滑动结束时告诉监听者是哪一项，列表项随后复原
 */
public class AdapterWrapper {

    /**
     * 列表项被左滑
     */
    public interface ItemListener {
        void onItemSwiped(int position);
    }

    private ItemListener itemListener;
    private RecyclerView.Adapter adapter;

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public RecyclerView.Adapter wrap(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachTo(RecyclerView recyclerView) {
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);
    }

    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        SwipeCallback() {
            super(0, ItemTouchHelper.LEFT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            if (itemListener != null && position != RecyclerView.NO_POSITION) {
                itemListener.onItemSwiped(position);
            }
            if (adapter != null && position != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
