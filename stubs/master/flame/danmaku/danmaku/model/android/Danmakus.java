// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the danmaku renderer's list of the items that a parser knows before playing.
 */
public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    public List<BaseDanmaku> getItems() {
        return items;
    }
}
