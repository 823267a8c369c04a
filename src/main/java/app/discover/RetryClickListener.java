/*
 * Handles a tap on the no-network placeholder. When a listener is set and the network is
 * available, it removes the placeholder row first and then asks the listener to reload.
 */
package app.discover;

import android.view.View;

import app.image.AppUtils;

class RetryClickListener implements View.OnClickListener {

    final StarDynamicDetailAdapter adapter;

    RetryClickListener(StarDynamicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener && AppUtils.checkNetworkAvailable()) {
            adapter.removePlaceholder();
            adapter.listener.onRetry();
        }
    }
}
