// Stand-in for the update SDK's screen com.upgrade.UpgradeActivity (no registry serves it): own code
// written from its caller, com.wbtech.ums.UpdateManager.startUpgradeActivity.
package com.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.UpdateInfo;

/**
 * The update screen: shows the new version that the "info" extra names. Its confirm hands the
 * download to the update manager of the check (UmsAgent.updateManager) and closes; its cancel closes.
 */
public class UpgradeActivity extends Activity implements View.OnClickListener {

    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateInfo info = (UpdateInfo) getIntent().getSerializableExtra("info");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText("发现新版本 " + info.getVersionName());
        layout.addView(message);
        confirmButton = addButton(layout, "立即更新");
        addButton(layout, "以后再说");
        setContentView(layout);
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton && UmsAgent.updateManager != null) {
            UmsAgent.updateManager.confirmUpgrade();
        }
        finish();
    }
}
