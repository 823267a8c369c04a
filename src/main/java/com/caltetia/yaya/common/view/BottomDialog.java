/*
 * A dialog whose window sits at the screen bottom with a popup animation, closes on an outside
 * touch by default and keeps a reference to its content view. The constructors differ only in
 * whether they set content, the animation, the theme and outside-cancel. Each positioning and
 * sizing setter reads the window's layout params, changes one field and writes them back with
 * setAttributes. All dp inputs go through dip2px with the context kept at construction, so callers
 * pass dp, not pixels.
 */
package com.caltetia.yaya.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;

/**
 * A dialog anchored to the bottom of the screen. Offsets and margins are given in dp and converted
 * with dip2px.
 */
public class BottomDialog extends BaseDialog {

    private View contentView;
    /**
     * Context kept for dip2px and the screen-size lookups in the setters below.
     */
    private Context mContext;

    /**
     * Sets no content view, so getContentView returns null until setContentView(View) is called.
     */
    public BottomDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);
    }

    public BottomDialog(Activity context, View rootView) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);
    }

    public BottomDialog(Activity context, View rootView, int animationResId) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(true);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 0 keeps the animation from the style.
        if (animationResId != 0) {
            window.setWindowAnimations(animationResId);
        }
    }

    /**
     * Same as the two-argument Activity constructor, except that isOusideCancel decides whether a
     * touch outside closes the dialog.
     */
    public BottomDialog(Activity context, View rootView, boolean isOusideCancel) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        setCanceledOnTouchOutside(isOusideCancel);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogPopupAnimation);
    }

    /**
     * Unlike the other constructors, this one sets neither gravity nor window animation.
     */
    public BottomDialog(Activity context, View rootView, int themeId, boolean isOusideCancel) {
        // themeId replaces R.style.BaseDialog, so the look comes wholly from the caller's theme.
        super(context, themeId);
        this.mContext = context;
        setCanceledOnTouchOutside(isOusideCancel);
        setContentView(rootView);
    }

    /**
     * The BaseDialog hooks are left empty; content comes only from setContentView(View), through a
     * constructor or the caller.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setContentView() {
    }


    @Override
    public void setContentView(View rootView) {
        // Keeps rootView so getContentView can return it.
        super.setContentView(rootView);
        this.contentView = rootView;
    }

    /**
     * Replaces whatever animation the constructor chose, including the style default.
     */
    public void setWindowAnimations(int animationResId) {
        getWindow().setWindowAnimations(animationResId);
    }

    public void setGravity(int gravityValue) {
        getWindow().setGravity(gravityValue);
    }

    /**
     * With BOTTOM gravity, y is measured up from the bottom edge. setAttributes is what applies
     * the change to the window.
     */
    public void setPositionY(int yOff) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = DisplayUtils.dip2px(this.mContext, yOff);
        window.setAttributes(wl);
    }

    /**
     * setYOffset and setXOffset are aliases; both take dp.
     */
    public void setYOffset(int yOff) {
        setPositionY(yOff);
    }

    /**
     * Converted from dp like setPositionY; how x moves the window depends on the gravity in force.
     */
    public void setPositionX(int xoff) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = DisplayUtils.dip2px(this.mContext, xoff);
        window.setAttributes(wl);
    }

    public void setXOffset(int xOff) {
        setPositionX(xOff);
    }

    /**
     * Uses the screen width in pixels, so the dialog spans the whole width with no margin taken
     * off.
     */
    public void setFullWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DisplayUtils.getScreenWidth(this.mContext);
        window.setAttributes(wl);
    }

    /**
     * Subtracts the margin on both sides. If dip2px(16) is 48 px, a 1080 px screen gives 984.
     */
    public void setWidthWithMargin(int margin) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = DisplayUtils.getScreenWidth(this.mContext) - (DisplayUtils.dip2px(this.mContext, margin) * 2);
        window.setAttributes(wl);
    }

    /**
     * Subtracts the status bar and then the margin once, not twice.
     */
    public void setHeightWithMargin(int margin) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Example: a 1920 px screen with a 72 px status bar and a margin that converts to 48 px
        // gives a height of 1800 px.
        wl.height = (DisplayUtils.getScreenHeight(this.mContext) - DisplayUtils.getStatusBarHeight(this.mContext)) - DisplayUtils.dip2px(this.mContext, margin);
        window.setAttributes(wl);
    }

    public View getContentView() {
        return this.contentView;
    }
}
