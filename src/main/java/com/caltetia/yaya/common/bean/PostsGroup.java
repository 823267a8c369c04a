package com.caltetia.yaya.common.bean;

/**
 * 帖子分组 of a fan area page.
 */
public class PostsGroup extends BaseBean {
}
