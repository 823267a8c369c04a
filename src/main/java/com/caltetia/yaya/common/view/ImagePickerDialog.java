/*
 * Adds an optional multi-select gallery mode to ImagePickDialog: the gallery request is marked to
 * allow several items, and when the result carries ClipData each item is decoded, cropped and
 * saved through the parent's saveUri until maxCount paths are collected. The whole list then goes
 * to onImagesPicked instead of the single-image callback.
 */
package com.caltetia.yaya.common.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可多选的选图对话框：多选时从相册一次选几张（不超过最多张数），一起交给监听。
 */
public class ImagePickerDialog extends ImagePickDialog {

    /**
     * 选图的回调：单张走 onImagePicked，多选走 onImagesPicked
     */
    public interface ImagePickerListener extends ImagePickListener {
        void onImagesPicked(List<String> paths);
    }

    private final ImagePickerListener pickerListener;
    private boolean multiSelect;
    /**
     * Integer.MAX_VALUE means no limit until setMaxCount is called; zero or less gives an empty
     * list.
     */
    private int maxCount = Integer.MAX_VALUE;

    public ImagePickerDialog(Context context, String title, boolean crop, ImagePickerListener listener) {
        super(context, title, crop, listener);
        this.pickerListener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 多选时最多选几张
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    void prepareGalleryIntent(Intent intent) {
        if (multiSelect) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
    }

    @Override
    void onGalleryResult(Intent data) {
        ClipData clipData = data.getClipData();
        // Single-select, or a picker that returned one item without ClipData, falls back to the
        // parent's single-image path and onImagePicked.
        if (!multiSelect || clipData == null) {
            super.onGalleryResult(data);
            return;
        }
        List<String> paths = new ArrayList<String>();
        // Counts saved paths, not items, so failed saves don't use up the limit. Example: max 3
        // and five items where the second fails keeps items one, three and four.
        for (int i = 0; i < clipData.getItemCount() && paths.size() < maxCount; i++) {
            String path = saveUri(clipData.getItemAt(i).getUri());
            if (path != null) {
                paths.add(path);
            }
        }
        if (pickerListener != null) {
            // Called even with an empty list when every item failed.
            pickerListener.onImagesPicked(paths);
        }
    }
}
