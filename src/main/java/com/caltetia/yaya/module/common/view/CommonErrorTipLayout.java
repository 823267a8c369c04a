/*
 * Shows an error or empty tip by inflating a tip view and driving it through an ErrorTipHolder.
 * The public setters turn flags or error codes into tip beans and hand them to the holder's
 * bindItem. ErrorTipData is a bindable bean that holds a tip and a retry listener for data
 * binding.
 */
package com.caltetia.yaya.module.common.view;

import android.content.Context;
import android.databinding.Bindable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

public class CommonErrorTipLayout extends FrameLayout {

    private ErrorTipHolder errorTipHolder;

    public CommonErrorTipLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CommonErrorTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonErrorTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the XML root's layout params are dropped; addView then gives the
        // container FrameLayout default params.
        View container = inflater.inflate(R.layout.view_error_tip, null);

        // The holder wraps the inflated container; every setter below depends on it being created
        // here.
        errorTipHolder = new ErrorTipHolder(context, container);
        addView(container);
    }

    @Deprecated   /** use {@link #setTip(PagedResult)} instead */
    public void setErrorTip(PagedResult tip) {
        // Same behaviour as setTip.
        errorTipHolder.bindItem(tip);
    }

    public void setTip(PagedResult info) {
        errorTipHolder.bindItem(info);
    }

    @Deprecated  /** use {@link #setNoResource(boolean)} instead */
    public void setNotResource(boolean visible) {
        // Only true does anything; false logs a warning and leaves the current tip shown.
        if (visible) {
            errorTipHolder.bindItem(ErrorTipHolder.noResourceTip());
        } else {
            Logger.warn("not support");
        }
    }

    public void setNoResource(boolean visible) {
        // As with the deprecated variant, false only logs a warning and does not hide the tip.
        if (visible) {
            errorTipHolder.bindItem(ErrorTipHolder.noResourceTip());
        } else {
            Logger.warn("not support");
        }
    }

    public void setNoNetwork(boolean visible) {
        if (visible) {
            // Binds the holder's no-network tip; false only logs a warning.
            errorTipHolder.bindItem(ErrorTipHolder.noNetworkTip());
        } else {
            Logger.warn("not support");
        }
    }

    public void setCommonErrorCode(int error_code) {
        // Example: 9000 goes to setNoNetwork(true) and binds the no-network tip. 0 binds the
        // no-error tip. Any other code only logs, so the previous tip stays.
        if (9001 == error_code) {        // 无资源
            setNoResource(true);
        }
        else if (9000 == error_code) {   // 无网络
            setNoNetwork(true);
        }
        else if (error_code == 0) {
            errorTipHolder.bindItem(ErrorTipHolder.noErrorTip());
        }
        else {
            Logger.e("not support error code %d", error_code);
        }
    }

    public void setListener(ErrorTipHolder.OnRetryListener listener) {
        // The retry listener is kept by the holder, not by this layout.
        errorTipHolder.setRetryListener(listener);
    }

    /**
     * Bean for data binding. Each setter stores its value and then calls notifyPropertyChanged so
     * bound views re-read the getter.
     */
    public static class ErrorTipData extends BaseBean {

        private PagedResult tip;
        private ErrorTipHolder.OnRetryListener listener;

        @Bindable
        public PagedResult getTip() {
            return tip;
        }

        public void setTip(PagedResult tip) {
            this.tip = tip;
            notifyPropertyChanged(136);
        }

        @Bindable
        public ErrorTipHolder.OnRetryListener getListener() {
            return listener;
        }

        public void setListener(ErrorTipHolder.OnRetryListener listener) {
            this.listener = listener;
            notifyPropertyChanged(58);
        }
    }
}
