package com.caltetia.yaya.common.bean;

/**
 * A group title of the comment list under the name the comment adapter uses; it is TitledItem.
 */
public class TitleNavBean extends TitledItem {

    public TitleNavBean(String title, int type, boolean visible) {
        super(title, type, visible);
    }
}
