package app.service.callback;

import android.text.TextUtils;

import app.AppManager;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.logic.manager.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取服务路由的回调
 */
class ServerConfigCallback implements ResponseCallback {
    final YayaApiService service;

    ServerConfigCallback(YayaApiService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if(response.code == 0) {
            JSONObject jsonObject = response.getData();
            if(jsonObject != null && jsonObject.length() > 0) {
                JSONObject defaultObject = JsonUtils.getJsonObject("defaults", jsonObject);
                // Stays null unless defaults has a host, and then nothing is appended to the
                // per-API lists.
                String defaultHost = null;
                String host;
                String port;
                if(defaultObject != null && defaultObject.length() > 0) {
                    host = JsonUtils.getString("host", defaultObject);
                    port = JsonUtils.getString("port", defaultObject);
                    if(!TextUtils.isEmpty(host)) {
                        if(!TextUtils.isEmpty(port)) {
                            host = host + ":" + port;
                        }

                        defaultHost = "http://"+host+"/router";
                        SettingManager.SERVICE_ADDRESS = defaultHost;
                    }
                }

                // The map is built fresh, so APIs missing from this reply lose their earlier
                // routes once it is stored.
                HashMap serviceMap = new HashMap();
                JSONArray array = JsonUtils.getJsonArray("apis", jsonObject);
                if(array != null && array.length() > 0) {
                    for(int i = 0; i < array.length(); ++i) {
                        // Each entry has its own try, so one malformed API entry is skipped
                        // without dropping the rest.
                        try {
                            JSONObject e = array.getJSONObject(i);
                            if(e != null && e.length() > 0) {
                                String apiPath = JsonUtils.getString("apiPath", e);
                                JSONArray serverList = JsonUtils.getJsonArray("servers", e);
                                if(serverList != null && serverList.length() > 0) {
                                    ArrayList serverListPer = new ArrayList();

                                    for(int j = 0; j < serverList.length(); ++j) {
                                        JSONObject object = serverList.getJSONObject(j);
                                        if(object != null && object.length() > 0) {
                                            String host0 = JsonUtils.getString("host", object);
                                            String port0 = JsonUtils.getString("port", object);
                                            // Servers without a host are skipped silently.
                                            if(!TextUtils.isEmpty(host0)) {
                                                if(!TextUtils.isEmpty(port0)) {
                                                    host0 = host0 + ":" + port0;
                                                }
                                                serverListPer.add("http://"+host0+"/router");
                                            }
                                        }
                                    }

                                    // Entries with no apiPath or no usable server are left out of
                                    // the map entirely.
                                    if(!TextUtils.isEmpty(apiPath) && !serverListPer.isEmpty()) {
                                        // The default router is appended after the API's own
                                        // servers unless it is already listed; for example, [A, B]
                                        // becomes [A, B, default].
                                        if (!TextUtils.isEmpty(defaultHost) && !serverListPer.contains(defaultHost)) {
                                            serverListPer.add(defaultHost);
                                        }

                                        serviceMap.put(apiPath, serverListPer);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // The map is stored even when no API entry survived, leaving it empty.
                AppManager.getInstance().getCacheManager().protocolUrls = serviceMap;
            }
        }
    }
}
