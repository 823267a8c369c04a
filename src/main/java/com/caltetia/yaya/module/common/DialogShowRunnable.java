/*
 * Posted by CommentInputDialog.onResume to raise the soft keyboard on the dialog's input view.
 */
package com.caltetia.yaya.module.common;

class DialogShowRunnable implements Runnable {

    final CommentInputDialog dialog;
    DialogShowRunnable(CommentInputDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.inputView.setKeyboardVisible(true);
    }
    
}
