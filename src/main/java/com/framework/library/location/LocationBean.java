/*
 * Serializable holder for one fix: latitude and longitude in degrees, plus a city code string that
 * LocationHelper fills with "0".
 */
package com.framework.library.location;

import java.io.Serializable;

/**
 * 一次定位的结果：纬度、经度、城市编码
 */
public class LocationBean implements Serializable {

    public double latitude;
    public double longitude;
    public String cityCode;

    public LocationBean(double latitude, double longitude, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
    }
}
