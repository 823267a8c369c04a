/*
 * Shows a short text message in an overlay window placed at the bottom centre, built from an
 * inflated layout and added straight to the WindowManager, then removes it after a delay. A single
 * static instance, sToast, is shared by all callers. makeText removes any view still shown and
 * sets the text and duration, show adds the view and posts a ToastCancelTask on the main handler,
 * and cancel removes the view. Call makeText before show. If adding the window throws, show falls
 * back to a platform Toast with the same text.
 */
package com.caltetia.yaya.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import app.AppManager;

/**
 * 仿原生系统 toast
 */
public class CustomToast {
    /**
     * 短显示
     *
     * @see #setDuration
     */
    public static final int LENGTH_SHORT = 1000;

    /**
     * 长显示
     */
    public static final int LENGTH_LONG = 2000;

    private WindowManager windowManager;
    private View toastView;
    private TextView messageView;
    /**
     * Display time in milliseconds. show uses it as the delay before removal and, in its fallback,
     * maps it to a platform toast length.
     */
    private int mDuration;
    private Context mContext;

    /**
     * Instance shared by every makeText call and read by the static cancel. It keeps its view and
     * window manager from one call to the next.
     */
    public static CustomToast sToast;

    public CustomToast(Context context) {
        // use the application context
        this.mContext = context.getApplicationContext();
        this.windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Removes any view currently shown, then builds the shared instance and its view only when
     * sToast is null; otherwise only the text and duration change. Exceptions are swallowed, so a
     * failure on the first call can return null or an instance with no view, which show then
     * skips.
     */
    @SuppressLint("InflateParams")
	public static CustomToast makeText(Context context, CharSequence msg, int duration) {
        try {
            if (sToast != null) {
                cancel();
            }

            if (sToast == null) {
                sToast = new CustomToast(context);
                LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflate.inflate(R.layout.common_toast, null);
                TextView tv = (TextView) v.findViewById(R.id.toast_txt);
                tv.setText(msg);
                sToast.toastView = v;
                sToast.messageView = tv;
            }

            // set the text in the view
            sToast.messageView.setText(msg);
            sToast.mDuration = duration;
        } catch (Exception e) {
        }

        return sToast;
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setMessage(String txt) {
        if (messageView != null) {
            messageView.setText(StringUtils.toString(txt));
        }
    }

    public void show() {
        try {
            if (toastView != null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // 152, 为了点击事件穿透
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                params.format = PixelFormat.TRANSLUCENT;
                params.windowAnimations = R.style.ToastAnimation;
                params.y = dipToPx(mContext, 64);
                // 2005: TYPE_TOAST
                params.type = 2005;

                windowManager.addView(toastView, params);
                // Each show posts a task that calls the static cancel after mDuration
                // milliseconds, so LENGTH_SHORT removes the view one second after it is added.
                AppManager.mainHandler.postDelayed(new ToastCancelTask(this), mDuration);
            }
        } catch (Exception e) {
            // Platform fallback: durations of 2000 ms or more map to Toast.LENGTH_LONG, so
            // LENGTH_SHORT (1000) maps to Toast.LENGTH_SHORT.
            try {
                Toast.makeText(mContext, messageView.getText(),
                        mDuration >= LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * removeView throws if the view is not attached, for example when the delayed task runs after
     * an earlier cancel. That exception is swallowed here.
     */
    public static void cancel() {
        try {
            if (sToast != null && sToast.toastView != null) {
                sToast.windowManager.removeView(sToast.toastView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rounds to the nearest pixel: 64 dip at density 2.0 gives 64 * 2 + 0.5 = 128.5, which the
     * cast truncates to 128.
     */
    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
