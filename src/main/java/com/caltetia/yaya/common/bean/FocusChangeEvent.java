/*
 * Both fields are public and not final, so any receiver may change them after the event is built.
 */
package com.caltetia.yaya.common.bean;

/**
 * Sent with "ACTION_USER_FOCUS_CHANGE": the new focus state of a user; handled is set by the first
 * screen that acts on it.
 */
public class FocusChangeEvent {
    public int focusStatus;
    public boolean handled;

    public FocusChangeEvent(int focusStatus, boolean handled) {
        this.focusStatus = focusStatus;
        this.handled = handled;
    }
}
