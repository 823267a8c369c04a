/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp. Only pay responses are acted on: each shows a toast, a success
 * also closes the recharge screen, and then this activity finishes.
 */
package com.symeren.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prinodor.chat.ui.R;
import com.prinodor.chat.ui.YayaRechargeTypeActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_result);
        // wxApi must be set here before onNewIntent can use it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the first
        // one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // On success, the recharge screen is closed through its static instance if one is set.
            // Failures while closing it are only printed.
            if (resp.errCode == 0) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                try {
                    if (YayaRechargeTypeActivity.instance != null) {
                        YayaRechargeTypeActivity.instance.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            } else {
                // Any other code is appended to the text, so errCode -1 shows as "-1".
                Toast.makeText(this, ""+String.valueOf(resp.errCode), Toast.LENGTH_SHORT).show();
            }

            // Only pay responses finish this activity, and other response types leave it open.
            this.finish();
        }
    }
}
