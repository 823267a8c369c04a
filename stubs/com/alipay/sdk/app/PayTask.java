// Stand-in for the Alipay SDK (no registry serves it): own code written from its callers in this app.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call (no billing service is rebuilt). pay answers that the
 * order was not paid: "resultStatus={6001};memo={not paid};result={}".
 */
public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={not paid};result={}";

    /**
     * The activity is ignored; the real SDK shows its payment screens on it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Blocks until the payment ends, in the real SDK; answers at once here.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return UNPAID;
    }
}
