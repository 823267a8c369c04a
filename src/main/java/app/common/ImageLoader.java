/*
 * Static wrappers that route chat images to ImageDisplay: heads go through displayHeadImage, gift
 * icons through displayImage, and large gift images through displayImageDefault. Each passes the
 * URL on as given, with the context and the target view.
 */
package app.common;

import android.content.Context;
import android.widget.ImageView;

import app.image.ImageDisplay;

/**
 * Image loading of the chat screens (heads and gift icons), through the app's ImageDisplay.
 */
public class ImageLoader {

    /** 圆形头像 */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        ImageDisplay.displayHeadImage(context, imageView, url);
    }

    /** 礼物图标 */
    public static void loadGiftImage(Context context, String url, ImageView imageView) {
        ImageDisplay.displayImage(context, imageView, url);
    }

    /** 礼物大图，加载失败时显示默认图 */
    public static void loadGiftImageWithError(Context context, String url, ImageView imageView) {
        ImageDisplay.displayImageDefault(context, imageView, url);
    }
}
