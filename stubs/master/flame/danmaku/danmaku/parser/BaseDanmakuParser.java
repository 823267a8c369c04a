// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

/**
 * Stand-in for the danmaku renderer's source of the items known before playing (parse), which
 * the view takes when it is prepared.
 */
public abstract class BaseDanmakuParser {
    private Danmakus danmakus;

    protected abstract Danmakus parse();

    public Danmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
            if (danmakus == null) {
                danmakus = new Danmakus();
            }
        }
        return danmakus;
    }
}
