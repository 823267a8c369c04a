/*
 * Toggles one image's selection when its check icon is tapped, updating the shared map, the icon
 * and the dialog title.
 */
package app.gallery;

import android.view.View;
import android.widget.Toast;

import com.symeren.app.R;

class ImageCheckListener implements View.OnClickListener {
  final ImageAdapter adapter;
  final String path;
  final ImageAdapter.ImageViewHolder holder;

  ImageCheckListener(ImageAdapter adapter, String path,
                     ImageAdapter.ImageViewHolder holder){
    this.adapter = adapter;
    this.path = path;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Deselecting always works. Adding happens only in multi-select mode and while fewer than
    // MAX_SELECT are chosen, so with 9 already picked a toast appears instead.
    if (adapter.selectedPaths.containsKey(path)) {
      adapter.selectedPaths.remove(path);
      holder.checkIcon.setBackgroundResource(R.drawable.icon_check_no);
    } else {
      if (adapter.galleryDialog.multiSelect) {
        // 如果是多选，最多只能选MAX_SELECT个
        if (adapter.selectedPaths.size() < GalleryDialog.MAX_SELECT) {
          adapter.selectedPaths.put(path, path);
          holder.checkIcon
              .setBackgroundResource(R.drawable.icon_check_yes);
        } else {
          Toast.makeText(adapter.mContext, "一次最多只能选取"+GalleryDialog.MAX_SELECT+"张", Toast.LENGTH_LONG)
              .show();
        }
      }
    }
    // Runs after every tap, even a refused one, so the count in the title stays current.
    adapter.galleryDialog.updateTitle();
  }

}
