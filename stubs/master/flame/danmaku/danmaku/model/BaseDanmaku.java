// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for the danmaku renderer's item: a text that crosses the danmaku view from its time
 * on (times are those of IDanmakuView.getCurrentTime). The pic and count fields carry a gift's
 * picture, sender and count for the app's gift danmaku.
 */
public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stands at the top. */
    public static final int TYPE_FIX_TOP = 5;

    private final int type;

    public CharSequence text;
    public int padding;
    public int priority;
    public boolean isLive;
    public long time;
    public float textSize;
    public int textColor;
    public int textShadowColor;

    public String picName;
    public String picUrl;
    public String extStr;
    public String coutnStr;

    /**
     * This class can be built directly here; in DanmakuFlameMaster BaseDanmaku is abstract and its
     * items are subclasses.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
