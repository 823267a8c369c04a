// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

/**
 * Stand-in for the UMS analytics SDK's string helper.
 */
class CommonUtils {
    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
