/*
 * A tap on a photo in the image pager calls back() on the adapter's owning ImageShowActivity.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

import com.framework.library.photoview.PhotoShowView;

class PhotoTapListener implements PhotoShowView.PhotoTapCallback {
    final ImageShowActivity.ImagePagerAdapter owner;
    PhotoTapListener(ImageShowActivity.ImagePagerAdapter owner){
        this.owner = owner;
    }
    
    @Override
    public void onPhotoTap(View v) {
        owner.activity.back();
    }
    
}
