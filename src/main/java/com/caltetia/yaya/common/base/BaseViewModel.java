/*
 * Base class for view models that tracks the lifecycle of service actions and keeps their errors,
 * each keyed by the action's string form. Service callbacks move an action through BEFORE, then
 * SUCCESS or FAILED, and subclasses query that state. Shared managers and preferences come from
 * the AppManager singleton when the object is built.
 */
package com.caltetia.yaya.common.base;

import android.support.annotation.StringRes;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.CacheManager;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.logic.manager.NotificationHelper;

import app.AppManager;

import app.image.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseViewModel
        implements ServiceListener {

    public enum Cache {
        NO_CACHE,
        ONLY_CACHE,
        CACHE_BEFORE_HTTP,
        CACHE_WHEN_HTTP_FAILED,
    }
    public enum TaskProcess {
        BEFORE,
        SUCCESS,
        FAILED
    }
    public static class ErrorInfo {
        public ErrorInfo(int errorCode, String errorMessage) {
            this.mErrorCode = errorCode;
            this.mErrorMessage = errorMessage;
        }
        private int mErrorCode;
        private String mErrorMessage;
        public int getErrorCode() {
            return mErrorCode;
        }
        public void setErrorCode(int errorCode) {
            this.mErrorCode = errorCode;
        }
        public String getErrorMessage() {
            return mErrorMessage;
        }
        public void setErrorMessage(String errorMessage) {
            this.mErrorMessage = errorMessage;
        }
    }

    /**
     * Filled only through putErrorInfo; onActionError records the failure state but stores no
     * ErrorInfo here.
     */
    private Map<String, ErrorInfo> errorInfos = new HashMap<String, ErrorInfo>();
    /**
     * Holds one state per action name, so each callback overwrites the previous state for that
     * action.
     */
    private Map<String, TaskProcess> taskProcesses = new HashMap<String, TaskProcess>();

    public NotificationHelper manager = AppManager.getInstance().getDataManager();
    public CacheManager cacheManager = AppManager.getInstance().getCacheManager();
    /**
     * Must stay below cacheManager, since field initializers run in textual order and cacheManager
     * is still null until its line runs.
     */
    protected AppPreferences cacheStore = cacheManager.getPreferences();

    public String getString(@StringRes int resId) {
        return YaYaApliction.getInstance().getResources().getString(resId);
    }

    /**
     * Only code -2 keeps the caller's message; 9000 gives an empty string because onActionError
     * already shows a toast for it; any other code, for example 500, is replaced by
     * getString(defaultStringId).
     */
    public String resolveMessage(int code, String errorMessage, @StringRes int defaultStringId) {
        if (-2 != code) {
            // 9000 signals a missing network connection
            if (9000 == code) {
                errorMessage = "";
            } else {
                errorMessage = getString(defaultStringId);
            }
        }
        return errorMessage;
    }

    /**
     * True only when the action has reached SUCCESS or FAILED; an unseen action or one just marked
     * BEFORE gives false.
     */
    protected boolean isTaskStarted(String action) {
        return (taskProcesses.containsKey(action) && TaskProcess.BEFORE != taskProcesses.get(action));
    }

    protected void markTaskBefore(String action) {
        taskProcesses.put(action, TaskProcess.BEFORE);
    }

    protected void markTaskFailed(String action) {
        taskProcesses.put(action, TaskProcess.FAILED);
    }

    protected void markTaskSuccess(String action) {
        taskProcesses.put(action, TaskProcess.SUCCESS);
    }

    protected boolean isTaskFailed(String action) {
        return (taskProcesses.containsKey(action) && TaskProcess.FAILED == taskProcesses.get(action));
    }

    protected void putErrorInfo(String action, int errorCode, String errorMessage) {
        errorInfos.put(action, new ErrorInfo(errorCode, errorMessage));
    }

    /**
     * An unknown action gets a new ErrorInfo(0, "") rather than null; a stored entry is returned
     * as the map's own instance, so its setters change it in place.
     */
    protected ErrorInfo getErrorInfo(String action) {
        if (!errorInfos.containsKey(action)) {
            return new ErrorInfo(0, "");
        }
        return errorInfos.get(action);
    }

    @Override
    public void onAction(ServiceListener.ActionTypes action, Object param) {
        Logger.d("%s before", action.toString());
        // A rerun resets the action to BEFORE, so isTaskStarted and isTaskFailed turn false until
        // the new result arrives.
        markTaskBefore(action.toString());
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes action, Object param,
            Object result) {
        Logger.d("%s success", action.toString());
        markTaskSuccess(action.toString());
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes action, int errorCode,
            String errorMessage, Object param) {
        Logger.e("%s failured", action.toString());
        markTaskFailed(action.toString());
        if (9000 == errorCode) {
            ToastUtils.showToast(YaYaApliction.getInstance().getResources().getString(R.string.no_network_to_remind));
        }
    }

}
