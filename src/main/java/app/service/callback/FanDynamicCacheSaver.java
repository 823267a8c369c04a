/*
 * Caches the raw JSON of a fan-dynamic reply once it has been parsed, but only when the request
 * type is 1; other types are parsed without storing anything.
 */
package app.service.callback;

import app.AppManager;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;

class FanDynamicCacheSaver extends YayaApiService.EmptyCallback {
    final StarHomeService service;
    final int type;
    final long starId;

    FanDynamicCacheSaver(StarHomeService service, int type, long starId) {
        this.service = service;
        this.type = type;
        this.starId = starId;
    }

    @Override
    public void onParsed(final BaseBean bean, final String jsonString) {
        // Only type 1 overwrites the single KEY_FAN_DYNAMIC entry, and the key does not include
        // starId, which appears only in the log line.
        if (1 == type) {
            Logger.d("starid = %d, save fan dynamic cache", Long.valueOf(starId));
            //保存缓存
            AppManager.getInstance().getCacheManager().getPreferences().setString("KEY_FAN_DYNAMIC", jsonString);
        }
    }
}
