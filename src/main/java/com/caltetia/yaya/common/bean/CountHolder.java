/*
 * Wraps a single mutable int count in a BaseBean; the only constructor sets it.
 */
package com.caltetia.yaya.common.bean;

public class CountHolder extends BaseBean {
    public int count = 0;

    public CountHolder(int count){
        this.count = count;
    }
}
