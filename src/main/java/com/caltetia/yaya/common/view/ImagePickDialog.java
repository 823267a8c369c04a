/*
 * Builds a full-width bottom sheet of plain TextView rows (optional grey title, camera, gallery,
 * cancel); a choice dismisses it and starts the camera or a content picker for a result. The host
 * Activity's onActivityResult must call onActivityResult here. That turns the returned bitmap or
 * URI into a Bitmap, centre-crops and scales it when cropping is configured, writes it as a JPEG
 * in the cache directory and hands the path to the listener. The package-private gallery and save
 * steps are what ImagePickerDialog overrides or reuses for multi-select.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.common.utils.IImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图对话框：拍照或从相册选一张图，可按比例裁剪，存成应用缓存里的 JPEG 文件后交给监听。
 * 所在的 Activity 须把 onActivityResult 转给它。
 */
public class ImagePickDialog extends BottomDialog implements View.OnClickListener {

    /** 取到图片时回调给监听的结果码 */
    public static final int CODE_PICKED = 5005;

    /**
     * Request codes the host Activity must pass through unchanged; a result with any other code is
     * ignored.
     */
    static final int REQUEST_CAMERA = 5001;
    static final int REQUEST_GALLERY = 5002;

    /**
     * 选图的回调
     */
    public interface ImagePickListener {
        /**
         * @param filePath 图片文件的路径
         * @param code     结果码，取到图片时为 {@link #CODE_PICKED}
         */
        void onImagePicked(String filePath, int code);
    }

    /**
     * Comes from casting the constructor's context, so that context must be an Activity or
     * construction throws; it launches the pickers and supplies the content resolver and cache
     * directory.
     */
    private final Activity activity;
    private final boolean crop;
    private final IImageUtil.CropOutParam cropParam;
    private final ImagePickListener listener;
    private final View cameraView;
    private final View galleryView;
    private final View cancelView;

    public ImagePickDialog(Context context, String title, boolean crop, ImagePickListener listener) {
        this(context, title, crop, null, listener);
    }

    public ImagePickDialog(Context context, String title, boolean crop, IImageUtil.CropOutParam cropParam,
                           ImagePickListener listener) {
        super(context);
        this.activity = (Activity) context;
        this.crop = crop;
        this.cropParam = cropParam;
        this.listener = listener;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (title != null && title.length() > 0) {
            TextView titleView = createItem(context, title);
            titleView.setTextColor(0xFF999999);
            root.addView(titleView);
        }
        cameraView = createItem(context, "拍照");
        galleryView = createItem(context, "从相册选择");
        cancelView = createItem(context, "取消");
        root.addView(cameraView);
        root.addView(galleryView);
        root.addView(cancelView);
        cameraView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setContentView(root);
        // Sets the window to the full screen width; BottomDialog has already placed it at the
        // bottom.
        setFullWidth();
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(0xFF333333);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A 50 dp row height in pixels; at density 3.0 that is 150 px.
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return item;
    }

    @Override
    public void onClick(View v) {
        if (v == cameraView) {
            // Each branch dismisses first, so the sheet is gone before the other app opens and is
            // not showing on return.
            dismiss();
            startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (v == galleryView) {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Called after type and category are set, so a subclass can add extras such as
            // multi-select.
            prepareGalleryIntent(intent);
            startForResult(intent, REQUEST_GALLERY);
        } else if (v == cancelView) {
            dismiss();
        }
    }

    /**
     * 子类可在打开相册前改动请求（如允许多选）
     */
    void prepareGalleryIntent(Intent intent) {
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app for the intent the user only sees a toast, and onActivityResult is never
            // called.
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and empty results end here without a callback, so the listener hears
        // nothing for them.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera app returns its bitmap in the "data" extra; missing extras or anything
            // else under that key delivers nothing.
            Object photo = data.getExtras() != null ? data.getExtras().get("data") : null;
            if (photo instanceof Bitmap) {
                deliver(saveBitmap(cropIfNeeded((Bitmap) photo)));
            }
        } else if (requestCode == REQUEST_GALLERY) {
            onGalleryResult(data);
        }
    }

    /**
     * 相册的结果：一张图
     */
    void onGalleryResult(Intent data) {
        if (data.getData() != null) {
            deliver(saveUri(data.getData()));
        }
    }

    void deliver(String path) {
        // A failed save gives null, which is dropped so the listener only ever sees real paths.
        if (path != null && listener != null) {
            listener.onImagePicked(path, CODE_PICKED);
        }
    }

    /**
     * 把相册里的图读出（需要时裁剪）存到缓存文件
     */
    String saveUri(Uri uri) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it can't decode, which becomes a null path rather
            // than an exception.
            return bitmap == null ? null : saveBitmap(cropIfNeeded(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 按裁剪参数的宽高比从中间裁下，有输出尺寸时再缩放到该尺寸
     */
    private Bitmap cropIfNeeded(Bitmap bitmap) {
        // Cropping needs the flag, a parameter object and positive aspect values; if any is
        // missing the bitmap is returned unchanged, which also keeps the divisions below from
        // dividing by zero.
        if (!crop || cropParam == null || cropParam.aspectX <= 0 || cropParam.aspectY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        // Tries full width first and fits the height to it; if that is too tall, uses full height
        // instead. Example: 1000×800 at 1:1 gives height 1000 > 800, so an 800×800 cut at x 100, y
        // 0; at 16:9 it gives 1000×562 cut at y 119.
        int cropHeight = width * cropParam.aspectY / cropParam.aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * cropParam.aspectX / cropParam.aspectY;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        if (cropParam.outputX > 0 && cropParam.outputY > 0) {
            // Scales to exactly outputX by outputY whatever the cropped ratio, so an output size
            // of a different ratio stretches the image.
            result = Bitmap.createScaledBitmap(result, cropParam.outputX, cropParam.outputY, true);
        }
        return result;
    }

    private String saveBitmap(Bitmap bitmap) {
        // Timestamp plus bitmap hash keeps names distinct between picks; this class never deletes
        // the files.
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
