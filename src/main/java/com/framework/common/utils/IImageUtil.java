/*
 * Reads raw image resources at RGB_565 and puts the bitmap on a view as its image or background.
 * compressImage re-encodes large files as JPEG under a byte limit, first downsampling them.
 * CropOutParam only carries crop settings for other code to use.
 */
package com.framework.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * 图片工具：按 RGB_565 读本地资源图（省内存）后设给控件，压缩上传的图片，以及裁剪参数
 */
public class IImageUtil {

    /**
     * 裁剪参数：宽高比 aspectX:aspectY，输出 outputX×outputY 像素（0 表示不限）
     */
    public static class CropOutParam implements Serializable {
        public int aspectX;
        public int aspectY;
        public int outputX;
        public int outputY;

        public CropOutParam(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
        }
    }

    /**
     * Outputs of 0 and 0 leave the output size unset, so only the aspect ratio applies.
     */
    public static CropOutParam createCropParams(int aspectX, int aspectY) {
        return new CropOutParam(aspectX, aspectY, 0, 0);
    }

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha, so transparent areas of the resource do
        // not stay transparent.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            // decodeStream returns null for data it cannot decode, and exceptions also give null,
            // so callers must check.
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setBackground(Context context, int resId, View view) {
        Bitmap bitmap = readBitmap(context, resId);
        if (view != null && bitmap != null) {
            // View.setBackground exists from API level 16.
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    /**
     * ImageView 设为前景图，其他控件设为背景
     */
    public static void loadImage(Context context, int resId, View view) {
        if (view instanceof ImageView) {
            Bitmap bitmap = readBitmap(context, resId);
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        } else {
            // Non-ImageView views, including null, go here; setBackground does nothing for a null
            // view.
            setBackground(context, resId, view);
        }
    }

    /**
     * 把图片压到 maxBytes 字节以内（JPEG，逐步降低质量，必要时缩小），写到临时目录，返回新文件；失败时返回原文件
     */
    public static File compressImage(String path, int maxBytes) {
        File src = new File(path);
        // A missing file has length 0, so it is returned unchanged here.
        if (src.length() <= maxBytes) {
            return src;
        }
        FileOutputStream out = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(path, opt);
            int sample = 1;
            // Doubles the sample until both sides fit within 1920. Example: 4000×3000 tries 2
            // (2000×1500, still too wide), then 4 gives 1000×750.
            while (opt.outWidth / sample > 1920 || opt.outHeight / sample > 1920) {
                sample *= 2;
            }
            // A fresh Options object, so inJustDecodeBounds is false and the second decode returns
            // real pixels.
            opt = new BitmapFactory.Options();
            opt.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
            if (bitmap == null) {
                // A file that cannot be decoded is returned as it is.
                return src;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            // Quality steps from 90 down to 10. The loop stops at 10 even if the result is still
            // larger than maxBytes.
            while (bytes.size() > maxBytes && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            // The name comes from the source file's name, so compressing a file with the same name
            // again overwrites the earlier output.
            File dest = new File(System.getProperty("java.io.tmpdir"), "compress_" + src.getName() + ".jpg");
            out = new FileOutputStream(dest);
            bytes.writeTo(out);
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
