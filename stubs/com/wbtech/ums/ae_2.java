// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import android.content.Context;

/**
 * Stand-in for the UMS analytics SDK's device id accessor; the id is UuidProvider's.
 */
public class ae_2 {
    public static String an(Context context) {
        return UuidProvider.getUdid(context);
    }
}
