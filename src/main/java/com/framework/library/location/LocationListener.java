/*
 * Callback through which LocationHelper hands a finished LocationBean to its caller.
 */
package com.framework.library.location;

/**
 * 位置变化的回调（位置可能为 null）
 */
public interface LocationListener {
    void onLocationChanged(LocationBean location);
}
