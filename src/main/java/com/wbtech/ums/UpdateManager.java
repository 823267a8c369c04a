/*
 * Posts the app key, device id, channel and version code to the update path. When the server
 * returns code 0 with parseable update info, the manager stores that info and posts message 3, so
 * UpdateHandler opens the upgrade screen. Confirming in that screen posts message 4, which either
 * installs the APK already in the public Downloads directory or enqueues it with DownloadManager.
 * downloadId and receiverRegistered form the shared state, and DownloadReceiver installs the file
 * once its completion broadcast arrives. If external storage is not mounted at construction,
 * downloadDir stays null and no download or install can happen.
 */
package com.wbtech.ums;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 应用更新管理类
 * 		检测更新主要通过检测更新接口{@link #checkUpdate(UpdateCallback)}.
 *                    其他逻辑为辅助判断当前安装包是否已经下载完毕，
 *                    优先直接安装本地已经下载好的安装包；否则去下载。
 */
public class UpdateManager {
    private final String TAG = "UpdateManager";
    private final String UPDATE_URL = "/ums/getApplicationUpdate";
    /**
     * 下载存储路径
     */
    private String downloadDir = null;
    private final String defaultApkName = "update.apk";
    private Context context;
    private static final int MSG_SHOW_UPGRADE = 3;
    private static final int MSG_START_DOWNLOAD = 4;
    /**
     * When true, startUpgradeActivity returns without opening the screen, although
     * callback.onUpdateFound still fires.
     */
    public boolean activityDisabled = false;

    /**
     * Each method is called synchronously on the thread that called checkUpdate, and onUpdateFound
     * runs before message 3 is posted.
     */
    public interface UpdateCallback {
        void onUpdateFound();

        void onFailure();

        void onNetworkUnavailable();
    }

    public UpdateManager(Context context) {
        this.context = context;
        AppInfo.init(context);
        DeviceInfo.init(context);
        // Without mounted storage downloadDir stays null; getApkFilePath then returns null and
        // startDownload returns early.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists())
                dir.mkdirs();
            downloadDir = dir.getAbsolutePath();
        }
    }

    /**
     * Created during field initialisation, so the handler binds to the looper of the thread that
     * constructs the manager, and that thread must have a looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new UpdateHandler(this);
    /**
     * 最近一次检查到的更新信息
     */
    UpdateInfo updateInfo;

    JSONObject buildRequestParams() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("appkey", AppInfo.getAppKey());
        request.put("deviceid", DeviceInfo.getUpdateDeviceId());
        request.put("channel", AppInfo.getChannel());
        request.put("platform", "android");
        request.put("version_code",NetworkUtils.getVersionCode (context) );
        return request;
    }

    /**
     * The post returns its result directly, so this call waits for the response. Exactly one
     * callback fires: onFailure for a build error, an error code or unparseable info, and
     * onNetworkUnavailable when offline.
     */
    public void checkUpdate(final UpdateCallback callback) {
        JSONObject request = null;
        try {
            request = buildRequestParams();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            if (callback != null)
                callback.onFailure();
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.i("Ums", "===update 444");
            String result = HttpClient2.post(az_2.pM
                    + UPDATE_URL, request.toString());
            ResponseResult r = HttpClient2.parseResult(result);
            if (r != null && r.getCode() == 0) {
                // Replaces any earlier info, which also changes the file name and path used by
                // later downloads and installs.
                updateInfo = UpdateInfo.parse(result);
                if (updateInfo != null) {
                    if (callback != null)
                        callback.onUpdateFound();
                    Logger.e("Ums", "--postUpdate");
                    // The screen is opened through the handler, so it runs on the handler's thread
                    // rather than the caller's.
                    mHandler.sendEmptyMessage(MSG_SHOW_UPGRADE);
                } else {
                    if (callback != null)
                        callback.onFailure();
                }
            } else {
                if (callback != null)
                    callback.onFailure();
            }
        } else {
            if (callback != null)
                callback.onNetworkUnavailable();
        }
    }

    /**
     * Null when storage was unavailable or no update has been found yet; callers then do nothing.
     */
    public String getApkFilePath() {
        if (downloadDir != null && updateInfo != null)
            return downloadDir + File.separator + getApkFileName();
        else return null;
    }

    /**
     * The version name keys the file: for example, version "2.1" gives "2.1_update.apk". An APK
     * already downloaded for the same version is therefore reused.
     */
    public String getApkFileName() {
        if (updateInfo == null)
            return defaultApkName;
        else
            return updateInfo.getVersionName() + "_update.apk";
    }

    /**
     * An existing file with no running download is installed at once. An existing file whose
     * download is still running is left for DownloadReceiver. A missing file starts a fresh
     * download.
     */
    public void installOrStartDownload() {
        String filePath = getApkFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            if(downloadId ==0 || !isDownloading(downloadId)) {
                // 已下载，无需再下载
                installApk(filePath);
            }
        } else {
            // 重新下载
            startDownload();
        }
    }

    /**
     * 更新界面确认更新：经 MSG_START_DOWNLOAD 安装已下载的包或开始下载
     */
    public void confirmUpgrade() {
        mHandler.sendEmptyMessage(MSG_START_DOWNLOAD);
    }

    /**
     * Does nothing without info or when activityDisabled is set; launch errors, such as the named
     * activity not being declared, are only printed.
     */
    void startUpgradeActivity(UpdateInfo info) {
        if (info == null||activityDisabled)
            return;

        try {
            //打开更新Activity
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(),
                    "com.upgrade.UpgradeActivity");
            // NEW_TASK lets a non-activity context start the screen, and SINGLE_TOP avoids
            // stacking a second copy when the screen is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // putExtra only accepts this as a Serializable or Parcelable extra, so UpdateInfo has
            // to be one of them.
            intent.putExtra("info", info);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startDownload() {
        Logger.e("Ums", "--startDownloadFile");
        if (context == null || updateInfo == null || downloadDir == null)
            return;
        // 启动下载
        registerDownloadReceiver();
        // Deletes any earlier file of this name, so installOrStartDownload won't find an old copy
        // while the new one is downloading.
        new File(downloadDir, getApkFileName()).delete();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String url = updateInfo.getDownUrl();
        // An empty URL returns after the receiver has been registered and the old file deleted,
        // and downloadId is left unchanged.
        if (TextUtils.isEmpty(url)) {
            Logger.e("Ums", "---apk升级下载地址为空");
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // Versions before ICE_CREAM_SANDWICH use setShowRunningNotification; later versions use
        // setNotificationVisibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            request.setShowRunningNotification(true);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setTitle("牙牙关注更新");
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        // This is the same public Downloads directory and file name that getApkFilePath builds, so
        // installOrStartDownload and DownloadReceiver look for the file there.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getApkFileName());
        // 将下载请求加入下载队列
        downloadId = manager.enqueue(request);
    }

    /**
     * Stops the same receiver from being registered twice; unregisterDownloadReceiver resets it.
     */
    private boolean receiverRegistered = false;
    private void registerDownloadReceiver() {
        if (!receiverRegistered && context != null && downloadReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(downloadReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * The id returned by DownloadManager.enqueue. A value of 0 means no tracked download, and
     * isDownloadSucceeded sets it back to 0 on success or failure.
     */
    long downloadId;
    BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    /**
     * Clears the flag before unregistering; DownloadReceiver calls this once the installer has
     * been launched.
     */
    final void unregisterDownloadReceiver() {
        receiverRegistered = false;
        if (context != null && downloadReceiver != null)
            context.unregisterReceiver(downloadReceiver);
    }

    //判断当前是否正在下载
    final boolean isDownloading(long id) {
        // Only STATUS_RUNNING counts as downloading; pending, paused, unknown ids and query errors
        // all return false.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // 下载尚未完成
                if (status == DownloadManager.STATUS_RUNNING) {
                    return true;
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    /**
     * 检查下载是否成功
     */
    final boolean isDownloadSucceeded(long id) {
        // This check has side effects: success or failure resets downloadId to 0, and failure also
        // deletes the partial file. Pending, running and paused downloads return false and keep
        // the id.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);

        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // 下载完成
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    downloadId = 0;
                    return true;
                }
                // 下载失败
                else if (status == DownloadManager.STATUS_FAILED) {
                    downloadId = 0;
                    new File(downloadDir, getApkFileName()).delete();
                    return false;
                }
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    /**
     * Opens the system installer through a VIEW intent on a file URI; an empty path or a missing
     * file does nothing.
     */
    final void installApk(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            // 安装
            // 执行安装apk的命令
            Intent intent = new Intent(
                    "android.intent.action.VIEW");
            // 设置intent的data和Type属性。
            intent.setDataAndType(Uri.parse("file://"
                    + file.toString()), "application/vnd.android.package-archive");
            // 启动新的activity。
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The NEW_TASK flag added above lets a non-activity context start the installer.
            context.startActivity(intent);
        }
    }

}
