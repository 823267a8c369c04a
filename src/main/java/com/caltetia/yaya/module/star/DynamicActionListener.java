/*
 * Callbacks for reacting to a praise or a comment on a Dynamic.
 */
package com.caltetia.yaya.module.star;

import com.caltetia.yaya.common.bean.Dynamic;

public interface DynamicActionListener {

    void onDynamicPraise(Dynamic dynamic);

    void onDynamicComment(Dynamic dynamic);
}
