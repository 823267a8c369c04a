/*
 * Callback fired after a support submission succeeds, carrying the supported topic's id.
 */
package com.caltetia.yaya.module.recreation.view;

/**
 * 应援提交成功后回调，带回应援的话题 id。
 */
public interface SupportCallback {

    void onSupportSuccess(long topicId);
}
