/*
 * Displays one picture: an optional thumbnail and the full image load in parallel through
 * Universal Image Loader, whichever arrives is fitted and centred, and the user can then zoom and
 * pan it. The drawn transform is baseMatrix (fit) followed by suppMatrix (user zoom and pan);
 * gestures edit only suppMatrix, and applyMatrix combines both into drawMatrix for the ImageView.
 * setSize and setThumbImgUrl only store values that setImage reads, so they must be called before
 * it. Every touch event goes to both gesture detectors and is consumed by this view.
 */
package com.framework.library.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 看大图的控件：先显示缩略图，再加载原图（加载时转圈）；图片居中完整显示，可双指缩放、双击放大/还原、放大后拖动，
 * 单击回调 PhotoTapCallback。
 */
public class PhotoShowView extends FrameLayout {

    public interface PhotoTapCallback {
        void onPhotoTap(View v);
    }

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private PhotoTapCallback tapCallback;
    private String thumbUrl;
    private String imageUri;
    private int maxWidth;
    private int maxHeight;

    public PhotoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // A zoom-in passes only below MAX_SCALE and a zoom-out only above 1, and the clamp
                // keeps the result between 1 and 3: at scale 2.5 a factor of 1.5 is cut to 1.2,
                // giving 3.0; at 1.2 a factor of 0.5 is raised to about 0.83, giving 1.0.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
                    factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes without a second tap, so a
                // double tap never also reports a single tap.
                if (tapCallback != null) {
                    tapCallback.onPhotoTap(PhotoShowView.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error around 1; any zoom above it returns to the
                // fitted view and drops the pan too, otherwise the picture doubles around the
                // tapped point.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only when zoomed and then stops the parent from intercepting; at
                // fitted size nothing moves, so the parent can still take the swipe.
                if (getScale() > 1.01f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    /**
     * 解码图片的最大尺寸（像素）
     */
    public void setSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    public void setOnViewClickListener(PhotoTapCallback callback) {
        tapCallback = callback;
    }

    /**
     * 原图加载好之前先显示的缩略图，null 表示没有
     */
    public void setThumbImgUrl(String url) {
        thumbUrl = url;
    }

    /**
     * 显示一张图：网络链接或本地路径
     */
    public void setImage(String urlOrPath) {
        // imageUri marks the latest request; each listener compares the uri it captured against
        // it, so results of an earlier setImage call are dropped.
        imageUri = toUri(urlOrPath);
        final ImageLoader loader = ImageLoader.getInstance();
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        final ImageSize size = maxWidth > 0 && maxHeight > 0 ? new ImageSize(maxWidth, maxHeight) : null;
        progressBar.setVisibility(VISIBLE);
        if (thumbUrl != null && thumbUrl.length() > 0) {
            final String uri = imageUri;
            loader.loadImage(toUri(thumbUrl), size, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String thumbUri, View view, Bitmap bitmap) {
                    // 原图先到时不再盖上缩略图
                    if (uri.equals(imageUri) && progressBar.getVisibility() == VISIBLE) {
                        // A visible spinner means the full image has not finished; once it has
                        // completed, failed or been cancelled, a late thumbnail is ignored.
                        setBitmap(bitmap);
                    }
                }
            });
        }
        final String uri = imageUri;
        // Completion replaces the thumbnail and hides the spinner; failure or cancel only hides
        // the spinner, leaving any thumbnail shown.
        loader.loadImage(uri, size, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String loadedUri, View view, Bitmap bitmap) {
                if (uri.equals(imageUri)) {
                    progressBar.setVisibility(GONE);
                    setBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingFailed(String failedUri, View view, FailReason failReason) {
                if (uri.equals(imageUri)) {
                    progressBar.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String cancelledUri, View view) {
                if (uri.equals(imageUri)) {
                    progressBar.setVisibility(GONE);
                }
            }
        });
    }

    private static String toUri(String urlOrPath) {
        if (urlOrPath == null) {
            return "";
        }
        return urlOrPath.startsWith("/") ? "file://" + urlOrPath : urlOrPath;
    }

    private void setBitmap(Bitmap bitmap) {
        // A new bitmap drops the user's zoom and pan, so the thumbnail-to-full swap starts again
        // at fitted size.
        imageView.setImageBitmap(bitmap);
        suppMatrix.reset();
        updateBaseMatrix();
    }

    /**
     * 图片按比例缩放到完整显示在控件里并居中
     */
    private void updateBaseMatrix() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        int w = getWidth();
        int h = getHeight();
        // Before layout the view's size is 0, so the base stays identity until onSizeChanged
        // recomputes it. Example: a 1000x500 picture in a 500x800 view scales by 0.5 to 500x250
        // and moves down 275 to sit centred.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, w, h);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        // Only the X scale is read; all scaling here is uniform, and 1 means fitted.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        // The base applies first and suppMatrix after it in view coordinates, so gesture focus
        // points go straight into postScale and postTranslate.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
