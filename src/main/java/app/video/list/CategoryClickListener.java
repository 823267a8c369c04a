/*
 * Click handler for one category view in the multi-type video list; it forwards its stored
 * VideoCategory to the adapter's listener when one is set.
 */
package app.video.list;

import android.view.View;

import com.caltetia.yaya.common.bean.VideoCategory;

import com.framework.common.utils.UrlUtils;

class CategoryClickListener implements View.OnClickListener {
    final MultiTypeVideoAdapter adapter;
    final VideoCategory category;

    CategoryClickListener(MultiTypeVideoAdapter adapter, VideoCategory category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(android.view.View view) {
        // A click for which UrlUtils.isFastClick() returns true is dropped before any callback
        // runs.
        if (UrlUtils.isFastClick()) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onCategoryClick(category);
        }
    }
}
