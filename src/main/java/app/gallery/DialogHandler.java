/*
 * Handles message 8001 from DirLoaderThread on the Looper of the thread that built the dialog. It
 * resets the title, hides Done and fills the folder list; the cast relies on the sender passing an
 * ArrayList of ImageDir.
 */
package app.gallery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class DialogHandler extends Handler {
  final GalleryDialog dialog;

  DialogHandler(GalleryDialog dialog){
    super();
    this.dialog = dialog;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 8001: // 目录加载完成
        dialog.titleText.setText("选择照片");
        dialog.rightText.setVisibility(View.GONE);
        dialog.showDirs((ArrayList<ImageDir>) msg.obj);
        break;
    }
  }
}
