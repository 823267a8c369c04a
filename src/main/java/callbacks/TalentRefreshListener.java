/*
 * Delivers ManV users and active users separately, each with its own failure callback carrying the
 * startCount of the failed load, plus an error tip and a final refresh result.
 */
package callbacks;

import com.caltetia.yaya.common.bean.User;

import java.util.List;

/**
 * What the talent list hands to its presenter to be told of loaded talents; the talent screen's
 * RefreshHandler implements it.
 */
public interface TalentRefreshListener {

    void showManVUsers(List<User> manVUsers);

    void onManVLoadFailed(int startCount, String msg);

    void showActiveUsers(List<User> activeUsers);

    void onActiveLoadFailed(int startCount, String msg);

    void showErrorTip(int errorType, String msg);

    void finishRefresh(boolean refreshSucceed);
}
