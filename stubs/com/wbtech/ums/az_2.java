// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

/**
 * Stand-in for the UMS analytics SDK's settings holder: pM is the address of the UMS server that
 * the update check, the client data and the event batches are posted to. The app sets it from its
 * server settings before UmsAgent.init.
 */
public class az_2 {
    public static String pM = "";
}
