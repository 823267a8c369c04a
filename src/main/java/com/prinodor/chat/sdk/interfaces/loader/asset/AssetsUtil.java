/*
 * Copies a named asset to disk, either into a given directory or into the app's private files
 * directory. Both methods stream in 1 KB chunks and report success as a boolean instead of
 * throwing.
 */
package com.prinodor.chat.sdk.interfaces.loader.asset;

import android.content.Context;

import com.prinodor.chat.sdk.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
    private static String TAG = "AssetsUtil";
    /**
     * 拷贝assets目录下的文件到指定的磁盘
     * @param context
     * @param fileName 需要拷贝到磁盘的文件名称
     * @param destPath 需要拷贝到磁盘的路径
     * @param isCover 如果文件已存在，是否覆盖 true 覆盖 false 不覆盖
     * @return 文件是否copy成功
     */
    public static boolean copyAsset(Context context, String fileName,String destPath, boolean isCover) {
        // Starts true so the early return for an existing, kept file counts as success.
        boolean result = true;
        File dir = new File(destPath);
        if (!dir.exists()) {
            // If the directory can't be created, opening the output stream fails and the copy
            // returns false.
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File outFile = new File(dir, fileName);
            if (outFile.exists()) {
                if (isCover) {
                    outFile.delete();
                } else {
                    return result;
                }
            }
            in = context.getAssets().open(fileName);
            out = new FileOutputStream(outFile);
            if (in != null) {
                byte[] buffer = new byte[1024];
                int len = 0;
                // The loop stops when read returns -1 at end of stream, and also on 0.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
        	Logger.error(TAG, "e:" + e.toString());
            result = false;
        } finally {
            // Close errors are only logged and never change the result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
            	Logger.error(TAG, "e:" + ex.toString());
            }
        }
        // Deletes a partly written file so that a later call with isCover false doesn't keep it as
        // if complete.
        if (!result) {
            new File(dir, fileName).delete();
        }
        return result;
    }

    /**
     * Always overwrites, because MODE_PRIVATE truncates an existing file. Returns true only after
     * both streams close without an exception.
     */
    public static boolean copyAssetToFiles(Context context, String name){
        boolean isSucess = false;
        try {
            InputStream stream = context.getAssets().open(name);
            FileOutputStream fos = context.openFileOutput(name,
                    Context.MODE_PRIVATE);
            int i = -1;
            byte[] buffer = new byte[1024];
            while ((i = stream.read(buffer)) > 0) {
                fos.write(buffer, 0, i);
            }
            stream.close();
            fos.close();
            isSucess = true;
        } catch (Exception e) {
        	Logger.error(TAG, "e:" + e.toString());
        }
        return isSucess;
    }
}
