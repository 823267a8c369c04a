// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for the danmaku renderer's view interface (the view is
 * master.flame.danmaku.ui.widget.DanmakuView).
 */
public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    boolean isPrepared();

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void show();

    void hide();

    void setVisibility(int visibility);

    /** The view's clock in ms: the time played since start, paused time left out. */
    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    /** The item changed (its text); it is measured and drawn anew. */
    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);

    void clearDanmakusOnScreen();

    void release();
}
