/*
 * Adds one stored value, lastStarIndex, to BaseStarAdapter; callers set it and read it back, and
 * nothing else in the adapter uses it.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;

import com.framework.common.utils.Logger;

public class FanGroupAdapter extends BaseStarAdapter {
    private long lastStarIndex;

    public FanGroupAdapter(Context context) {
        super(context);
    }

    public long getLastStarIndex() {
        return lastStarIndex;
    }

    public void setLastStarIndex(long lastStarIndex) {
        Logger.v("set last star index %d", this.lastStarIndex);
        this.lastStarIndex = lastStarIndex;
    }
}
