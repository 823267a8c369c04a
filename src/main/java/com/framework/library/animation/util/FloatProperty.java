/*
 * Abstract subclass that only passes the property name on to the nineoldandroids base.
 */
package com.framework.library.animation.util;

/**
 * 按 float 取值、设值的动画属性（nineoldandroids 的 FloatProperty）
 */
public abstract class FloatProperty<T> extends com.nineoldandroids.util.FloatProperty<T> {

    public FloatProperty(String name) {
        super(name);
    }
}
