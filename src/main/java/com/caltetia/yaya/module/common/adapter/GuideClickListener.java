/*
 * Leaves the guide pages when the last page is tapped: it starts MainActivity from the adapter's
 * context and finishes that context, which must be an Activity or the cast throws.
 */
package com.caltetia.yaya.module.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltetia.yaya.module.MainActivity;

class GuideClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.mContext, MainActivity.class);
        adapter.mContext.startActivity(intent);
        ((Activity)adapter.mContext).finish();
    }

    final GuideViewPagerAdapter adapter;

    GuideClickListener(GuideViewPagerAdapter guideviewpageradapter)
    {
        adapter = guideviewpageradapter;
    }
}
