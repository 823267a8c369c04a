/*
 * Holds the record of one downloadable APK and drives its lifecycle through string states. start
 * launches a DownloadTask, pause and error cancel it, finish schedules completion handling,
 * installed cleans up, and changeToNormal resets everything. Each transition sets state and tells
 * every registered ApkChangeListener through notifyStateChange; start, pause, error and
 * changeToNormal also save the record through the download DAO. The transitions and the listener
 * edits are synchronized on this instance, while notifyStateChange is not. installed and
 * changeToNormal also drop the task from DownloadManager's singleton, keyed by packageName.
 */
package com.caltetia.yaya.module.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.view.CustomToast;
import app.AppManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadInfo extends BaseBean implements Serializable {
    private static final String TAG = "DownLoadInfo";
    public static final String STATE_NOMAL = "nomal";
    public static final String STATE_DOWNING = "downing";
    public static final String STATE_WAIT = "wait";
    public static final String STATE_FINISH = "finish";
    public static final String STATE_PAUSE = "pause";
    public static final String STATE_INSTALL = "install";
    public static final String STATE_ERROR = "error";
    /**
     * Holds one of the STATE_ constants; error calls equals on it, so it must not be null.
     */
    public String state = STATE_NOMAL; //下载的状态 标识当前的状态
    public DownloadTask task;

    public long id;
    public String title;
    public String url;
    public int progress;

    public long pausePosition;//暂停的位置

    public boolean isRunning = false;
    public String filepath;//文件保存的本地路径

    public String packageName;//安装的包名

    //唯一id 标识
    public long _id;
    public String returnUrl;

    public DownLoadInfo(long _id, long id, String title, String url, String packageName, String filepath, String state, int progress, long pausePosition, String returnUrl) {
        super();
        this._id = _id;
        this.id = id;
        this.title = title;
        this.url = url;
        this.packageName = packageName;
        this.filepath = filepath;
        this.state = state;
        this.progress = progress;
        this.pausePosition = pausePosition;
        this.returnUrl = returnUrl;

    }

    public DownLoadInfo() {
        super();
    }

    /**
     * Creates the list lazily; a listener already present is removed and re-added, so it appears
     * once and moves to the end of the notification order. Null is ignored.
     */
    public  synchronized  void addApkChangeListener(ApkChangeListener listener) {
        if (listener != null) {
            if (changeListeners == null) {
                changeListeners = new ArrayList<>();
            }
            if (changeListeners.contains(listener)) {
                changeListeners.remove(listener);
            }
            changeListeners.add(listener);
        }
    }

    public  synchronized void removeApkChangeListener(ApkChangeListener listener) {
        if (changeListeners != null && changeListeners.contains(listener)) {
            changeListeners.remove(listener);
        }
    }

    public  synchronized  void removeAllApkListeners(){
        if(changeListeners !=null)
            changeListeners.clear();
    }

    public List<ApkChangeListener> changeListeners;

    /**
     * Not synchronized: listeners run in list order on the caller's thread, and nothing happens
     * until a listener has been added.
     */
    public void notifyStateChange(String state){
        if (changeListeners != null) {
            for (ApkChangeListener listener : changeListeners) {
                listener.onStateChanged(this, state);
            }
        }
    }

    public synchronized void start(final Context context) {
        state = STATE_DOWNING;
        // Downloading proceeds only when external storage reports MEDIA_MOUNTED; otherwise only a
        // toast appears, and nothing is saved or notified.
        boolean sdExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (!sdExist) {//如果SD卡不存在或无法使用，则无法下载
            Toast.makeText(context, "没有sd卡", Toast.LENGTH_SHORT).show();
        } else {
            isRunning = true;
            Logger.e(TAG, "----START 进度=" + progress+"---已下载字节数="+pausePosition);
            task = new DownloadTask(context);
            task.execute(this);
            notifyStateChange(STATE_DOWNING);
            saveDownStateToDb();
        }

    }

    /**
     *  暂停下载 取消当前下载任务
     */
    public synchronized void pause() {
        state = STATE_PAUSE;
        isRunning =false;
        // task is null if start never got past the storage check.
        if (task != null) {
            task.cancel(true);
        }
        Logger.e(TAG, "----pause 进度=" + progress);
        notifyStateChange(STATE_PAUSE);
        saveDownStateToDb();
    }


    /**
     *  首先 状态置为安装完成
     *  1 通知监听者
     *  2 从数据库中删除
     *  3 上传安装日志
     *  4 删除下载文件
     *  5 将当前的下载任务  从正常下载的任务移除
     */
    public synchronized void installed() {
        state = STATE_INSTALL;
        notifyStateChange(STATE_INSTALL);
        // Removes the database row keyed by id, not _id.
        deleteById(id);
        postInstallUpload();
        if (filepath != null) {
            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        }
        DownloadManager.getInstance().removeTask(packageName);

    }

    /**
     *  延时1.5秒后执行下载完成的处理
     */
    public  synchronized  void finish(final Context context){
        // Completion handling runs in FinishRunnable on the main handler 1500 ms later, so this
        // returns at once and the lock is not held while that work runs.
        AppManager.mainHandler.postDelayed(new FinishRunnable(this,context),1500);
    }

    public synchronized void changeToNormal() {
        state = STATE_NOMAL;
        isRunning =false;
        if (task != null) {
            task = null;
        }
        // Clearing progress, filepath and pausePosition before saving means the stored row no
        // longer records the partial download.
        progress = 0;
        filepath=null;
        pausePosition = 0;
        Logger.e(TAG, "----changeToNormal");
        notifyStateChange(STATE_NOMAL);
        saveDownStateToDb();
        DownloadManager.getInstance().removeTask(packageName);
    }

    /**
     * 暂停状态下不改为error
     */
    public  synchronized  void error(boolean flag){
        // A paused download stays paused; only other states move to error and cancel the task.
        if(!state.equals(STATE_PAUSE)){
            state =STATE_ERROR;
            isRunning =false ;
            if(task !=null){
                task.cancel(true);
            }
            Logger.e(TAG, "----下载出错 progress=" + progress);
            notifyStateChange(STATE_ERROR);
            saveDownStateToDb();
        }
    }


    public void saveDownStateToDb(){
        AppManager.getInstance()
                .getDbManager()
                .getDaoSession()
                .getDownloadDao()
                .saveOrUpdate(this);
    }

    public void deleteById(long id){
        AppManager.getInstance()
                .getDbManager()
                .getDaoSession()
                .getDownloadDao()
                .deleteById(id);
    }

    /**
     * 展示Toast信息
     *
     * @param text 内容
     */
    public void showToast(Context context, String text, int duration) {
        // Text that StringUtils reports as empty shows nothing.
        if (!StringUtils.isEmpty(text))
            CustomToast.makeText(context, text, duration).show();
    }


    public static interface ApkChangeListener {

        public void onStateChanged(DownLoadInfo downLoadInfo, String state);
    }

    /**
     * 安装软件
     */
    public void installApk(Context context, String filePath) {
        // An empty or null path returns without any feedback.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File apkfile = new File(filePath);
        String text;
        if (!apkfile.exists()) {
            // A missing file resets the record only when it was in the finish state; otherwise the
            // call just returns.
            if (STATE_FINISH.equals(state)) {
                text = "文件已被删除";
                showToast(context, text, 1000);
                changeToNormal();
            }
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 安装完毕后的上传
     */
    public void postInstallUpload() {
        // Skips the upload when returnUrl is null, yet the upload itself sends url, not returnUrl.
        if (returnUrl == null) {
            return;
        }
        AppManager.getInstance()
                .getConfigManager()
                .getInformationService()
                .uploadInstall(url,true);
    }
}
