// Stand-in for the UMS analytics SDK (no registry serves it): own code written from its callers in this app.
package com.wbtech.ums;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Stand-in for the UMS analytics SDK's update answer: the newer version that the server offers,
 * {"code": 0, "version_name": "...", "down_url": "..."}. Serializable, as UpdateManager hands it
 * to the upgrade screen as an extra.
 */
public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String versionName;
    private String downUrl;

    /**
     * Null when the answer names no version to download, that is, the app is up to date.
     */
    static UpdateInfo parse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String url = json.optString("down_url");
            if (CommonUtils.isEmpty(url)) {
                return null;
            }
            UpdateInfo info = new UpdateInfo();
            info.versionName = json.optString("version_name");
            info.downUrl = url;
            return info;
        } catch (Exception e) {
            Logger.logException("UpdateInfo", e);
            return null;
        }
    }

    public String getVersionName() {
        return versionName;
    }

    String getDownUrl() {
        return downUrl;
    }
}
