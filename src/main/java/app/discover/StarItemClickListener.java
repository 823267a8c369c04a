/*
 * Opens the star home page for the star bound to a list item. The adapter's context is cast to
 * Activity, so it must be an Activity.
 */
package app.discover;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.discover.activity.InteractStarHomePageActivity;

 class StarItemClickListener implements View.OnClickListener {
	final StarAdapter outer;
	final Star star;


	StarItemClickListener(StarAdapter outer,Star star) {
		this.outer = outer;
		this.star = star;
	}

	@Override
	public void onClick(View v) {
		InteractStarHomePageActivity.start((Activity)this.outer.mContext, this.star);
		
	}
}
