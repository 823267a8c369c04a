/*
 * Tap handler for a dynamic's comment area in StarDynamicDetailAdapter; it forwards its bound
 * position to the adapter's listener through onItemClicked and does nothing without a listener.
 */
package app.discover;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final StarDynamicDetailAdapter adapter;
    final int position;

    MoreClickListener(StarDynamicDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClicked(position);
        }
    }
}
