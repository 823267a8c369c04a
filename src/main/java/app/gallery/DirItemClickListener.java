/*
 * Opens a tapped folder. It records the folder, switches the dialog to its image-grid state, shows
 * Done and swaps the folder list for a grid of that folder's images.
 */
package app.gallery;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DirItemClickListener implements AdapterView.OnItemClickListener {
  final GalleryDialog dialog;

  DirItemClickListener(GalleryDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    final ImageDir dir = dialog.dirAdapter.getItem(position);

    // 记录当前图片所在目录
    dialog.currentDir = dir.dirPath;

    ArrayList<String> paths = dir.paths;
    if (paths != null) {
      // 进入目录图片列表状态
      dialog.state = 1;

      dialog.updateTitle();
      dialog.rightText.setVisibility(View.VISIBLE);

      // 显示目录下的图片
      dialog.showImages(paths);
      dialog.mListView.setVisibility(View.GONE);
      dialog.gridView.setVisibility(View.VISIBLE);
    }
  }

}
