/*
 * On the first onStart, draws the activity window into a downscaled bitmap, blurs it, and adds it
 * as an ImageView on top of the decor view behind the dialog. Dismissing the dialog or destroying
 * its view removes that overlay. The overridable getters are read only during this single capture,
 * so later changes to their results do not affect an overlay already shown.
 */
package com.framework.common.view.blurdialogfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.common.utils.Logger;
import com.framework.library.imageblurring.ImageBlur;

/**
 * 显示时把后面的页面模糊（可再压暗）的 DialogFragment。子类用下面几个方法给出效果的参数。
 * 模糊在 Java 里做（isUseRenderscript 只是记下）。isBlurredActionBar 为 false 时，页面内容顶部往下
 * 标题栏高度加 topOffset 的一条不模糊（见 setTitleBarHeight、setTopOffset）。
 */
public class SupportBlurDialogFragment extends DialogFragment {

    private static final int DIMMING_COLOR = 0x88000000;

    /**
     * Non-null while an overlay is attached; onStart skips capturing again while it is set.
     */
    private ImageView blurredView;
    private int titleBarHeight;
    private int topOffset;

    /** 不模糊的标题栏高度（像素） */
    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    /** 标题栏下面再留出不模糊的高度（像素） */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    protected boolean isDebugEnable() {
        return false;
    }

    protected boolean isDimmingEnabled() {
        return false;
    }

    protected boolean isBlurredActionBar() {
        return false;
    }

    /** 模糊前先把截图缩小的倍数，越大越快也越糊 */
    protected float getDownScaleFactor() {
        return 4f;
    }

    protected int getBlurRadius() {
        return 8;
    }

    protected boolean isUseRenderscript() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (blurredView == null) {
            blurBackground();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeBlurredView();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        removeBlurredView();
        super.onDestroyView();
    }

    private void removeBlurredView() {
        // Both onDismiss and onDestroyView call this. A second call finds the field already null
        // and does nothing.
        if (blurredView != null && blurredView.getParent() instanceof ViewGroup) {
            ((ViewGroup) blurredView.getParent()).removeView(blurredView);
        }
        blurredView = null;
    }

    /**
     * 截下页面，缩小、模糊后盖在页面上
     */
    private void blurBackground() {
        Activity activity = getActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        View decor = activity.getWindow().getDecorView();
        // A zero-sized decor, for example before the first layout, produces no overlay.
        if (!(decor instanceof ViewGroup) || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        int top = 0;
        if (!isBlurredActionBar()) {
            View content = decor.findViewById(android.R.id.content);
            top = (content != null ? Math.max(0, content.getTop()) : 0) + titleBarHeight + topOffset;
            // The clamp keeps at least one row of the screen to blur.
            top = Math.min(top, decor.getHeight() - 1);
        }
        float scale = Math.max(1f, getDownScaleFactor());
        // For a 1080×1920 decor with scale 4 and top 200, the bitmap is 270×430.
        int width = Math.max(1, (int) (decor.getWidth() / scale));
        int height = Math.max(1, (int) ((decor.getHeight() - top) / scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        // The translation is applied after scaling, so it is in full-size pixels and moves the
        // unblurred strip above top out of the bitmap.
        canvas.translate(0, -top);
        decor.draw(canvas);
        // Blurring runs on the small bitmap, and the result replaces the captured one.
        bitmap = ImageBlur.blur(bitmap, getBlurRadius(), true);

        blurredView = new ImageView(activity);
        // FIT_XY stretches the small bitmap back over the full covered area.
        blurredView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurredView.setImageBitmap(bitmap);
        if (isDimmingEnabled()) {
            blurredView.setColorFilter(DIMMING_COLOR);
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                decor.getHeight() - top);
        // The top margin places the overlay below the unblurred strip, matching the area that was
        // captured.
        lp.topMargin = top;
        ((ViewGroup) decor).addView(blurredView, new android.widget.FrameLayout.LayoutParams(lp));
        if (isDebugEnable()) {
            Logger.d("blur %dx%d radius %d in %d ms", width, height, getBlurRadius(), SystemClock.elapsedRealtime() - start);
        }
    }
}
