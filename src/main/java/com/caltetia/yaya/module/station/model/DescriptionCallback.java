package com.caltetia.yaya.module.station.model;

/**
 * 圈子简介编辑页保存简介的回调
 */
public interface DescriptionCallback {
}
