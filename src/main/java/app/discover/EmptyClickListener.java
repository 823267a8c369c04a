/*
 * Click handler for the no-comment placeholder icon in StarDynamicDetailAdapter; it keeps the
 * adapter reference but does nothing when tapped.
 */
package app.discover;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final StarDynamicDetailAdapter adapter;

    EmptyClickListener(StarDynamicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
