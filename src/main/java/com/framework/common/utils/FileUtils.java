/*
 * File helpers built around one naming rule: a cached file's name is the MD5 of its URL plus a
 * suffix. fileExists and deleteFile assume the ".jpg" suffix. The rest covers recursive deletion,
 * stream copying and an extension-based image check.
 */
package com.framework.common.utils;

import android.os.Environment;

import app.image.SignUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具。按链接缓存的文件名是链接的 MD5 加上后缀，所以同一个链接总是落到同一个文件。
 */
public class FileUtils {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(String path) {
        // A null or empty path returns false without touching the disk.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static void createDirectory(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 链接对应的缓存文件名：MD5(url) + suffix
     */
    public static String getFileName(String url, String suffix) {
        // String.valueOf turns a null url into "null", so even null maps to one fixed name.
        String name = SignUtils.md5(String.valueOf(url));
        return suffix == null ? name : name + suffix;
    }

    /**
     * 链接对应的 .jpg 缓存文件是否在 dir 下
     */
    public static boolean fileExists(String url, String dir) {
        // The suffix is fixed to ".jpg"; a file saved with another suffix is not found here.
        return new File(dir, getFileName(url, ".jpg")).exists();
    }

    public static boolean deleteFile(String url, String dir) {
        File file = new File(dir, getFileName(url, ".jpg"));
        return file.exists() && file.delete();
    }

    /**
     * 删除目录里的所有内容；deleteSelf 为 true 时连目录本身一起删
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        if (path != null) {
            deleteFile(new File(path), deleteSelf);
        }
    }

    private static void deleteFile(File file, boolean deleteSelf) {
        // listFiles returns null for plain files and unreadable directories, so the recursion
        // stops there and only the delete step runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted themselves, even when deleteSelf is false for the
                // top directory.
                deleteFile(child, true);
            }
        }
        if (deleteSelf) {
            // The delete result is ignored, so a failed delete goes unreported.
            file.delete();
        }
    }

    /**
     * Overwrites destPath. Any exception, such as a missing source, returns false and may leave a
     * partly written destination.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按扩展名判断是否图片
     */
    public static boolean isImage(File file) {
        if (file == null) {
            return false;
        }
        String name = file.getName().toLowerCase();
        // Lowercasing makes the extension check case-insensitive; the file's contents are never
        // read.
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}
