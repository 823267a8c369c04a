// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

/**
 * Stand-in for the UMS analytics SDK's cell facts (phone type, system id, cell id, area id).
 */
class StationInfo {
    private final int phoneType;
    private final int systemId;
    private final int stationId;
    private final int networkId;

    StationInfo(int phoneType, int systemId, int stationId, int networkId) {
        this.phoneType = phoneType;
        this.systemId = systemId;
        this.stationId = stationId;
        this.networkId = networkId;
    }

    int getPhoneType() {
        return phoneType;
    }

    int getSystemId() {
        return systemId;
    }

    int getStationId() {
        return stationId;
    }

    int getNetworkId() {
        return networkId;
    }
}
