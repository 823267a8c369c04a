/*
 * Singleton that runs the chat SDK session and receives its callbacks. startInit hands init to the
 * main thread through InitStartTask and InitCheckTask. The user is then bound or auto-logged in,
 * and a successful login leads to room login and a room list query. Room login success refreshes
 * gifts, stars, billboard and currency, and starts polling the user count every 10 seconds.
 * Responses are cached in public fields and posted on EventBus. Failures schedule a delayed retry
 * message on the shared handler, whose handleMessage maps each MSG_ code back to its query.
 */
package app.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.AppManager;

import com.framework.common.base.IBaseActivity;
import com.framework.common.base.IBaseFragmentActivity;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.logic.manager.SettingManager;
import com.prinodor.chat.sdk.YayaChatApi;
import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.gift.protocol.OrderResp;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.gift.protocol.QueryItemsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.ConsumeNotifyInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.model.RoomMessageNotify;
import com.prinodor.chat.sdk.interfaces.logic.model.UserBalance;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomStarResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomsResp;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryStarInfo;
import com.prinodor.chat.sdk.interfaces.logic.rank.Billboard;
import com.prinodor.chat.sdk.interfaces.logic.rank.QueryAppBillboardResp;
import com.prinodor.chat.ui.YayaRechargeActivity;
import com.prinodor.chat.ui.YayaRechargeTypeActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import com.prinodor.chat.sdk.interfaces.logic.type.MessageType;

public class ChatManager extends ChatRespondAdapter implements Handler.Callback {
	public static final String TAG = "YaYaChatManager";
	private static ChatManager instance;
	/**
	 * 进入房间成功
	 */
	public static final int STATE_DEFAULT = 0;
	/**
	 * Reported to the listener when login, account binding or room login fails.
	 */
	public static final int STATE_UNSET = -1;
	/**
	 * 房间开始登录
	 */
	public static final int STATE_ACTIVE = 1;
	/**
	 * 轮询获取房间人数
	 */
	public static final int MSG_ROOM_USER_COUNT = 0x10;
	/**
	 * 用户登录
	 */
	public static final int MSG_LOGIN = 0x20;
	/**
	 * 登录房间
	 */
	public static final int MSG_LOGIN_ROOM = 0x30;
	/**
	 * 获取礼物列表
	 */
	public static final int MSG_GIFT_LIST = 0x40;
	/**
	 * 获取房间明星
	 */
	public static final int MSG_ROOM_STAR = 0x50;
	/**
	 * 获取榜单
	 */
	public static final int MSG_BILLBOARD = 0x60;
	/**
	 * 刷新用户余额
	 */
	public static final int MSG_CURRENCY = 0x70;
	/**
	 * 获取房间列表
	 */
	public static final int MSG_ROOM_LIST = 0x80;
	/**
	 * 请求失败后重试延迟
	 */
	public static final int DELAY_RETRY_MS = 3000;
	public static final int DELAY_SHORT_MS = 2000;
	/**
	 * Set by setListener and cleared by onDestroy. Besides receiving UI callbacks, a non-null
	 * listener is what lets initComplete start login and lets user-count polling keep going.
	 */
	ChatStateListener listener;
	/**
	 * Set by init; InitCheckTask reads it to choose between a full init and a plain re-login.
	 */
	boolean initialized;
	/**
	 * Null until createApi runs and again after clearAll. While it is null, most query methods do
	 * nothing.
	 */
	YayaChatApi chatApi;
	private Context context;
	/**
	 * Room used by loginRoom and matched against in onQueryRoomsResp; call setRoomId before login
	 * for it to take effect.
	 */
	private long roomId = 7;
	private String roomKey;
	private String roomName;
	/**
	 * These three caches are replaced only by successful responses; refreshIfEmpty and
	 * refreshBillboardIfEmpty re-query them when they are null or empty.
	 */
	public List<QueryStarInfo> roomStars;
	public List<QueryItemInfo> giftItems;
	public List<Billboard> billboards;
	/**
	 * First balance from the last successful currency query; updateDiamondNum copies it into the
	 * login user.
	 */
	public long balance;
	/**
	 * Reused by queryCurrency, which clears it first so it holds a single code per request.
	 */
	private List<String> currencyCodes = new ArrayList<String>();
	public int lastRoomIndex = -1;
	public int lastStarIndex = -1;
	/**
	 * Built with this as its Callback, so every MSG_ code posted here is handled in handleMessage,
	 * on the looper of the thread that created the instance.
	 */
	private Handler handler = new Handler(this);

	private ChatManager() {
	}

	/**
	 * Creates the instance lazily under a lock. After clearAll resets it, the next call builds a
	 * fresh manager with no listener and no API.
	 */
	public static ChatManager getInstance() {
		synchronized (com.caltetia.yaya.library.share.BaseUManager.class) {
			if (null == instance)
				instance = new ChatManager();
		}

		return instance;
	}

	/**
	 * 重置索引
	 */
	public void resetIndexes() {
		lastRoomIndex = -1;
		lastStarIndex = -1;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public void setListener(ChatStateListener listener) {
		this.listener = listener;
	}

	public YayaChatApi getChatApi() {
		return chatApi;
	}

	/**
	 * Reports STATE_ACTIVE at once. The worker thread only posts InitCheckTask to the main
	 * handler, so the SDK itself is set up on the main thread. Call setListener first, or the
	 * state and later login are not triggered.
	 */
	public void startInit(Context context) {
		this.context = context;

		if (null != listener)
			listener.onLoginState(STATE_ACTIVE);

		new Thread(new InitStartTask(this, context)).start();
	}

	/**
	 * After createApi, the SDK reports back through initComplete, which starts the login chain.
	 */
	public void init(Context context) {
		this.context = context;
		initialized = true;

		YayaChatApi.initApplicationOnCreate(YaYaApliction.getInstance(), "YOUR_APP_ID");
		createApi();
	}

	/**
	 * Uses the context saved by startInit or init, so one of them must run first.
	 */
	final void createApi() {
		chatApi = YayaChatApi.getInstance(context, "YOUR_APP_ID", this,
				SettingManager.chatApiMode);
	}

	/**
	 * Unlike the other queries, this one creates the API on demand. Its answer in
	 * onGetRoomUserNumberResp schedules the next poll.
	 */
	public void getRoomUserNumber() {
		if (null == chatApi)
			createApi();

		chatApi.getRoomUserNumber();
	}

	/**
	 * 查询房间列表
	 */
	public void queryRoomList(long appId) {
		// The reply arrives in onQueryRoomsResp, which looks up the name of roomId there.
		if (null != chatApi)
			chatApi.queryRooms(0,20);
	}

	/**
	 * 房间页面销毁时调用
	 */
	public void onDestroy() {
		// removeCallbacksAndMessages(null) drops every pending message and posted task, which
		// stops polling, pending retries and queued gift or count tasks.
		if (null != handler) {
			handler.removeMessages(MSG_ROOM_USER_COUNT);
			handler.removeCallbacksAndMessages(null);
		}
		if (null != chatApi) {
			// 在离开房间时清空
			chatApi.logoutRoom();
		}
		resetIndexes();
		listener = null;
	}

	/**
	 * Also destroys the SDK API and resets the singleton; references already held still point to
	 * this old object.
	 */
	public void clearAll() {
		onDestroy();

		if (null != chatApi)
			chatApi.onDestroy();

		chatApi = null;
		instance = null;
	}

	public void showToastById(int id) {
		showToast(context.getString(id));
	}

	/**
	 * Shows nothing unless the saved context is one of the two base activity types.
	 */
	public void showToast(String tips) {
		if (null != context) {
			if (context instanceof IBaseActivity)
				((IBaseActivity) context).showToastText(tips);
			else if (context instanceof IBaseFragmentActivity)
				((IBaseFragmentActivity) context).showToastText(tips);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each retry or poll code reruns its query. Returning false lets the Handler's own
		// handleMessage run as well.
		switch (msg.what) {
		case MSG_ROOM_USER_COUNT:
			getRoomUserNumber();
			break;
		case MSG_LOGIN:
			loginUser();
			break;
		case MSG_LOGIN_ROOM:
			loginRoom();
			break;
		case MSG_GIFT_LIST:
			queryGiftList();
			break;
		case MSG_ROOM_STAR:
			queryRoomStar();
			break;
		case MSG_BILLBOARD:
			queryBillBoard();
			break;
		case MSG_CURRENCY:
			queryCurrency();
			break;
		case MSG_ROOM_LIST:
			queryRoomList(roomId);
			break;
		}
		return false;
	}

	/**
	 * 查询用户金币余额
	 * @param context 上下文
	 * @param balanceCallback 余额回调
	 */
	public static void queryBalance(Context context, final BalanceCallback balanceCallback) {
				// Static path that uses neither the instance nor chatApi. It returns without
				// calling back when no user is logged in. Otherwise BalanceQueryListener forwards
				// the first balance.
				YayaChatApi.initApplicationOnCreate(YaYaApliction.getInstance(), "YOUR_APP_ID");


				LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
				if (null == loginUser || !loginUser.isLogin)
					return;

				List<String> accountTypis = new ArrayList<String>();

				accountTypis.add("1");

				YayaChatApi.queryUserCurrencyBytt(context, "YOUR_APP_ID", loginUser.getSession(), accountTypis, new BalanceQueryListener(balanceCallback));
	}

	/**
	 * 绑定当前登录用户信息
	 */
	public void bindCpUserInfo() {
		// Same binding request as loginUser, but with no auto-login fallback when nobody is logged
		// in.
		LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();

		if (user != null && user.isLogin) {
			String mSession = user.getSession();
			String params = buildRequestParams(mSession);

			if (chatApi != null)
				chatApi.bindCpUserInfoReq(params);
		}
	}

	/**
	 * 构建帐号绑定参数
	 * @param mSession 用户会话
	 * @return 绑定参数字符串
	 */
	private String buildRequestParams(String mSession) {

		// Builds key=value pairs joined by &. For session "abc" the result ends with
		// "&session=abc&v=1.0".
		StringBuilder builder = new StringBuilder();

		builder.append("appkey=").append("YOUR_APP_KEY");

		builder.append("&format=").append("json");

		builder.append("&method=").append("jz.common.member.detail");

		builder.append("&session=").append(mSession);

		builder.append("&v=").append("1.0");

		return builder.toString();
	}

	/**
	 * A logged-in user gets a binding request, answered in onBindingResp; anyone else gets
	 * autoLogin, answered in onLoginResp. Both success paths continue with loginRoom and
	 * queryRoomList.
	 */
	final void loginUser() {
		LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();

		if (user != null && user.isLogin) {
			String mSession = user.getSession();
			String params = buildRequestParams(mSession);

			if (chatApi != null)
				chatApi.bindCpUserInfoReq(params);
		} else if (chatApi != null)// 未登录时自动登录
			chatApi.autoLogin();
	}

	/**
	 * The answer arrives in onLoginRoomResp.
	 */
	private void loginRoom() {
		if (chatApi != null)
			chatApi.loginRoom(roomId, roomKey);
	}

	public interface BalanceCallback {
		public void onBalance(long balance);
	}

	@Override
	public void initComplete() {
		Logger.d(TAG, "YaYaChatApi init complete");

		// Login starts here only if a listener is already set; otherwise it waits for a later
		// startInit or a need-login notice.
		if (listener != null) {
			loginUser();// 登陆
		}

		if (null != chatApi)
			chatApi.setLogEnabled(Logger.DEBUG);
	}

	@Override
	public void onQueryRoomsResp(int result, String resultInfo,
			QueryRoomsResp queryRoomsResp) {
		// Stops at the first room whose id equals roomId. On failure, removing before sending
		// keeps a single retry pending, which fires after 1000 ms instead of DELAY_RETRY_MS.
		if (result == 0) {
			if (queryRoomsResp != null) {
				List<QueryRoomInfo> queryRoomInfos = queryRoomsResp.getRoomInfos();

				if (queryRoomInfos != null && !queryRoomInfos.isEmpty()) {
					for (QueryRoomInfo info : queryRoomInfos) {
						if (roomId == info.getRoomId()) {
							roomName = info.getRoomName();
							if (null != listener)
								listener.onRoomName(roomName);
							break;
						}
					}
				}
			}

			Logger.d(TAG, "YaYaChatApi query rooms success");
		} else {
			Logger.d(TAG, "YaYaChatApi query rooms fail: " + resultInfo);

			handler.removeMessages(MSG_ROOM_LIST);
			handler.sendEmptyMessageDelayed(MSG_ROOM_LIST, 1000);
		}
	}

	@Override
	public void onLoginResp(int result, String resultInfo) {
		// Same continuation as onBindingResp: enter the room and look up its name.
		if (result == 0) {
			loginRoom();
			queryRoomList(roomId);

			Logger.d(TAG, "YaYaChatApi onLoginResp success");
		} else {
			Logger.d(TAG, "YaYaChatApi onLoginResp fail :" + resultInfo);

			if (null != listener)
				listener.onLoginState(STATE_UNSET);
		}
	}

	@Override
	public void onBindingResp(int result, String resultInfo) {
		if (result == 0) {
			loginRoom();
			queryRoomList(roomId);

			Logger.d(TAG, "YaYaChatApi login account success");
		} else {
			Logger.d(TAG, "YaYaChatApi login account fail :" + resultInfo);

			if (null != listener)
				listener.onLoginState(STATE_UNSET);
		}
	}

	@Override
	public void onLoginRoomResp(int result, String resultInfo) {
		// Success loads all room data and starts the user-count polling before reporting
		// STATE_DEFAULT.
		if (result == 0) {
			Logger.d(TAG, "YaYaChatApi login room success");

			refreshRoomData();
			getRoomUserNumber();

			if (null != listener)
				listener.onLoginState(STATE_DEFAULT);
		} else {
			Logger.d(TAG, "YaYaChatApi login room fail : " + resultInfo);

			if (null != listener)
				listener.onLoginState(STATE_UNSET);
		}
	}

	@Override
	public void onGetGiftInfosResp(QueryItemsResp queryItemsResp) {
		Logger.d(TAG, "onGetGiftInfosResp");

		// The result is compared as a long. The response is posted on EventBus on both success and
		// failure, so subscribers see failures too.
		if (0L == queryItemsResp.getResult()) {
			giftItems = queryItemsResp.getItemInfos();
		} else {
			Logger.d(TAG, "礼物列表获取失败:" + queryItemsResp.getMsg());

			handler.removeMessages(MSG_GIFT_LIST);
			handler.sendEmptyMessageDelayed(MSG_GIFT_LIST, DELAY_RETRY_MS);
		}

		EventBus.getDefault().post(queryItemsResp);
	}

	@Override
	public void onQueryRoomStarResp(int result, String resultInfo,
			QueryRoomStarResp queryRoomStarResp) {
		Logger.d(TAG, "onQueryRoomStarResp：result=" + result);

		// roomStars is left unchanged when the response carries no star info.
		if (result == 0) {
			if(null != queryRoomStarResp.getStarInfo())
				roomStars = queryRoomStarResp.getStarInfo().getStarInfos();
		} else {
			Logger.d(TAG, "明星列表获取失败:" + resultInfo);

			handler.removeMessages(MSG_ROOM_STAR);
			handler.sendEmptyMessageDelayed(MSG_ROOM_STAR, DELAY_RETRY_MS);
		}

		EventBus.getDefault().post(queryRoomStarResp);
	}

	@Override
	public void onQueryAppBillBoardResp(int result, String resultInfo,
			QueryAppBillboardResp queryAppBillboardResp) {
		if (result == 0) {
			billboards = queryAppBillboardResp.getBillboards();

			Logger.d(TAG, "查询榜单成功:" + resultInfo);
		} else {
			Logger.d(TAG, "查询榜单失败:" + resultInfo);

			handler.removeMessages(MSG_BILLBOARD);
			handler.sendEmptyMessageDelayed(MSG_BILLBOARD, DELAY_RETRY_MS);
		}

		EventBus.getDefault().post(queryAppBillboardResp);
	}

	@Override
	public void onGetRoomUserNumberResp(int result, String resultInfo, int count) {
		Logger.d(TAG, "onGetRoomUserNumberResp=" + result + ",count=" + count);

		// Polling continues only while a listener exists: the count is delivered through
		// RoomUserCountTask, and the next query follows 10000 ms later. A failed query schedules
		// nothing, so polling stops there.
		if (result == 0) {
			if (null != listener) {
				handler.post(new RoomUserCountTask(this, count));

				handler.removeMessages(MSG_ROOM_USER_COUNT);
				handler.sendEmptyMessageDelayed(MSG_ROOM_USER_COUNT, 10000);
			}
		} else {
			Logger.d(TAG, "查询房间人数失败:" + resultInfo);
		}
	}

	@Override
	public void onRoomMessageNotify(RoomMessageNotify msg) {
		Logger.d(TAG, "onRoomMessageNotify = " + (msg == null ? "null" : msg.toString()));

		// Messages of type 5 are rendered from their ConsumeNotifyInfo as "A给B赠送了" with the goods
		// URL and "x" plus the item count; all other types pass their text. from is 1 in both
		// cases. The EventBus post happens even when no listener is set.
		if (null != msg) {
			if (null != listener) {
				if (5 == msg.getMsgType()) {
					ConsumeNotifyInfo info = msg.getExt2();

					if (null != info)
						listener.onRoomMessage(info.getNickname() + "给" + info.getReceiveName() + "赠送了", 1, info.getGoodsUrl(), "x" + info.getGoodsItems());
				} else {
					listener.onRoomMessage(msg.getText(), 1, null, null);
				}
			}

			EventBus.getDefault().post(msg);
		}
	}

	@Override
	public void onNeedLoginNotify() {
		loginUser();// 登陆
	}

	@Override
	public void onNeedLoginRoomNotify(Long roomId) {
		loginUser();// 登陆
	}

	@Override
	public void onUserGiveGiftResp(int resultCode, String resultInfo, UserGiveGiftResp resp) {
		Logger.d(TAG, "onUserGiveGiftResp=" + " result=" + resultCode + ",msg= " + resultInfo + ",resp=" + resp.toString());

		// The result is handled in GiveGiftTask on the handler's thread.
		handler.post(new GiveGiftTask(this, resultCode, resp));
	}

	public void queryCurrency() {
		if (null != chatApi) {
			currencyCodes.clear();
			currencyCodes.add("1");
			chatApi.queryUserCurrency(currencyCodes);
		}
	}

	@Override
	public void onQueryUserCurrencyResp(QueryUserCurrencyResp queryUserCurrencyResp) {
		Log.d(TAG, "onQueryUserCurrencyResp:resp=" + queryUserCurrencyResp);

		// Takes the first balance only. On failure, the removeMessages and send pair keeps one
		// retry pending after DELAY_RETRY_MS.
		if (queryUserCurrencyResp.getResult() == 0) {
			List<UserBalance> balances = queryUserCurrencyResp.getBalances();

			if (balances != null && !balances.isEmpty()) {
				UserBalance userBalance = balances.get(0);

				balance = userBalance.getBalance();

				updateDiamondNum();
			}
		} else {
			handler.removeMessages(MSG_CURRENCY);
			handler.sendEmptyMessageDelayed(MSG_CURRENCY, DELAY_RETRY_MS);
		}

		EventBus.getDefault().post(queryUserCurrencyResp);
		
		// Hands the response to the recharge screen's handler while that screen's static instance
		// is set.
		if (YayaRechargeActivity.instance != null) {
			Message msg = YayaRechargeActivity.instance.handler.obtainMessage(MessageType.QUERY_USER_CURRENCY_RESP);
			msg.obj = queryUserCurrencyResp;
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onGetPayListResp(GetPayListResp payListResp) {
		if (YayaRechargeActivity.instance != null) {
			Message msg = YayaRechargeActivity.instance.handler.obtainMessage(MessageType.GET_PAY_LIST_RESP);
			msg.obj = payListResp;
			msg.sendToTarget();
		}
	}

	@Override
	public void onOrderResp(OrderResp orderResp) {
		if (YayaRechargeTypeActivity.instance != null) {
			Message msg = YayaRechargeTypeActivity.instance.mHandler.obtainMessage(MessageType.ORDER_RESP);
			msg.obj = orderResp;
			msg.sendToTarget();
		}		
	}

	/**
	 * Issues all four room data queries together; each retries on its own failure.
	 */
	public void refreshRoomData() {
		queryGiftList();
		queryRoomStar();
		queryBillBoard();
		queryCurrency();
	}

	/**
	 * Stars and gifts are re-queried only when missing, but currency is queried on every call.
	 */
	public void refreshIfEmpty() {
		if (null == roomStars || roomStars.isEmpty())
			queryRoomStar();
		
		if (null == giftItems || giftItems.isEmpty())
			queryGiftList();
		
		queryCurrency();
	}
	
	public void refreshBillboardIfEmpty(){

		if (billboards==null||billboards.isEmpty()){
			queryBillBoard();
		}
	}
	
	public void queryGiftList() {
		if (null != chatApi)
			chatApi.queryGiftList(0, 50);
	}

	public void queryRoomStar() {
		if (null != chatApi)
			chatApi.queryRoomStar();
	}

	public void queryBillBoard() {
		if (null != chatApi)
			chatApi.queryBillBoard();
	}

	public void updateDiamondNum() {
		// The long balance is narrowed to int; values beyond the int range wrap, so 5000000000
		// becomes 705032704.
		getLoginUser().diamondNum = (int) balance;
	}

	public LoginUser getLoginUser() {
		return AppManager.getInstance().getCacheManager().getLoginUser();
	}
}
