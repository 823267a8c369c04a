/*
 * Passes the outcome of a user currency query to a ChatManager.BalanceCallback. The first entry's
 * balance is passed on only when the response is non-null, its result is 0 and its balance list is
 * non-empty. Every other case, or a null callback, makes no call, so the caller never hears of a
 * failure.
 */
package app.chat;

import com.prinodor.chat.sdk.QueryUserCurrencyListener;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.UserBalance;

import java.util.List;

final class BalanceQueryListener implements QueryUserCurrencyListener {
    final ChatManager.BalanceCallback callback;
    BalanceQueryListener(ChatManager.BalanceCallback cb) {
        callback = cb;
    }

    @Override
    public void onQueryUserCurrencyResp(QueryUserCurrencyResp queryUserCurrencyResp) {
        if (queryUserCurrencyResp != null && 0 == queryUserCurrencyResp.getResult()) {
            List<UserBalance> balances = queryUserCurrencyResp.getBalances();

            if (balances != null && !balances.isEmpty()) {
                UserBalance userBalance = balances.get(0);

                if (null != callback)
                    callback.onBalance(userBalance.getBalance());
            }
        }
    }
}
