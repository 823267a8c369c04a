/*
 * Holds title bar settings; TitleState pairs visibility with alpha, and both are fixed when it is
 * built.
 */
package com.caltetia.yaya.common.base;

/**
 * 标题栏配置
 */
public class ActionBarConfig {

    /**
     * Whether the title bar shows, and its alpha (0..1).
     */
    public static class TitleState {
        public final boolean shown;
        public final float alpha;

        public TitleState(boolean shown, float alpha) {
            this.shown = shown;
            this.alpha = alpha;
        }
    }
}
