/*
 * Routes the back key from the comment input view to CommentInputDialog.dismiss.
 */
package com.caltetia.yaya.module.common;

import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements View.OnKeyListener {
    final CommentInputDialog dialog;
    DialogKeyListener(CommentInputDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returns false, so the event is not consumed. Both the down and the up event of the back
        // key match, so each one calls dismiss.
        return false;
    }
    
}
