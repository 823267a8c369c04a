/*
 * A TypedData whose only content is its type code, passed straight to the parent.
 */
package com.caltetia.yaya.module.common;

/**
 * 展开/收起行的数据，type 为 ExpandHolder.TYPE_EXPAND 或 TYPE_PACKUP
 */
public class ExpandBean extends TypedData {

	public ExpandBean(int type) {
		super(type);
	}
}
