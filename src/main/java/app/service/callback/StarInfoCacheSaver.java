/*
 * Saves each parsed star-info reply to preferences. When the tag is Boolean true and the bean is a
 * StarInfoResponse, it also announces ACTION_STAR_INFO_CHANGED with that bean's star.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.parser.StarInfoResponse;

class StarInfoCacheSaver extends YayaApiService.EmptyCallback {

    final StarHomeService service;
    final Object tag;

    StarInfoCacheSaver(StarHomeService service, Object tag) {
        this.service = service;
        this.tag = tag;
    }

    @Override
    public void onParsed(final BaseBean bean, final String jsonString) {
        //保存缓存
        AppManager.getInstance().getCacheManager().getPreferences().setString("KEY_STAR_INFO", jsonString);

        // A null or non-Boolean tag, or another bean type, still caches the JSON but sends no
        // event.
        if ((tag instanceof Boolean) && (bean instanceof StarInfoResponse)) {
            final boolean broadcast = ((Boolean) tag).booleanValue();
            if (broadcast) {
                //发送广播
                AppManager.getInstance().getSessionManager().notifyEvent("ACTION_STAR_INFO_CHANGED", ((StarInfoResponse) bean).star, null);
            }
        }
    }
}
