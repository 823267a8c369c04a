/*
 * Singleton entry point to the chat SDK, with a fixed startup order. initApplicationOnCreate
 * starts YYChatService and records the Application and app id. getInstance with the same id then
 * builds the instance, registers it on EventBus and has ChatManager dispatch the id. The
 * DynamicSdkProxy is created only when an UpdateSuccessEvent arrives, and every method that calls
 * the proxy skips the call while it is null. The current user's own gifts reach the listener after
 * the gift animation flag clears, other users' gifts go to a receive queue, and onDestroy
 * unregisters and clears the singleton.
 */
package com.prinodor.chat.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.gift.GiftCacheManager;
import com.prinodor.chat.sdk.gift.queue.GiftReceiveQueue;
import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;
import com.prinodor.chat.sdk.interfaces.logic.ChatManager;
import com.prinodor.chat.sdk.interfaces.logic.DynamicSdkProxy;
import com.prinodor.chat.sdk.interfaces.logic.event.MineGiftComeEvent;
import com.prinodor.chat.sdk.interfaces.logic.event.RoomGiftNotifyEvent;
import com.prinodor.chat.sdk.interfaces.logic.event.UpdateSuccessEvent;
import com.prinodor.chat.sdk.interfaces.logic.model.CurrencyInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.UserGiveGiftNotify;
import com.prinodor.chat.sdk.interfaces.logic.model.UserInfo;
import com.prinodor.chat.sdk.interfaces.logic.model.room.QueryRoomsResp;
import com.prinodor.chat.sdk.interfaces.service.YYChatService;
import com.prinodor.chat.sdk.interfaces.util.StringUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class YayaChatApi {
    private final String TAG = "YayaChatApi";
    private DynamicSdkProxy yayaChatSdk = null;
    Context context;
    String appId;
    public static boolean isShowProgressDialog = false;
    ChatRespondListener listener;
    // Shared singleton, set by getInstance (also reached through queryUserCurrencyBytt) and reset
    // to null by onDestroy, after which the next getInstance builds a new object.
    static YayaChatApi mInstance = null;
    private boolean isTest;
    private ChatManager updateVersionLogic;
    UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    // Prefers the third-party name when it is non-empty and falls back to the nickname, which may
    // itself be null. Returns an empty string when no user info is held.
    public String getThirdUserName() {
        if (userInfo != null) {
            if (userInfo.getThirdUserName() != null && userInfo.getThirdUserName().length() > 0) {
                return userInfo.getThirdUserName();
            } else {
                return userInfo.getNickName();
            }
        } else {
            return "";
        }
    }

    // Static monitor used only by getInstance, so concurrent first calls create a single instance.
    private static byte[] syncKey = new byte[0];

    // Replaces the listener for later callbacks, including gift notifications delivered from
    // onMineGiftComeEvent.
    public void setLvieRespondListener(ChatRespondListener listener) {
        this.listener = listener;
    }


    // Written by initApplicationOnCreate and checked by the constructor; these values stay set
    // across onDestroy.
    private static Application mApplication = null;
    private static String mAppId = null;
    private String mBarType;
    private int rechargeType = 0;
    private boolean isCloseRecharge;

    // Meant for Application.onCreate. It turns SDK logging off, starts YYChatService with the app
    // id as the "appId" extra and stores both values for the constructor's checks. Returns true on
    // every path that does not throw.
    public static boolean initApplicationOnCreate(Application application, String appId) {
        Logger.setEnabled(false);
        Logger.setTag("live_sdk");
        Logger.setLevel(0);
        SdkConfigManager.getInstance().setDebug(false);
        Intent liveService = new Intent(application, YYChatService.class);
        liveService.putExtra("appId", appId);
        application.startService(liveService);
        mAppId = appId;
        mApplication = application;
        return true;
    }


    // Creation is checked under the lock, but the first caller's context, app id, listener and
    // test flag win. Example: after getInstance(ctx, "A", l1, false), a call to getInstance(ctx,
    // "A", l2, true) returns the same object, still bound to l1.
    public static YayaChatApi getInstance(Context context, String appId, ChatRespondListener listener, boolean isTest) {
        synchronized (syncKey) {
            if (null == mInstance) {
                mInstance = new YayaChatApi(context, appId, listener, isTest);
            }
        }
        return mInstance;
    }

    // Returns null before the first full getInstance call and after onDestroy.
    public static YayaChatApi getInstance() {
        return mInstance;
    }

    @SuppressWarnings("JavaDoc")
    private YayaChatApi(Context context, String appId, ChatRespondListener listener, boolean isTest) {

        // Both startup preconditions are checked before anything is registered. A missing
        // initApplicationOnCreate call gives the first exception. A different id gives the second,
        // e.g. init with "A" and then getInstance with "B".
        if (mApplication == null) {
            throw new RuntimeException("the application is null. Please create the Application class, and call the method for initApplicationOnCreate(Application application, String appId) ");
        } else if (mAppId == null || !mAppId.equals(appId)) {
            throw new RuntimeException("the initApplicationOnCreate appId is null, or it and the getInstance appId is not the same appId.");
        }

        Logger.setEnabled(false);
        Logger.setEnabled(false);

        Logger.setTag("live_sdk");
        Logger.setLevel(0);

        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering subscribes onUpdateSuccessEvent and both gift handlers. The fields they read
        // are assigned before ChatManager starts its work below.
        EventBus.getDefault().register(this);
        this.context = context;
        this.appId = appId;
        this.listener = listener;
        this.isTest = isTest;
        // ChatManager is initialized with the context and test flag before dispatch receives the
        // app id; the proxy is built only once an UpdateSuccessEvent follows.
        updateVersionLogic = ChatManager.getInstance();
        updateVersionLogic.init(context, isTest);
        updateVersionLogic.dispatch(appId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateSuccessEvent(UpdateSuccessEvent updateSuccessEvent) {
        readMetaDataFromService(context);
        yayaChatSdk = new DynamicSdkProxy(context, handler, appId, isTest);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new YayaChatApiHandler(this);

    // While this is null, other users' gift notifications are dropped in onRoomGiftNotifyEvent;
    // logoutRoom stops the queue and sets it back to null.
    private GiftReceiveQueue revGifQueue;

    @Subscribe(threadMode = ThreadMode.Async)
    public void onMineGiftComeEvent(MineGiftComeEvent event) {

        // 等待当前礼物动画结束后再回调
        while (ChatConstants.IS_GIFT_ANIM_ISRUNNING) {
            SystemClock.sleep(2);
        }

        listener.onRoomGiftMessageNotify(event.getUserGiveGiftNotify());
    }

    @Subscribe(threadMode = ThreadMode.Async)
    public void onRoomGiftNotifyEvent(RoomGiftNotifyEvent event) {

        UserGiveGiftNotify userGiveGiftNotify = event.getUserGiveGiftNotify();
        // Notifications without goods items are ignored entirely.
        if (userGiveGiftNotify != null && userGiveGiftNotify.getGoodsItems() != null) {

            // The cartoon URL is cleared before the notify is passed on, so neither path below
            // sees it.
            userGiveGiftNotify.setCartoonUrl(null);
            if (com.prinodor.chat.sdk.interfaces.util.StringUtils.isNotEmpty(userGiveGiftNotify.getGoodsId())) {
                if (GiftCacheManager.giftList != null) {
                    GiftCacheManager.giftList.size();
                }
            }
            // A gift whose sender id matches the logged-in user's id skips the queue. The
            // animation flag is reset so the wait in onMineGiftComeEvent ends, and the notify is
            // reposted as a MineGiftComeEvent. With no user info, every gift takes the queue path.
            if (userInfo != null && userInfo.getYunvaId().equals(userGiveGiftNotify.getYunvaId())) {
                ChatConstants.IS_GIFT_ANIM_ISRUNNING = false;
                MineGiftComeEvent mineGiftComeEvent = new MineGiftComeEvent();
                mineGiftComeEvent.setUserGiveGiftNotify(userGiveGiftNotify);
                EventBus.getDefault().post(mineGiftComeEvent);
            } else {
                if (null != revGifQueue) {
                    Logger.info(TAG, "收到礼物通知！" + userGiveGiftNotify);
                    revGifQueue.enqueue(userGiveGiftNotify);
                }
            }
        }
    }


    /**
     * 释放资源
     */
    public void onDestroy() {
        // Unregistering first stops further events from reaching this object while its parts are
        // released. Clearing mInstance and the static balance listener makes the next getInstance
        // start over, while the values from initApplicationOnCreate remain.
        EventBus.getDefault().unregister(this);
        if (null != yayaChatSdk) {
            yayaChatSdk.destroy();
        }

        if (null != updateVersionLogic) {
            updateVersionLogic.release();
        }
        ChatConstants.context = null;

        context = null;
        mInstance = null;
        queryUserCurrencyListener = null;
    }


    public void login(Long userId, String token) {
        if (null != yayaChatSdk) {
            yayaChatSdk.login(userId, token);
        }
    }


    /**
     * 如果直接调用此登录方法，请确定token是可以有效登录
     *
     * @param roomId
     */
    public void loginRoom(Long roomId) {
        if (null != yayaChatSdk) {
            yayaChatSdk.loginRoom(roomId);
        }
    }

    /**
     * 用token登录房间
     */
    public void loginRoom(Long roomId, String token) {
        if (null != yayaChatSdk) {
            yayaChatSdk.loginRoom(roomId, token);
        }
    }


    public void logoutRoom() {
        if (null != yayaChatSdk) {
            yayaChatSdk.logoutRoom();
        }
        // Leaving a room also stops the gift receive queue and drops the reference, so other
        // users' gift notifications are discarded until a queue is set again.
        if (null != revGifQueue) {
            revGifQueue.stop();
            revGifQueue = null;
        }
    }

    /**
     * 查询房间列表
     */
    public void queryRooms(Integer pageNum, Integer type) {
        // Arguments come in the order pageNum then type, the reverse of queryGiftList.
        if (null != yayaChatSdk) {
            yayaChatSdk.queryRooms(pageNum, type);
        }
    }


    public void queryRoomStar() {
        if (null != yayaChatSdk) {
            yayaChatSdk.queryRoomStar();
        }
    }

    /**
     * 查询礼物列表
     */
    public void queryGiftList(Integer type, Integer pageNum) {
        if (null != yayaChatSdk) {
            yayaChatSdk.queryGiftList(type, pageNum);
        }
    }


    /**
     * 发送房间消息
     *
     * @param msgType   消息类型
     * @param nameColor nameColor
     * @param content   消息内容
     */
    public void sendRoomMsg(Integer msgType, String nameColor, String content) {
        // The content goes out as UTF-8 bytes, or as null when content is null. UTF-8 is always
        // available on the platform, so the catch branch is not expected to run.
        if (null != yayaChatSdk) {
            byte[] contentByte = null;
            try {
                if (content != null) {
                    contentByte = content.getBytes("UTF-8");
                }
                byte[] nameColorByte = "".getBytes("UTF-8");
                yayaChatSdk.sendRoomMsg(msgType, nameColor, contentByte, nameColorByte);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    public void getRoomUserNumber() {
        if (null != yayaChatSdk) {
            yayaChatSdk.getRoomUserNumber();
        }
    }
    private Gson mGson = new Gson();

    public void userGiveGift(QueryItemInfo queryItemInfo, Long sendGiftUserName, Integer sendNumber, String logo, String recieveName
            , String userLevel, Integer tembeinumber, String logourl, String gifturl) {
        if (null != yayaChatSdk) {

            // A null item sends nothing.
            if (queryItemInfo != null) {
                // The item id becomes a string by concatenation (id 42 is sent as "42"). The image
                // URL fills two argument positions, and the quoted literals are passed as they
                // stand.
                yayaChatSdk.userGiveGift(sendGiftUserName, queryItemInfo.getItemId() + "", queryItemInfo.getItemName(),
                        "goodsVersion", queryItemInfo.getSpecialType(), Integer.valueOf(queryItemInfo.getPrice()), "goodsSign"
                        , "chatMsg", queryItemInfo.getImageUrl(), queryItemInfo.getImageUrl(), queryItemInfo.getCurrencyType()
                        , "1", sendNumber, logo, recieveName, userLevel, logourl, queryItemInfo.getBigImageUrl(), tembeinumber
                        , gifturl, "yayaExt");
            }

        }
    }

    // The listener is stored before anything else. With no instance, this creates one whose
    // listener is a new adapter built from itemList and userNum, which needs
    // initApplicationOnCreate with the same appId or the constructor throws. If an instance exists
    // but its proxy is not ready yet, only the listener is stored.
    public static void queryUserCurrencyBytt(Context context, String appId, String userNum, List<String> itemList, QueryUserCurrencyListener queryUserCurrencyListener2){
        queryUserCurrencyListener = queryUserCurrencyListener2;
        if (null == mInstance) {
            mInstance = YayaChatApi.getInstance(context, appId, new ChatRespondAdapter(itemList, userNum), false);
        } else if (null != mInstance.yayaChatSdk) {
            // 已有的实例带着应用自己的监听者：绑定和余额的回应交给 balanceQuery，它再查余额、送回 queryUserCurrencyListener
            mInstance.balanceQuery = new ChatRespondAdapter(itemList, userNum);
            mInstance.balanceQuery.initComplete();
        }


    }

    // Static, so it outlives the instance that uses it; onDestroy resets it to null.
    static QueryUserCurrencyListener queryUserCurrencyListener;
    /** queryUserCurrencyBytt 在已有实例上进行中的绑定和余额查询 */
    ChatRespondAdapter balanceQuery;

    public List<CurrencyInfo> currencyInfoList = new ArrayList<>();



    private String consumptionType;


    public QueryRoomsResp getPlayListResp ;
    boolean isUserLogin = false;
    public boolean isUserLogin() {
        return isUserLogin;
    }

    /**
     * 记入用户昵称
     * @param userName
     * @return
     */
    public boolean setThirdUserName(String userName) {
        // Like most methods here, this one and setNickname check yayaChatSdk for null, so they
        // return false before the proxy exists.
        if (StringUtils.isEmpty(userName)) return false;

        return null != yayaChatSdk && yayaChatSdk.setThirdUserName(userName);
    }
    /**
     * 记入用户昵称 校验
     */
    public boolean setNickname(String userName, boolean isNeedFilter) {
        if (StringUtils.isEmpty(userName)) {
            return false;
        }
        if (null != userInfo) {
            userInfo.setThirdUserName(userName);
            userInfo.setNickName(userName);
        }
        return null != yayaChatSdk && yayaChatSdk.setThirdUserName(userName, isNeedFilter);
    }


    public void setCloseImChat(boolean isCloseChat) {
        if (null != yayaChatSdk) {
            yayaChatSdk.setCloseImChat(isCloseChat);
        }
    }


    // Only confirms that YYChatService is declared in the manifest. The returned service info is
    // not used, and a missing declaration becomes a RuntimeException.
    private void readMetaDataFromService(Context context) {

        try {
            ComponentName services = new ComponentName(context, YYChatService.class);
            context.getPackageManager().getServiceInfo(services, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("not found services 配置错误：AndroidManifest.xml 配置文件 缺少配置 services ---> com.prinodor.chat.sdk.interfaces.service.YYChatService 请配置后重试！！");
        }
    }


    public void setRechargeStatus(boolean status) {
        isCloseRecharge = status;
    }

    public boolean getRechargeStatus() {
        return isCloseRecharge;
    }

    public void setConsumptionType(String billType) {
        this.consumptionType = billType;
    }


    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public ChatRespondListener getLiveListener() {
        return listener;
    }

    public void autoLogin() {
        if (yayaChatSdk != null) {
            yayaChatSdk.autoLogin();
        }
    }


    public void queryUserCurrency(List<String> currencyList) {
        if (null != yayaChatSdk) {
            yayaChatSdk.queryUserCurrency(currencyList);
        }
    }

    public void setCurrencyInfoList(List<CurrencyInfo> currencyInfoList) {
        // Copies into the existing list, so the public field keeps pointing at the same object. A
        // null argument makes addAll throw after the list has already been cleared.
        this.currencyInfoList.clear();
        this.currencyInfoList.addAll(currencyInfoList);

    }

    public void bindCpUserInfoReq(String cpUserId) {
        if (null != yayaChatSdk) {
            yayaChatSdk.bindCpUserInfo(cpUserId);
        }
    }

    public void getPayListReq() {
        if (null != yayaChatSdk) {
            yayaChatSdk.getPayListReq();
        }
    }
    public void orderReq(String payId,
                         String itemId,
                         String itemNum,
                         String callbackUrl,
                         String payType,
                         String sdkType,
                         String shopId,
                         String money,
                         String itemInfo) {

        if (null != yayaChatSdk) {
            yayaChatSdk.orderReq( payId ,
                    itemId ,
                    itemNum ,
                    callbackUrl ,
                     payType ,
                     sdkType ,
                     shopId ,
                     money  ,
                     itemInfo );
        }
    }

    public void queryBillBoard() {
        if (null != yayaChatSdk) {
            yayaChatSdk.queryBillBoard();
        }
    }

    ///////////////////////sdk开发调试接口开始/////////////////////
    public void setLogEnabled(boolean isLogEnabled) {
        if (yayaChatSdk != null) {
            yayaChatSdk.setLogEnabled(isLogEnabled);
        }
    }
    ///////////////////////sdk开发调试接口结束/////////////////////
}
