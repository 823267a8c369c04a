/*
 * Base activity that reads the shared preferences object from AppManager in onCreate. It overrides
 * the three setup hooks of CommonDialogActivity with empty bodies for subclasses to replace.
 */
package com.framework.common.base;
import app.AppManager;

import android.os.Bundle;

import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.CommonDialogActivity;

public abstract class BaseBindingActivity extends CommonDialogActivity {
    /**
     * Null until onCreate has run. It is assigned after super.onCreate.
     */
    public AppPreferences logicManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据逻辑
        this.logicManager = AppManager.getInstance().getCacheManager().getPreferences();
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
