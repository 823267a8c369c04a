/*
 * Downloads an APK over HTTP on a new background thread into a fixed file under external storage,
 * reporting progress, completion and failure through an optional listener. download starts a
 * DownloadTask, whose run method streams the response into the file in 1 KB chunks and calls back
 * after each read. The static progress and cancelled fields are shared by every instance.
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.framework.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载APP
 *
 */
public class ApkDownloader {

	private static boolean cancelled = false;
	private static int progress;
	public static final String downloadDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "attens" + File.separator + "apk" + File.separator;
	
	Context context;
	DownloadListener listener;
	
	public ApkDownloader(Context context, DownloadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void download(String path) {
		new Thread(new DownloadTask(path)).start();
	}

	class DownloadTask implements Runnable {

		String url;

		public DownloadTask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			try {
				URL url = new URL(this.url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(context, "no sdcard", Toast.LENGTH_LONG).show();
				}
				File file = new File(downloadDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// Any earlier file is deleted first, so each download overwrites the same a.apk.
				File ApkFile = new File(downloadDir + "/a.apk");
				if (ApkFile.exists())
					ApkFile.delete();
				ApkFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buffer = new byte[1024];

				while (true) {
					int numread = is.read(buffer);
					count += numread;
					// Percent of the reported content length: 512000 of 1024000 bytes gives 50.
					progress = (int) (((float) count / length) * 100);
					if (listener != null)
						listener.onProgress(progress);
					// 下载完成
					if (numread <= 0) {
						// A read of zero or less ends the stream; the listener gets 100 and the
						// file path.
						if (listener != null) {
							listener.onProgress(100);
							listener.onDownloaded(downloadDir + "/a.apk");
						}	
						break;
					}
					fos.write(buffer, 0, numread);
					// Checked only after a chunk is written, so cancelling leaves a partial file
					// and calls neither onDownloaded nor onFailed.
					if (cancelled) {
						break;
					}
				}
				fos.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("DownHelp", e.getMessage(), e);
				// Any exception, from a bad URL to a write error, is reported only through
				// onFailed.
				if (listener != null)
					listener.onFailed();
			}
		}
	}

	/**
	 * Callbacks are invoked on the download thread, not the caller's thread.
	 */
	public interface DownloadListener {
		void onProgress(int progress);
		void onDownloaded(String path);
		void onFailed();
	}
}
