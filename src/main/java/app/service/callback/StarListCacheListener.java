/*
 * Ignores the parsed bean and stores only the raw text of a star-list response in the preferences
 * under KEY_STAR_LIST, reached through the AppManager singleton.
 */
package app.service.callback;

import app.AppManager;

import com.caltetia.yaya.common.bean.BaseBean;

class StarListCacheListener extends YayaApiService.EmptyCallback {
    final StarHomeService service;

    StarListCacheListener(StarHomeService service){
        super();
        this.service=service;
    }

    @Override
    public void onParsed(BaseBean data, String rawValue) {
        AppManager.getInstance().getCacheManager().getPreferences().setString("KEY_STAR_LIST", rawValue);
    }
}
