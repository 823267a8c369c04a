/*
 * Supplies the TextViews that StarPublicAdapter's notice switcher alternates between, and the
 * switcher calls makeView for each of its two children.
 */
package app.star.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.symeren.app.R;

class PublicTextViewFactory implements ViewSwitcher.ViewFactory {
    final StarPublicAdapter adapter;

    PublicTextViewFactory(StarPublicAdapter starPublicAdapter) {
        adapter = starPublicAdapter;
    }

    @Override
    public View makeView() {
        // create a new TextView
        TextView t = new TextView(adapter.mContext);
        // Each view fills the switcher and shows at most two grey lines, left-aligned and
        // vertically centred, with an ellipsis when the text runs longer.
        t.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        t.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        t.setMaxLines(2);
        t.setTextColor(Color.parseColor("#666666"));
        // The size is given in raw pixels, so no further density scaling is applied.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.getDimension(R.dimen.text_size_small));
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }
}
