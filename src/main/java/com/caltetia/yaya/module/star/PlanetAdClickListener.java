/*
 * Opens the ad behind a tapped planet-list cell, using the activity of the holder's fragment.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.LiveAd;

/** ad click listener. */
class PlanetAdClickListener implements View.OnClickListener {
	final StarPlanetFragment.PlanetAdHolder holder;
	final Ad ad;

	PlanetAdClickListener(StarPlanetFragment.PlanetAdHolder holder, Ad ad) {
		this.holder = holder;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		// A repeated tap within the fast-click window is dropped, so the page is not opened twice.
		if (UrlUtils.isFastClick()) {
			return;
		}

		// Live ads open through openPage with "1"; other ads open with "2" only when linkUrl is
		// non-empty, so a tap on an ad without a link does nothing.
		if (ad instanceof LiveAd) {
			((LiveAd) ad).openPage(holder.fragment.activity, "1");
		} else if (!StringUtils.isEmpty(ad.linkUrl)) {
			ad.open(holder.fragment.activity, "2");
		}

	}
}
