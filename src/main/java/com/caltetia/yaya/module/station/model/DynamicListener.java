package com.caltetia.yaya.module.station.model;

import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 圈子详情页接收圈子信息、成员、加入状态和动态列表的请求结果
 */
public interface DynamicListener extends ServiceListener {
}
