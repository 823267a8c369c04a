/*
 * Downloads an update jar described by UpdateDownReturnInfo into the SDK jar directory, blocking
 * the calling thread. It reports exactly one outcome by posting a BeginToDownUpdateJarResp on the
 * default EventBus. The target name is first checked to stay inside the jar directory. GET
 * requests are then issued in a loop. Only connection and socket timeouts are retried, for at most
 * three attempts in total. Every other path sets a status, posts it and breaks.
 */
package com.prinodor.chat.sdk.interfaces.logic.update;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.constant.DownloadStatus;
import com.prinodor.chat.sdk.interfaces.logic.event.BeginToDownUpdateJarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.UpdateDownReturnInfo;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.util.FileUtil;
import com.prinodor.chat.sdk.interfaces.util.SdCardUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class JarDownloader {

    private static final String TAG = JarDownloader.class.getSimpleName();

    /**
     * Compares canonical paths, which resolves ".." and links, and appends a separator to the base
     * so a sibling such as "jarx/a" under base "jar" is not accepted by prefix. For example,
     * "../x.jar" resolves outside the directory and yields false. An IOException also yields
     * false, which rejects the file.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static void download(UpdateDownReturnInfo ri) {

        // A single response object serves all exits. Each exit sets its status and posts it once.
        BeginToDownUpdateJarResp beginToDownUpdateJarResp = new BeginToDownUpdateJarResp();

        HttpClient client = null;
        HttpGet get = null;
        /**下载jar包**/
        File file = new File(SdkConfigManager.getInstance().getJarDir());
        // Creates the jar directory and any missing parents before the target file is resolved
        // inside it.
        if (!file.exists()) {
            file.mkdirs();
        }
        /**第一次请求服务器时，重连次数**/
        int times = 0;
        /**下载的文件名称**/
        String fileName = ri.getFile_info();
        Logger.info(TAG, "下载的文件保存名称为：" + ri.getFile_info());

        File downLoadFile = new File(SdkConfigManager.getInstance().getJarDir() + "/" + fileName);

        // The null check is needed separately because concatenating null produces a child
        // literally named "null". That child would pass isInsideDir.
        if (fileName == null || !isInsideDir(file, downLoadFile)) {
            Logger.warn(TAG, "invalid file name: " + fileName);
            beginToDownUpdateJarResp.setMsg(DownloadStatus.DOWNLOAD_FAIL);
            EventBus.getDefault().post(beginToDownUpdateJarResp);
            return;
        }

        // Runs only after the path has passed validation.
        FileUtil.prepareFile(SdkConfigManager.getInstance().getJarDir() + "/" + fileName);

        /**循环发送请求**/
        do {
            // times counts attempts starting at 1. It is only read when a timeout-type exception
            // is caught.
            times++;
            try {

                Logger.info(TAG, "文件下载地址为：" + ri.getFile_url());
                get = new HttpGet(ri.getFile_url());
                client = new DefaultHttpClient();

                // Both timeouts are 10000 ms. Expiry surfaces as ConnectTimeoutException or
                // SocketTimeoutException, which the catch treats as retryable.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
                //读取数据超时（等待服务器返回数据的时候）
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                HttpResponse response = client.execute(get);

                // Only exactly 200 is treated as success. Any other code falls through to
                // DOWNLOAD_FAIL without a retry.
                int StatusCoding = response.getStatusLine().getStatusCode();
                Logger.debug(TAG, "StatusCode = " + StatusCoding);
                /**正确返回，读取返回信息**/
                if (StatusCoding == 200) {
                    /**从这里开始，开始解析包体**/
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {

                        /**判断空间是否还够，没空间就不下载**/
                        if (SdCardUtil.isSdCardAvailable() && (SdCardUtil.getAvailableSize() <
                                            entity.getContentLength())) {
                            beginToDownUpdateJarResp.setMsg(DownloadStatus.NO_HAS_AVAILABLE_MEMORY);
                            EventBus.getDefault().post(beginToDownUpdateJarResp);
                            break;
                        }

                        Logger.info(TAG, "实体长度：" + entity.getContentLength());

                        // Opening the stream truncates any existing file at this path, so an
                        // earlier copy is overwritten.
                        FileOutputStream fos = new FileOutputStream(downLoadFile);

                        InputStream inputStream = entity.getContent();

                        int len = -1;
                        byte[] bs = new byte[1024];
                        // Copies the body in 1024-byte chunks, flushing after each chunk, until
                        // read returns -1 at end of stream.
                        while ((len = inputStream.read(bs)) != -1) {
                            fos.write(bs, 0, len);
                            fos.flush();
                        }
                        /**close the stream**/
                        inputStream.close();
                        fos.close();
                        /**下载成功，返回成功结果**/
                        beginToDownUpdateJarResp.setMsg(DownloadStatus.DOWNLOAD_SUCCESS);

                        // Only the success response carries the request info, which lets the
                        // subscriber know which jar arrived.
                        beginToDownUpdateJarResp.setUpdateDownReturnInfo(ri);

                        EventBus.getDefault().post(beginToDownUpdateJarResp);
                        break;
                    }
                    /**没有读取到数据**/
                    beginToDownUpdateJarResp.setMsg(DownloadStatus.DOWNLOAD_FAIL);
                    EventBus.getDefault().post(beginToDownUpdateJarResp);
                    break;
                }
                /**服务器返回失败状态码**/
                beginToDownUpdateJarResp.setMsg(DownloadStatus.DOWNLOAD_FAIL);
                EventBus.getDefault().post(beginToDownUpdateJarResp);
                break;
            } catch (Exception e) {
                Logger.warn(TAG, "sendMessageData：000:" + e.toString());
                /**判断是否为连接超时，判断一下重连多少次了，超过三次，发消息给上层显示失败*/
                if (e instanceof ConnectTimeoutException
                        || e instanceof HttpHostConnectException
                        || e instanceof SocketTimeoutException) {
                    // With a limit of 3, attempts 1 and 2 retry on timeout, while a timeout on
                    // attempt 3 posts OUT_RECONNECT_TIMES. In a do-while(true), continue re-enters
                    // the loop after finally runs.
                    if (times < 3) {
                        Logger.debug(TAG, "连接超时，第" + times + "次重新连接");
                        // Both references are nulled here so that the finally block, which runs on
                        // continue, does not shut down or abort them a second time.
                        if (client != null) {
                            client.getConnectionManager().shutdown();
                            client = null;
                        }
                        if (get != null) {
                            if (!get.isAborted()) {
                                get.abort();
                            }
                            get = null;
                        }
                        continue;
                    }
                    beginToDownUpdateJarResp.setMsg(DownloadStatus.OUT_RECONNECT_TIMES);
                    EventBus.getDefault().post(beginToDownUpdateJarResp);
                    break;
                }
                // Any non-timeout exception, including a failure while writing the file, ends the
                // loop with DOWNLOAD_NETWORK_ERROR and no retry.
                beginToDownUpdateJarResp.setMsg(DownloadStatus.DOWNLOAD_NETWORK_ERROR);
                EventBus.getDefault().post(beginToDownUpdateJarResp);
                break;
            } finally {
                // Runs on every break and continue, releasing the connection manager and aborting
                // the request if it has not already been aborted.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
                if (get != null) {
                    /***如果get对象已经被abort了，就不执行abort方法了**/
                    if (!get.isAborted()) {
                        get.abort();
                    }
                }
            }
        } while (true);
    }
}
