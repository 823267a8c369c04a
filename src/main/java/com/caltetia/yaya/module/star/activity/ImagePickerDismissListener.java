/*
 * Dismiss handler for the image picker dialog that returns focus to PublishPostsActivity's last
 * edited field.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * When the image picker closes, the focus goes back to the last edited text block.
 */
class ImagePickerDismissListener implements DialogInterface.OnDismissListener {

    final PublishPostsActivity activity;

    ImagePickerDismissListener(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EditText editor = activity.getLastEditText();
        // When no field has been edited yet, the focus is left where it is.
        if (editor != null) {
            editor.requestFocus();
        }
    }
}
