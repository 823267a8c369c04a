/*
 * Resizes and relabels a RoundTextView badge from a count, or forces it to a square size. Counts
 * are sized in dp and turned into pixels with the screen density. Both methods do nothing when the
 * badge is null.
 */
package app.tab.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.framework.common.view.roundview.RoundTextView;
import com.framework.common.view.roundview.RoundViewDelegate;

public class BadgeHelper {

    public static void setBadgeCount(RoundTextView badgeView, int badgeNum) {
        if (badgeView != null) {
            // The cast throws ClassCastException unless the badge's layout params are
            // RelativeLayout params.
            RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
            DisplayMetrics dm;
            dm = badgeView.getResources().getDisplayMetrics();
            RoundViewDelegate delegate = badgeView.getDelegate();
            badgeView.setVisibility(View.VISIBLE);
            // A zero or negative count shows a bare 5dp dot with no text and no stroke; at density
            // 2 that is 10x10 px.
            if (badgeNum <= 0) {
                delegate.setStrokeWidth(0);
                badgeView.setText("");
                badgeParams.width = (int) (5 * dm.density);
                badgeParams.height = (int) (5 * dm.density);
                badgeView.setLayoutParams(badgeParams);
            } else {
                // Every positive count shares an 18dp height; at density 3 that is 54 px.
                badgeParams.height = (int) (18 * dm.density);
                //数量为1,2,3这种简约展示，不做特殊处理
                if (badgeNum > 0 && badgeNum < 10) {
                    badgeParams.width = (int) (18 * dm.density);
                    badgeView.setText(badgeNum + "");
                } else if (badgeNum > 9 && badgeNum < 100) {
                    //大于9后宽度自适应并加左右内边距
                    badgeParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    // A wrapped width plus 6dp padding on each side lets two digits such as 42 fit
                    // in a pill shape.
                    badgeView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    badgeView.setText(badgeNum + "");
                } else {
                    //数量大于99时显示 99+
                    badgeParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    badgeView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    // Counts of 100 or more never show their real value, only the fixed label.
                    badgeView.setText("99+");
                }
                badgeView.setLayoutParams(badgeParams);
            }
        }
    }

    /**
     * Size is in raw pixels and is applied to both width and height; text, padding and stroke are
     * left as they were.
     */
    public static void setBadgeSize(RoundTextView badgeView, int size) {
        if (badgeView != null) {
            RelativeLayout.LayoutParams badgeParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
            badgeParams.width = size;
            badgeParams.height = size;
            badgeView.setLayoutParams(badgeParams);
        }
    }
}
