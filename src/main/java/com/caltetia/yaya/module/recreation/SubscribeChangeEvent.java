/*
 * Immutable value object; both fields are final and set only by the constructor.
 */
package com.caltetia.yaya.module.recreation;

/**
 * Sent with ACTION_SUBSCRIBER_CHANGE after a subscribe or unsubscribe; subscribeId is 0 once
 * unsubscribed.
 */
public class SubscribeChangeEvent {

    public final boolean subscribed;
    public final long subscribeId;

    public SubscribeChangeEvent(boolean subscribed, long subscribeId) {
        this.subscribed = subscribed;
        this.subscribeId = subscribeId;
    }
}
