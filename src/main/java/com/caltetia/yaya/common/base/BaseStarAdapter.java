package com.caltetia.yaya.common.base;

import android.content.Context;

/**
 * The list adapter base under the name the star switch dialog uses; it is BaseRecyclerAdapter.
 */
public abstract class BaseStarAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseStarAdapter(Context context) {
        super(context);
    }
}
