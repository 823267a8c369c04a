// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for the danmaku renderer's item factory.
 */
public class DanmakuFactory {

    /**
     * A new item of the type (BaseDanmaku.TYPE_*), or null for a type that isn't drawn.
     */
    public BaseDanmaku createDanmaku(int type) {
        // Only types 1 and 5 are made here; DanmakuFlameMaster also builds bottom-fixed,
        // left-to-right and special items.
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) {
            return null;
        }
        return new BaseDanmaku(type);
    }
}
