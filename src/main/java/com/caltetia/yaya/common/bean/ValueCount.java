/*
 * Plain holder of an integer value, a count and a long id, set through constructors. The
 * two-argument form leaves id at 0.
 */
package com.caltetia.yaya.common.bean;

/**
 * 
 * @name 排行Item属性
 */
public class ValueCount {
    public int value;
    public int count;
    public long id;

    public ValueCount() {
    }

    public ValueCount(int value, int count) {
        this.value = value;
        this.count = count;
    }

    public ValueCount(long id, int value, int count) {
        this.id = id;
        this.value = value;
        this.count = count;
    }

}
