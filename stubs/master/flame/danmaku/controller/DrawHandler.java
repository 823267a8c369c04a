// Stand-in for DanmakuFlameMaster, the danmaku renderer (no registry serves the version used): own code written from its callers in this app.
package master.flame.danmaku.controller;

/**
 * Stand-in for the danmaku renderer's drawing loop; only its callback is used.
 */
public class DrawHandler {

    /**
     * Told when the view has taken its parser and settings (IDanmakuView.prepare).
     */
    public interface Callback {
        /**
         * DanmakuFlameMaster's Callback also declares updateTimer.
         */
        void prepared();
    }
}
