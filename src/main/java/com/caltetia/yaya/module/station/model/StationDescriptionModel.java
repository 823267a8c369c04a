package com.caltetia.yaya.module.station.model;

/**
 * 圈子简介编辑页的数据
 */
public class StationDescriptionModel {
}
