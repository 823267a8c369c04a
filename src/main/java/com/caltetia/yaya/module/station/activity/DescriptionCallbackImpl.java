/*
 * Holds the description-edit activity so a DescriptionCallback can reach it; the interface
 * declares no methods, so nothing here is called back.
 */
package com.caltetia.yaya.module.station.activity;

import com.caltetia.yaya.module.station.model.DescriptionCallback;

/**
 * 简介编辑页接收保存结果
 */
class DescriptionCallbackImpl implements DescriptionCallback {

    final StationDescriptionEditActivity activity;

    DescriptionCallbackImpl(StationDescriptionEditActivity activity) {
        this.activity = activity;
    }
}
