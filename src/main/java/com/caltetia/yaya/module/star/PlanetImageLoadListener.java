package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.library.imageloader.core.assist.FailReason;

/** 图片加载完成后刷新星球的listener. */
class PlanetImageLoadListener implements ImageLoadCallbacks.ImageLoadingListener {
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
	public void onLoadingComplete(String imageUri, View view, Object loadedImage) {
		// Skips the refresh once the fragment is detached, since a load can finish after that.
		if (this.fragment.getActivity() != null) {
			this.fragment.refreshPlanet();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
