/*
 * Click handler for the button that opens the full love list. It ignores taps that
 * UrlUtils.isFastClick reports as rapid repeats and otherwise asks the owning header to open the
 * list.
 */
package welfare.ui;

import android.view.View;

import com.framework.common.utils.UrlUtils;

class LoveButtonClickListener implements View.OnClickListener {
    final WelfareLoveHeader owner;

    LoveButtonClickListener(WelfareLoveHeader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        owner.openLoveList();
    }
}
