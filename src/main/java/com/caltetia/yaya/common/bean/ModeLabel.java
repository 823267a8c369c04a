/*
 * Plain pairing of an integer mode with a display label, set through constructors or setters and
 * read through getters. It has no parse override, so the inherited parse does nothing.
 */
package com.caltetia.yaya.common.bean;

public class ModeLabel extends BaseBean {
    private int mode;
    private String label;

    public ModeLabel() {
    }

    public ModeLabel(int mode) {
        this.mode = mode;
    }

    public ModeLabel(int mode, String label) {
        this.mode = mode;
        this.label = label;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
