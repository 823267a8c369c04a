/*
 * Hooks into the danmaku renderer's cache stuffer to turn a spanned danmaku into a gift span with
 * a picture. Before drawing, it loads the danmaku's image synchronously and wraps it in a sized
 * drawable. It then has the activity build the span from the drawable, name, extra text and count,
 * and invalidates that danmaku on the activity's view so it is redrawn.
 */
package com.caltetia.yaya.module.live.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

import com.framework.common.utils.DisplayUtils;
import app.image.ImageDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

class SpannedDanmakuImageStuffer extends BaseCacheStuffer.Proxy {

    final LivePlayChatActivity activity;

    SpannedDanmakuImageStuffer(LivePlayChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要替换图片
            // loadImageSync blocks the calling thread while the image loads, at a target size of
            // 100 by 100. A null or non-bitmap result leaves the danmaku text unchanged.
            Object result = ImageLoader.getInstance().loadImageSync(danmaku.picUrl,
                    new ImageSize(100, 100), ImageDisplay.defaultOptionsCached(activity));
            if (result != null && result instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) result;
                // The drawable is bounded to a square 20 dp on a side, converted to pixels,
                // whatever size the loaded bitmap has.
                int slide = DisplayUtils.dip2px(activity, 20);
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                drawable.setBounds(0, 0, slide, slide);
                danmaku.text = activity.buildGiftSpan(drawable, danmaku.picName, danmaku.extStr, danmaku.coutnStr);
                if (activity.danmakuView != null) activity.danmakuView.invalidateDanmaku(danmaku, false);
            }

        }
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
    }
}
