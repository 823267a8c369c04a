/*
 * Click listener for a whole grid cell; its onClick body is empty, so such taps change nothing.
 */
package app.gallery;

import android.view.View;

class ImageClickListener implements View.OnClickListener{
  final ImageAdapter adapter;

  ImageClickListener(ImageAdapter adapter){ this.adapter = adapter; }

  @Override
  public void onClick(View v) {
  }
}
