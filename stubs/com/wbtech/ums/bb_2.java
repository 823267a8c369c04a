// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

/**
 * Stand-in for the UMS analytics SDK's update callback holder (see UmsAgent.a(Context, a_2)).
 */
public class bb_2 {

    /**
     * Result of an update check.
     */
    public interface a_2 {
        // no newer version, or the check failed
        void gM();

        // a newer version was found and is being shown
        void gN();

        // no network
        void gO();
    }
}
