/*
 * Runs off the UI thread to scan the external image store for JPEG, PNG, GIF and BMP files and
 * group their paths by folder. The resulting ImageDir list goes to the dialog's handler as message
 * 8001, which fills the folder list on the handler's thread.
 */
package app.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DirLoaderThread extends Thread {
  final GalleryDialog dialog;

  DirLoaderThread(GalleryDialog dialog){ 
    super();
    this.dialog = dialog;
  }

  @Override
  public void run() {
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver mContentResolver = dialog.mContext
        .getContentResolver();

    // A null projection returns all columns, of which only DATA is read. A null sort order leaves
    // the row order to the provider.
    Cursor cursor = mContentResolver.query(mImageUri, null,
        MediaStore.Images.Media.MIME_TYPE + "=? OR "
            + MediaStore.Images.Media.MIME_TYPE + "=? OR "
            + MediaStore.Images.Media.MIME_TYPE + "=? OR "
            + MediaStore.Images.Media.MIME_TYPE + "=?",
        new String[] { "image/jpeg", "image/png", "image/gif",
            "image/x-ms-bmp" }, null);

    Map<String, List<String>> mGruopMap = new HashMap<String, List<String>>();

    if (cursor != null) {
      while (cursor.moveToNext()) {
        final String path = cursor
            .getString(cursor
                .getColumnIndex(MediaStore.Images.Media.DATA));

        // 获取该图片的父目录名
        final String dirPath = new File(path).getParentFile().getName();

        // 利用一个HashMap来分类
        if (!mGruopMap.containsKey(dirPath)) {
          List<String> chileList = new ArrayList<String>();
          chileList.add(path);
          mGruopMap.put(dirPath, chileList);
        } else {
          mGruopMap.get(dirPath).add(path);
        }
      }
      cursor.close();
    }

    ArrayList<ImageDir> GDIRS = new ArrayList<ImageDir>();
    for (Map.Entry<String, List<String>> e : mGruopMap.entrySet()) {
      ImageDir imgDir = new ImageDir();
      String key = e.getKey();
      List<String> value = e.getValue();
      imgDir.dirPath = key;
      // Reverses the cursor order so the last row seen becomes the cover. Every group starts with
      // one path, so get(0) always has an element.
      Collections.reverse(value);
      imgDir.paths.addAll(value);
      imgDir.count = value.size();
      imgDir.path = value.get(0);
      GDIRS.add(imgDir);
    }
    mGruopMap.clear();
    // The list is sent even when it is empty, for example when the cursor is null.
    dialog.mHandler.obtainMessage(8001, GDIRS)
        .sendToTarget();
  }
}
