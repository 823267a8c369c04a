/*
 * Handles replies for any request whose result type is given as a class. On code zero it creates a
 * fresh instance of beanClass by reflection, lets it parse the data, and delivers it with the
 * stored action type and extra value. On failure it forwards the code and message. When
 * cacheCallback is set, a task is posted to AppManager.mainHandler after the listener is notified:
 * ResultDeliverTask with the bean and raw text on success, RefreshTask on failure.
 */
package app.service.callback;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.listener.ServiceListener;

import app.AppManager;
import network.HttpResponse;
import network.ResponseCallback;

/**
 * 通用回调：按给定的类实例化结果对象并解析返回数据
 */
class GenericParseCallback implements ResponseCallback {
    final YayaApiService owner;
    final ServiceListener listener;
    final ServiceListener.ActionTypes actionType;
    final Object extra;
    /**
     * It is instantiated reflectively and cast to BaseBean, so it needs to be a BaseBean subclass
     * with an accessible no-argument constructor.
     */
    final Class beanClass;
    /**
     * It is only checked for null here. A non-null value is what causes a main-thread task to be
     * posted.
     */
    final YayaApiService.ResultCallback cacheCallback;

    GenericParseCallback(YayaApiService owner, ServiceListener l, ServiceListener.ActionTypes action, Object extra, Class cls, YayaApiService.ResultCallback cacheCallback) {
        this.owner = owner;
        this.listener = l;
        this.actionType = action;
        this.extra = extra;
        this.beanClass = cls;
        this.cacheCallback = cacheCallback;
    }

    @Override
    public void onStart() {
        owner.notifyListener(listener, actionType, extra);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code == 0) {
            BaseBean bean = null;
            String data = "";
            try {
                bean = (BaseBean) (Class.forName(beanClass.getName()).newInstance());
                // The raw text is captured before parsing, so the posted task receives the server
                // response exactly as it was sent.
                data = response.getRawData();
                bean.parse(response.getData());
            } catch (InstantiationException e) {
                e.printStackTrace();
                Logger.e("", e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Logger.e("", e);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Logger.e("", e);
            }
            // This runs whether or not creation succeeded. A failed instantiation therefore
            // reaches the listener as a success with a null bean, and the posted task gets an
            // empty data string.
            owner.notifyListenerWithData(listener, actionType, extra, bean);
            if (cacheCallback != null) {
                AppManager.mainHandler.post(new ResultDeliverTask(this, bean, data));
            }
        } else {
            owner.notifyListenerWithResult(listener, actionType, response.code, response.message, extra);
            if (cacheCallback != null) {
                AppManager.mainHandler.post(new RefreshTask(this));
            }
        }
    }
}
