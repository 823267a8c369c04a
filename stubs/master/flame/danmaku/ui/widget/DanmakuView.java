// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the danmaku renderer's view (the app's layouts place it as the danmaku view). It
 * shows the items added to it: from its time on, each item crosses the view from right to left
 * (TYPE_SCROLL_RL) or stands at the top (TYPE_FIX_TOP) for DURATION ms (shortened by the scroll
 * speed factor), on the first free line, up to the line limit of its type; an item with no free
 * line waits. The settings' painter draws it, and the painter's proxy hears when it is first
 * drawn and when it has left.
 */
public class DanmakuView extends View implements IDanmakuView {
    static final long DURATION = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> waiting = new ArrayList<BaseDanmaku>();
    private final List<Shown> shown = new ArrayList<Shown>();

    private DrawHandler.Callback callback;
    private DanmakuContext danmakuContext;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long playedMs;
    private long resumedAt;

    private static class Shown {
        final BaseDanmaku item;
        final int line;
        final long from;
        float width;
        float height;

        Shown(BaseDanmaku item, int line, long from) {
            this.item = item;
            this.line = line;
            this.from = from;
        }
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        danmakuContext = context;
        synchronized (waiting) {
            waiting.addAll(parser.getDanmakus().getItems());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    // Items are drawn straight onto the view; there is no drawing cache to turn on.
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        playedMs = 0;
        resumedAt = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            playedMs = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (started && paused) {
            paused = false;
            resumedAt = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        postInvalidateOnAnimation();
    }

    @Override
    public void hide() {
        // Hides by making the whole view invisible; DanmakuFlameMaster's hide stops drawing the
        // items while the view itself stays visible, and its show draws them again.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? playedMs : playedMs + SystemClock.uptimeMillis() - resumedAt;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        synchronized (waiting) {
            waiting.add(item);
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        // The remeasure flag is ignored: a shown item is always measured again on the next draw,
        // while DanmakuFlameMaster measures it again only when remeasure is true.
        synchronized (waiting) {
            for (Shown s : shown) {
                if (s.item == item) {
                    s.width = 0;
                }
            }
        }
        postInvalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        List<Shown> left;
        synchronized (waiting) {
            left = new ArrayList<Shown>(shown);
            shown.clear();
        }
        for (Shown s : left) {
            released(s.item);
        }
        postInvalidate();
    }

    @Override
    public void release() {
        clearDanmakusOnScreen();
        synchronized (waiting) {
            waiting.clear();
        }
        started = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BaseCacheStuffer.Proxy proxy() {
        return danmakuContext == null ? null : danmakuContext.getCacheStufferProxy();
    }

    private void released(BaseDanmaku item) {
        BaseCacheStuffer.Proxy proxy = proxy();
        if (proxy != null) {
            proxy.releaseResource(item);
        }
    }

    private long duration() {
        float factor = danmakuContext == null ? 1f : danmakuContext.getScrollSpeedFactor();
        return (long) (DURATION / (factor > 0 ? factor : 1f));
    }

    /**
     * The first line with no item of the type still entering it, or -1 when all of the type's
     * lines are taken.
     */
    private int freeLine(BaseDanmaku item, long now, int viewWidth) {
        int max = danmakuContext == null ? 0 : danmakuContext.getMaximumLines(item.getType());
        for (int line = 0; max == 0 || line < max; line++) {
            boolean free = true;
            for (Shown s : shown) {
                if (s.line != line || s.item.getType() != item.getType()) {
                    continue;
                }
                if (item.getType() == BaseDanmaku.TYPE_FIX_TOP) {
                    free = false;
                } else {
                    // the line is free once the item on it has fully entered the view
                    float x = viewWidth - (now - s.from) * (viewWidth + s.width) / duration();
                    free = x + s.width < viewWidth;
                }
                if (!free) {
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || danmakuContext == null) {
            return;
        }
        long now = getCurrentTime();
        int width = getWidth();
        BaseCacheStuffer stuffer = danmakuContext.getCacheStuffer();
        float stroke = danmakuContext.getStyle() == IDisplayer.DANMAKU_STYLE_STROKEN ? danmakuContext.getStyleValue() : 0;
        List<BaseDanmaku> gone = new ArrayList<BaseDanmaku>();
        List<BaseDanmaku> starting = new ArrayList<BaseDanmaku>();
        List<Shown> drawing;
        synchronized (waiting) {
            for (Iterator<Shown> it = shown.iterator(); it.hasNext(); ) {
                Shown s = it.next();
                if (now - s.from > duration()) {
                    it.remove();
                    gone.add(s.item);
                }
            }
            for (Iterator<BaseDanmaku> it = waiting.iterator(); it.hasNext(); ) {
                BaseDanmaku item = it.next();
                if (item.time > now) {
                    continue;
                }
                int line = freeLine(item, now, width);
                if (line < 0) {
                    continue;
                }
                it.remove();
                shown.add(new Shown(item, line, now));
                starting.add(item);
            }
            drawing = new ArrayList<Shown>(shown);
        }
        for (BaseDanmaku item : gone) {
            released(item);
        }
        BaseCacheStuffer.Proxy proxy = proxy();
        if (proxy != null) {
            for (BaseDanmaku item : starting) {
                proxy.prepareDrawing(item, false);
            }
        }
        float scale = danmakuContext.getScaleTextSize();
        for (Shown s : drawing) {
            paint.setTextSize(s.item.textSize * scale);
            if (s.width == 0) {
                s.width = stuffer.measureWidth(s.item, paint);
                s.height = stuffer.measureHeight(s.item, paint);
            }
            float left = s.item.getType() == BaseDanmaku.TYPE_FIX_TOP
                    ? (width - s.width) / 2
                    : width - (now - s.from) * (width + s.width) / duration();
            stuffer.drawDanmaku(s.item, canvas, left, s.line * s.height, paint, stroke);
        }
        if (!paused && getVisibility() == View.VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
