/*
 * Click handler for a group header's more button; unless UrlUtils.isFastClick() returns true, it
 * passes the stored TitleItem to the adapter's listener when one is set.
 */
package app.video.list;

import android.view.View;

import com.framework.common.utils.UrlUtils;

class TitleMoreClickListener implements View.OnClickListener {
    final MultiTypeVideoAdapter adapter;
    final MultiTypeVideoAdapter.TitleItem title;

    TitleMoreClickListener(MultiTypeVideoAdapter adapter, MultiTypeVideoAdapter.TitleItem title) {
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public void onClick(android.view.View view) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onTitleClick(title);
        }
    }
}
