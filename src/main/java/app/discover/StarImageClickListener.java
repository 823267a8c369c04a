/*
 * Opens the full-screen image viewer on a game item's image list, starting at the stored position.
 * The holder's mContext is cast to Activity and the list to ArrayList of strings, so both must
 * really have those types.
 */
package app.discover;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.module.common.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

class StarImageClickListener implements View.OnClickListener {
    final StarGameDetailAdapter.StarGameViewHolder holder;
    final List images;
    final int position;

    StarImageClickListener(StarGameDetailAdapter.StarGameViewHolder holder, List images, int i) {
        this.holder = holder;
        this.images = images;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ImageShowActivity.startWithSave((Activity) holder.mContext, (ArrayList<String>) this.images, this.position, true);
    }
}
