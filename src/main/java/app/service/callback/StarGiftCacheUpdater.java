/*
 * After a gift reply is parsed, announces ACTION_STAR_GIFT_CHANGED with the star id and the gift
 * count divided by 10.
 */
package app.service.callback;

import app.AppManager;
import com.caltetia.yaya.common.bean.BaseBean;

class StarGiftCacheUpdater extends YayaApiService.EmptyCallback {

    final StarHomeService service;
    final long starId;
    final int giftCount;

    StarGiftCacheUpdater(StarHomeService service, long starId, int giftCount) {
        this.service = service;
        this.starId = starId;
        this.giftCount = giftCount;
    }

    @Override
    public void onParsed(final BaseBean bean, final String jsonString) {
        //发送广播
        AppManager.getInstance().getSessionManager().notifyEvent("ACTION_STAR_GIFT_CHANGED", Long.valueOf(starId), Integer.valueOf(giftCount / 10));
    }
}
