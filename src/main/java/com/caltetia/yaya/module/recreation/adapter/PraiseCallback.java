/*
 * Handles the reply to a praise request for one list item. A nonzero result raises the item's
 * count, restyles its count text and icon, and records its id in preferences and in
 * InteractionCache.praiseIds. It can then play the adapter's applaud animation on the tip view,
 * which TipHideListener hides when the animation ends. Every reply or error clears the adapter's
 * isRequesting flag.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.InteractionCache;

import app.AppManager;

class PraiseCallback implements ServiceListener {

    final TextView praiseText;
    final ImageView praiseIcon;
    final TextView tipView;
    final ContentBean bean;
    final InfoAdapter adapter;

    PraiseCallback(InfoAdapter adapter, ContentBean info, TextView textView, ImageView imageView, TextView applaudTipTextView) {
        this.adapter = adapter;
        bean = info;
        praiseText = textView;
        praiseIcon = imageView;
        tipView = applaudTipTextView;
    }

    @Override
    public void onAction(ActionTypes at, Object obj) {
    }

    @Override
    public void onActionResult(ActionTypes at, Object status, Object obj) {
        if (obj != null) {
            // obj is cast to Integer, so it must be one; 0 leaves the item unchanged and shows no
            // toast, and any other value counts as success.
            if (((Integer) obj).intValue() != 0) {
                if (bean != null) {
                    bean.praiseCount = bean.praiseCount + 1;
                    // The count is raised even when a view is missing; only the restyling needs
                    // both views.
                    if (praiseText != null && praiseIcon != null) {
                        praiseText.setText(String.valueOf(bean.praiseCount));
                        praiseText.setTextColor(Color.parseColor("#e73850"));
                        praiseIcon.setImageResource(R.drawable.duanzi_zaned);
                    }
                    AppManager.getInstance().getCacheManager().getPreferences().addPraiseId(bean.id);
                    InteractionCache.praiseIds.add(bean.id);
                    if (tipView != null && adapter.applaudAnimation != null) {
                        Object tag = tipView.getTag();
                        // The animation runs only when the tip view's tag is a Long equal to this
                        // bean's id, so a tip view tagged for a different item is left alone.
                        if (tag != null && (tag instanceof Long) && ((Long) tag).longValue() == bean.id) {
                            tipView.setVisibility(View.VISIBLE);
                            // A fresh listener is set on the shared animation each time, so its
                            // end hides this callback's tip view.
                            adapter.applaudAnimation.setAnimationListener(new TipHideListener(this));
                            tipView.startAnimation(adapter.applaudAnimation);
                        }
                    }
                }
            }
        } else {
            // Only a null result reaches this toast.
            adapter.showToastText("点赞失败");
        }
        // Cleared on every result path, as in onActionError, so the flag never stays set after a
        // reply.
        adapter.isRequesting = false;
    }

    @Override
    public void onActionError(ActionTypes at, int statusCode, String message, Object obj) {
        adapter.isRequesting = false;
        adapter.showToastText("点赞失败");
    }
}
