/*
 * On every global layout pass, compares the window's visible display height with the observer's
 * stored height and fires a shown or hidden callback when it changes by more than 200 pixels.
 */
package app.image;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final KeyboardHeightObserver owner;
	
	KeyboardLayoutListener(KeyboardHeightObserver owner) {
		this.owner=owner;
	}

   @Override
   public void onGlobalLayout() {
       // The visible frame excludes the area covered by the soft keyboard, so its height drops
       // when the keyboard opens.
       final Rect r = new Rect();
       owner.rootView.getWindowVisibleDisplayFrame(r);
       int visibleHeight = r.height();
       if (owner.keyboardHeight == 0) {
           // first measurement: remember the visible height
    	   owner.keyboardHeight = visibleHeight;
       } else {
           // Small changes are not stored either, so the baseline stays put. Example: from 1800, a
           // drop to 1700 is ignored, but a later drop to 1550 fires shown(250).
           if (owner.keyboardHeight != visibleHeight) {
               // changes of 200px or less are ignored
               if (owner.keyboardHeight - visibleHeight > 200) {
                   // visible area shrank: keyboard shown
                   if(owner.listener!=null){
                	   // Example: a stored 1800 and a visible 1000 give onKeyboardShown(800), and
                	   // 1000 then becomes the baseline.
                	   owner.listener.onKeyboardShown(owner.keyboardHeight-visibleHeight);
                   }
                   owner.keyboardHeight = visibleHeight;
               } else if (visibleHeight - owner.keyboardHeight > 200) {
                   // visible area grew: keyboard hidden
                   if(owner.listener!=null){
                	   owner.listener.onKeyboardHidden(visibleHeight-owner.keyboardHeight);
                   }
                   // Moving the baseline after each callback means a return from 1000 to 1800
                   // reports onKeyboardHidden(800) once, not on every later layout.
                   owner.keyboardHeight = visibleHeight;
               }
           }
       }
   }
}
