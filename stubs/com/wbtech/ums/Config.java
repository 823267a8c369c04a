// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

/**
 * Stand-in for the UMS analytics SDK's switches. The server address is az_2.pM.
 */
class Config {
    // Location is sent with the client data only when this is on; the app never turns it on.
    static boolean locationEnabled = false;
}
