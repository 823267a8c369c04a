/*
 * Closes the preview dialog it was given whenever the photo view reports a tap on the picture.
 */
package app.gallery;

import android.view.View;

import com.framework.library.photoview.PhotoShowView;

class PhotoClickListener implements PhotoShowView.PhotoTapCallback {
  final PhotoPreviewDialog dialog;

  PhotoClickListener(PhotoPreviewDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onPhotoTap(View v) { dialog.dismiss(); }
}
