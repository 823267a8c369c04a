/*
 * Reacts to image loads for the planet screen. Only a completed load does anything: it asks the
 * fragment to show its recommend dialog. Start, failure and cancel are ignored.
 */
package com.caltetia.yaya.module.star;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** 图片加载完成后刷新星球的listener. */
class PlanetImageLoadListener implements ImageLoadingListener {
	final StarPlanetFragment fragment;

	PlanetImageLoadListener(StarPlanetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// getActivity() is null while the fragment is not attached, and then the dialog is
		// skipped.
		if (this.fragment.getActivity() != null) {
			this.fragment.showRecommendDialog();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
