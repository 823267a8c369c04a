/*
 * Pairs an int type tag with any payload. The one-argument constructor leaves data null.
 */
package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.bean.BaseBean;

public class TypedData extends BaseBean {

	public int type;
	public Object data;
	public TypedData(int type) {
		this.type = type;
	}

	public TypedData(int type, Object object) {
		this.type = type;
		this.data = object;
	}

}
