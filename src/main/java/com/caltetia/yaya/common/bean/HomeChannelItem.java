/*
 * Constructor-only bean: it has no parse of its own here, so all three fields come from the
 * caller.
 */
package com.caltetia.yaya.common.bean;

/**
 * 首页频道入口：a name, an icon uri and the target it opens (e.g. "news:").
 */
public class HomeChannelItem extends BaseBean {
    public String name;
    public String iconUrl;
    public String target;

    public HomeChannelItem(String name, String iconUrl, String target) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.target = target;
    }
}
