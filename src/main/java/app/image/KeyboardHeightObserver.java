/*
 * Watches a window's decor view on each layout pass and reports soft keyboard show and hide events
 * to an optional listener. The constructor registers a KeyboardLayoutListener that reads and
 * writes this object's package-private fields, so the two classes share keyboardHeight, listener
 * and rootView. The attachListener helpers create the observer and then set the callback; layouts
 * that happen before setListener only update the stored height.
 */
package app.image;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public class KeyboardHeightObserver {
	/**
	 * Despite its name, holds the last accepted visible display height in pixels; 0 means nothing
	 * has been measured yet.
	 */
	int keyboardHeight;
	KeyboardListener  listener;
	View rootView;
	
	public KeyboardHeightObserver(Window window){
		// If getDecorView or the registration throws, the error is only printed, rootView may stay
		// null and no events follow.
		try{
	            rootView = window.getDecorView();
	            rootView
	                    .getViewTreeObserver()
	                    .addOnGlobalLayoutListener(
	                            new KeyboardLayoutListener(this));
	        }catch(Exception e){
	            e.printStackTrace();
	        }
	}
	
	public void setListener(KeyboardListener l){
		this.listener=l;
	} 
	
	public interface KeyboardListener{
		public void onKeyboardShown(int keyboardYOffset);
		public void onKeyboardHidden(int keyboardYOffset);
	}
	
	/**
	 * The observer is not returned. It stays reachable only through the layout listener registered
	 * on the window's view tree, and nothing here removes it.
	 */
	public static void attachListener(Activity activity, KeyboardListener listener){
		if(activity!=null){
			KeyboardHeightObserver observer = new KeyboardHeightObserver(activity.getWindow()) ;
			observer.setListener(listener);
		}
	}
	
	public static void attachListener(FragmentActivity activity, KeyboardListener listener){
		if(activity!=null){
			KeyboardHeightObserver observer = new KeyboardHeightObserver(activity.getWindow()) ;
			observer.setListener(listener);
		}
	}
}
