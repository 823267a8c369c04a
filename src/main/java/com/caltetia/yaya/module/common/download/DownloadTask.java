/*
 * Downloads one record's file in the background and can resume: if the partial file still exists,
 * it asks the server for the bytes from pausePosition onward. Each chunk is written at its offset,
 * and pausePosition and progress in the record advance as it goes. A whole-percent change triggers
 * a downing notification on the UI thread, and the result goes to the record's finish or error
 * method. The record is kept in a field so those UI-thread callbacks can reach it.
 */
package com.caltetia.yaya.module.common.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.framework.common.utils.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one DownLoadInfo's url into the download folder, resuming from its pausePosition;
 * progress and the resume point are written back into the record as bytes arrive.
 */
public class DownloadTask extends AsyncTask<DownLoadInfo, Integer, Boolean> {
    private static final String TAG = "DownloadTask";
    /**
     * Folder shared by all downloads; a record with no filepath is given its id plus .apk inside
     * it.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "attens" + File.separator + "apk" + File.separator;

    private final Context context;
    private DownLoadInfo info;

    public DownloadTask(Context context) {
        // Holding the application context keeps the task from pinning an Activity while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(DownLoadInfo... params) {
        info = params[0];
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            File dir = new File(downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (info.filepath == null) {
                info.filepath = downloadDir + info.id + ".apk";
            }
            File file = new File(info.filepath);
            // With no file on disk there is nothing to resume, so the download starts at byte 0.
            long start = file.exists() ? info.pausePosition : 0;

            conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            conn.connect();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return false;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server ignored the range, so the file is written from the beginning.
                start = 0;
            }
            // A 206 reply's length counts only the remaining bytes, so start is added back: 4096
            // saved plus 6000 remaining gives 10096.
            long total = start + conn.getContentLength();
            out = new RandomAccessFile(file, "rw");
            out.seek(start);
            in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            long done = start;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so no
                // error is reported for this run.
                if (isCancelled()) {
                    return false;
                }
                out.write(buffer, 0, read);
                done += read;
                // Saved after every chunk so a later run can resume at the last written byte.
                info.pausePosition = done;
                if (total > 0) {
                    // For example, 5000 of 10000 bytes gives 50; a value equal to the stored one
                    // is not published again.
                    int progress = (int) (done * 100 / total);
                    if (progress != info.progress) {
                        info.progress = progress;
                        publishProgress(progress);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "download failed: " + e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        info.notifyStateChange(DownLoadInfo.STATE_DOWNING);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            info.finish(context);
        } else {
            info.error(true);
        }
    }
}
