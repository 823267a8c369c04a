/*
 * Hosts a RecreationFragment in the shared fragment layout's container, and records the value 3
 * with the record manager when its data is initialised.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.module.recreation.RecreationFragment;

public class RecreationActivity extends BaseFragmentActivity {
    RecreationFragment recreationFragment;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fragment);
    }

    @Override
    public void initViews() {
        addFragment(R.id.container, recreationFragment = new RecreationFragment());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        app.getRecordManager().recordType(Integer.valueOf(3));
    }
}
