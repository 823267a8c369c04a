/*
 * Applies the splash-ad config reply. It parses the data into a SplashAdConfig, takes its apart
 * value as the home timeout and keeps the splash image directory in step with the ad list. It then
 * hands the config to the listener under TYPE_SPLASH_AD. Failure codes go to the listener with the
 * server message.
 */
package app.service.callback;

import com.caltetia.yaya.common.bean.SplashAd;
import com.caltetia.yaya.common.bean.parser.SplashAdConfig;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.framework.common.utils.FileUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;

import java.util.List;

import network.HttpResponse;
import network.ResponseCallback;

import org.json.JSONObject;

class SplashAdListener implements ResponseCallback {
    final YayaApiService dispatcher;
    final ServiceListener listener;

    SplashAdListener(YayaApiService dispatcher, ServiceListener serviceListener) {
        this.dispatcher = dispatcher;
        this.listener = serviceListener;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            SplashAdConfig config = new SplashAdConfig();
            config.parse(response.getData());
            // apart is copied into homeTimeoutMinutes on every successful reply, before the ad
            // list is checked and whatever it holds.
            dispatcher.getServiceContext().homeTimeoutMinutes = config.apart;
            if(config.ad != null){
                AppPreferences appPreferences = dispatcher.getServiceContext().getCacheManager().getPreferences();
                String oldData = appPreferences.getString("SPLASH_AD", "");
                String data = response.getRawData();
                // The comparison is on the raw response text, so any change in the reply, even
                // outside the ad list, rewrites "SPLASH_AD" and runs the stale-image pass.
                // Identical text skips that pass but still reaches the download loop below.
                if(!data.equals(oldData)){
                    appPreferences.setString("SPLASH_AD", data);

                    // Remove cached images of ads that are no longer in the new list
                    JSONObject jsonObject = JsonUtils.parseJsonObject(oldData);
                    // If the stored text does not parse into a JSON object, the deletion pass is
                    // skipped and no cached image is removed.
                    if(jsonObject != null){
                        SplashAdConfig oldConfig = new SplashAdConfig();
                        oldConfig.parse(jsonObject);
                        if(oldConfig.ad != null && !oldConfig.ad.isEmpty()){
                            List<SplashAd> oldList = oldConfig.ad;
                            int len = oldList.size();
                            // Matching is by id alone. For example, old ids 1, 2, 3 and new ids 2,
                            // 4 delete the cached images of ads 1 and 3.
                            for(int i=0;i<len;i++) {
                                SplashAd item = oldList.get(i);
                                boolean findLocal = false;
                                long id = item.id;
                                for(SplashAd splashAd : config.ad){
                                    if(id == splashAd.id){
                                        findLocal = true;
                                        break;
                                    }
                                }
                                if(!findLocal){
                                    FileUtils.deleteFile(item.imgUrl, CacheManager.splashDir);
                                }
                            }
                        }
                    }
                } else {
                    Logger.i("getSplashAd","闪屏数据一样");
                }
                // Runs whether or not the text changed, so any image missing from the splash
                // directory is fetched again. Each is saved under a name from getFileName with a
                // ".jpg" suffix.
                for (SplashAd splashAd : config.ad) {
                    if(!FileUtils.fileExists(splashAd.imgUrl, CacheManager.splashDir)){
                        dispatcher.downloadFile(splashAd.imgUrl,
                                CacheManager.splashDir,FileUtils.getFileName(splashAd.imgUrl,".jpg"), null);
                    }
                }
            } else {
                // A null ad list clears the splash directory instead, and the stored "SPLASH_AD"
                // text is left as it was.
                FileUtils.deleteDir(CacheManager.splashDir, false);
            }
            dispatcher.notifyListenerWithData(listener, ServiceListener.ActionTypes.TYPE_SPLASH_AD, null, config);
        } else {
            dispatcher.notifyListenerWithResult(listener,
                    ServiceListener.ActionTypes.TYPE_SPLASH_AD, response.code, response.message, null);
        }
    }
}
