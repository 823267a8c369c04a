/*
 * Shared string keys for a channel id, a data list and a show-refresh flag.
 */
package com.caltetia.yaya.module.recreation.fragment;

public class IndexExtras {

    //频道ID
    public static final String KEY_C_ID = "c_id";

    //数据
    public static final String KEY_INFO_LIST = "infolist";

    //是否显示刷新
    public static final String KEY_SHOW_REFRESH = "showrefresh";
}
