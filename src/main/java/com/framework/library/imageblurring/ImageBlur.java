/*
 * Blurs a bitmap with separable box blurs: each pass averages every row, then every column, and
 * three passes approximate a Gaussian. Pixels are read into an int array once, passed back and
 * forth between two arrays, and written back once at the end.
 */
package com.framework.library.imageblurring;

import android.graphics.Bitmap;

/**
 * 图片模糊：横竖各做三遍半径为 radius 的均值模糊（近似高斯模糊）
 */
public class ImageBlur {

    /**
     * @param canReuseInBitmap true 时直接改传入的图（须可改写），false 时在副本上做，不动原图
     * @return 模糊后的图；radius 小于 1 时原样返回
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null || radius < 1) {
            return source;
        }
        // An immutable bitmap is copied even when reuse is allowed, because setPixels needs a
        // mutable bitmap; the copy is ARGB_8888.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return source;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size int arrays: a 1000×1000 image needs 4 MB each, 8 MB in all.
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass writes into buffer and the vertical pass writes back into
            // pixels, so after every loop the result is in pixels, ready for setPixels.
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一行（horizontal）或一列做滑动窗口均值，边缘外按最近的像素算
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Each output is the average of 2r+1 samples; e.g. r=2 averages 5 neighbours.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int step = horizontal ? 1 : w;
            // Channel sums are kept apart so the window can slide by subtracting the leaving pixel
            // and adding the entering one. This costs O(length) per line whatever r is.
            long a = 0, red = 0, green = 0, blue = 0;
            // Primes the window for output 0 with samples -r..r; negative indices clamp to the
            // first pixel, so with r=2 the edge pixel counts 3 times.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, length) * step];
                // An unsigned shift keeps alpha in 0..255 instead of sign-extending it.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so the averages round down.
                out[base + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                // After output i is written, the window moves from [i-r, i+r] to [i-r+1, i+r+1];
                // clamping repeats the last pixel past the end.
                int leave = in[base + clamp(i - r, length) * step];
                int enter = in[base + clamp(i + r + 1, length) * step];
                a += (enter >>> 24) - (leave >>> 24);
                red += ((enter >> 16) & 0xff) - ((leave >> 16) & 0xff);
                green += ((enter >> 8) & 0xff) - ((leave >> 8) & 0xff);
                blue += (enter & 0xff) - (leave & 0xff);
            }
        }
    }

    /**
     * Clamps an index into 0..length-1; e.g. with length 10, -3 maps to 0 and 12 maps to 9.
     */
    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
