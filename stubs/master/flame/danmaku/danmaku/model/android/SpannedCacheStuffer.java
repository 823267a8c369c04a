// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for the danmaku renderer's painter of styled text: a Spanned text (with its image
 * spans) is laid out on one line and drawn with its spans; other text as in BaseCacheStuffer.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    public float measureWidth(BaseDanmaku danmaku, TextPaint paint) {
        if (!(danmaku.text instanceof Spanned)) {
            return super.measureWidth(danmaku, paint);
        }
        return layout(danmaku, paint).getWidth() + 2 * danmaku.padding;
    }

    @Override
    public float measureHeight(BaseDanmaku danmaku, TextPaint paint) {
        if (!(danmaku.text instanceof Spanned)) {
            return super.measureHeight(danmaku, paint);
        }
        return layout(danmaku, paint).getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
                            float strokeWidth) {
        if (!(danmaku.text instanceof Spanned)) {
            super.drawDanmaku(danmaku, canvas, left, top, paint, strokeWidth);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(danmaku.textColor);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout(danmaku, paint).draw(canvas);
        canvas.restore();
    }
}
