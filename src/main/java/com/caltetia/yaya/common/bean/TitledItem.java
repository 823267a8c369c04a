/*
 * List item with a title, optional subtitle, index, type, and visibility and enabled flags, built
 * only through chained constructors. Each longer constructor delegates to the next shorter one and
 * then sets its extra field. visible and enabled therefore stay true unless passed, and the
 * one-argument form leaves type and index at 0.
 */
package com.caltetia.yaya.common.bean;

/**
 * @name 带标题的stringitem
 */

public class TitledItem extends BaseBean {
    public String title;
    public String subtitle;
    public int index;
    public int type;
    public boolean visible = true;
    public boolean enabled = true;

    public TitledItem(String title) {
        this.title = title;
    }

    public TitledItem(String title, int type, boolean visible) {
        this.title = title;
        this.type = type;
        this.visible = visible;
    }

    public TitledItem(String title, int index, int type, boolean visible) {
        this(title, type, visible);
        this.index = index;

    }

    public TitledItem(String title, int index, String subtitle, int type, boolean visible) {
        this(title, index, type, visible);
        this.subtitle = subtitle;
    }

    public TitledItem(String title, int index, String subtitle, int type, boolean visible, boolean enabled) {
        this(title, index, subtitle, type, visible);
        this.enabled = enabled;

    }
}
