// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for the danmaku renderer's display settings: the text styles.
 */
public interface IDisplayer {
    /** Text drawn with an outline (its shadow colour) of the given width. */
    int DANMAKU_STYLE_STROKEN = 2;
}
