/*
 * Balance callback that queryUserCurrencyBytt keeps in a static field.
 */
package com.prinodor.chat.sdk;

import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;

public interface QueryUserCurrencyListener {

  void  onQueryUserCurrencyResp(QueryUserCurrencyResp respBean);

}
