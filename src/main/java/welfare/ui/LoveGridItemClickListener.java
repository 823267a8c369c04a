/*
 * Item-click handler for the love avatar grid. Any cell opens the same full love list through the
 * owning header, whatever the position or id, unless the tap is filtered as a fast repeat.
 */
package welfare.ui;

import android.view.View;
import android.widget.AdapterView;

import com.framework.common.utils.UrlUtils;

class LoveGridItemClickListener implements AdapterView.OnItemClickListener {
    final WelfareLoveHeader owner;

    LoveGridItemClickListener(WelfareLoveHeader owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        owner.openLoveList();
    }
}
