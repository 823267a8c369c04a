/*
 * Wraps a chat SDK object that is built at runtime from a jar through a DexClassLoader, and
 * forwards every public call to it by reflection. loadSdkInstance builds the delegate lazily under
 * a static lock. The constructor then swaps it for the object returned by the delegate's own
 * getInstance. Each forwarding method looks up a method by name and exact parameter types on the
 * delegate's runtime class, invokes it, and logs any exception instead of throwing. Callers
 * therefore never see a failure, except that the boolean methods return false.
 */
package com.prinodor.chat.sdk.interfaces.logic;

import android.content.Context;
import android.os.Handler;

import com.prinodor.chat.sdk.log.Logger;
import com.prinodor.chat.sdk.constant.ChatConstants;
import com.prinodor.chat.sdk.interfaces.loader.asset.DexLoader;
import com.prinodor.chat.sdk.interfaces.update.SdkConfigManager;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class DynamicSdkProxy {

    /**
     * Log tag shared by every error line in this class.
     */
    private final String TAG = "YayaChatSdk";

    /**
     * Set to the newest proxy by the constructor, even when loading failed, and set back to null
     * by destroy.
     */
    private static DynamicSdkProxy instance;
    private Context context;
    private Handler handler;
    /**
     * Reflective delegate. It stays null until a load succeeds, and once non-null it is never
     * rebuilt, because loadSdkInstance only builds when it is null.
     */
    private Object sdkInstance;
    private String appKey;
    private boolean debugMode;
    private DexClassLoader dexLoader;
    /**
     * Static, so every proxy instance uses the same monitor even though each holds its own
     * sdkInstance.
     */
    private static final byte[] lock = new byte[0];


    /**
     * The fields must be assigned before loading, because loadSdkInstance passes context, handler,
     * appKey and debugMode to the delegate's constructor.
     */
    public DynamicSdkProxy(Context context,Handler handler, String appKey,
                           boolean debugMode){
        this.context = context;
        this.handler  = handler;
        this.appKey = appKey;
        this.debugMode = debugMode;
        try {
            // If the load failed, sdk is null, getClass throws NullPointerException, the catch
            // logs it, and sdkInstance stays null.
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            // getDeclaredMethod only finds methods declared on that exact class, not inherited
            // ones. If getInstance is static, the sdk receiver is ignored. Its result replaces
            // sdkInstance, so every later call goes to the returned object rather than the freshly
            // constructed one.
            Method  getInstance = oClass.getDeclaredMethod("getInstance");
            sdkInstance  = getInstance.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG, "dynamic load getInstance failure.exception:" + e.getMessage());
        }
        instance = this;
    }

    /**
     * Returns null when loading fails. Every caller then throws on sdk.getClass() and only logs.
     * Because the field stays null, each later call tries the whole load again.
     */
    private Object loadSdkInstance(){
        synchronized (lock) {
            if (sdkInstance == null) {
                try {
                    // The jar name comes from ChatConstants and the directory from
                    // SdkConfigManager, the same directory JarDownloader writes into.
                    dexLoader = (DexLoader.getClassLoader(context, ChatConstants.jarFileName, SdkConfigManager
                            .getInstance().getJarDir()));
                    Class YayaChatSdkClass = dexLoader.loadClass("com.prinodor.chat.sdk.YayaChatSdk");
                    // The lookup must match the constructor exactly: Context, Handler, String and
                    // primitive boolean. Reflection unboxes the passed debugMode back to boolean.
                    Constructor yayaInstance = YayaChatSdkClass.getConstructor(Context.class,
                            Handler.class, String
                                    .class, boolean.class);
                    sdkInstance = yayaInstance.newInstance(context, handler, appKey, debugMode);
                } catch (Exception e) {
                    Logger.error(TAG, "dynamic load getYayaChatSdk instance failure.exception:" + e
                            .getMessage());
                }
            }
        }
        return sdkInstance;
    }


    /**
     * Invokes onDestroy on the delegate, then drops context and the static instance. sdkInstance
     * is not cleared, so later calls on this proxy still reach the same delegate without
     * reloading.
     */
    public void destroy(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method  jsonReq = oClass.getDeclaredMethod("onDestroy");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load onDestroy failure.exception:"+e.getMessage());
        }
        context = null;
        instance = null;
    }

    /**
     * The lookup uses the boxed Long, so the delegate must declare login(Long, String). A
     * login(long, String) would not match and would only be logged as NoSuchMethodException.
     */
    public void login(Long userId,String sig){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("login",Long.class,String.class);
            jsonReq.invoke(sdk,userId,sig);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load login failure.exception:"+e.getMessage());
        }
    }

    public void bindCpUserInfo(String infoDesc){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("bindCpUserInfoReq",String.class);
            jsonReq.invoke(sdk, infoDesc);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load binding failure.exception:"+e.getMessage());
        }
    }

    /**
     * This overload and the next are told apart only by the parameter-type list passed to
     * getDeclaredMethod.
     */
    public void loginRoom(Long room){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("loginRoom",Long.class);
            jsonReq.invoke(sdk, room);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load loginRoom failure.exception:"+e.getMessage());
        }

    }

    public void loginRoom(Long rooumUid,String password){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("loginRoom", Long.class,String.class);
            jsonReq.invoke(sdk, rooumUid,password);
        }catch (Exception e){
            Logger.error(TAG, "dynamic load loginRoom failure.exception:" + e.getMessage());
        }
    }

    public void logoutRoom(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("logoutRoom");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load logoutRoom failure.exception:"+e.getMessage());
        }
    }

    /**
     * byte[].class matches array parameters. Null arrays pass through unchanged to the delegate.
     */
    public void sendRoomMsg(Integer msgId,String content,byte []profile,byte [] extension){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("sendRoomMsg", Integer.class,String.class,byte[].class,byte[].class);
            jsonReq.invoke(sdk,msgId,content,profile,extension);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load sendText failure.exception:"+e.getMessage());
        }
    }

    public void getRoomUserNumber(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("getRoomUserNumber");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load getRoomUserNumber failure.exception:"+e.getMessage());
        }
    }

    /**
     * The 21 Class entries and the 21 invoke arguments must stay in the same order. Inserting or
     * reordering one side gives NoSuchMethodException or IllegalArgumentException, and both are
     * only logged.
     */
    public void userGiveGift(Long from_user_id,String from_user_nick,String from_user_photo,
                               String from_user_sign,String from_user_level,Integer gift_id,
                               String gift_name,String gift_icon,String gift_price,String gift_cost,
                               String gift_desc,String gift_extra,Integer amount,String roomUid, String to_user_id,String to_user_nick,
                               String to_user_photo,String to_user_sign,Integer exchange_rate,String exchangeUid,
                               String isp){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("userGiveGift",Long.class,String.class,String.class,
                    String.class,String.class,Integer.class,String.class,String.class,String.class,String.class,
                    String.class,String.class,Integer.class, String.class,String.class,String.class,String.class,
                    String.class,Integer.class,String.class,String.class);
            jsonReq.invoke(sdk,from_user_id,from_user_nick,from_user_photo,from_user_sign,from_user_level,gift_id,
                    gift_name,gift_icon,gift_price,gift_cost,gift_desc,gift_extra,amount,roomUid,to_user_id,
                    to_user_nick,to_user_photo,to_user_sign,exchange_rate,exchangeUid,isp);
        }catch (Exception e){
            Logger.error(TAG, "dynamic load userGiveGift failure.exception:" + e.getMessage());
        }
    }

    public void queryRooms(Integer page,Integer size){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("queryRooms",Integer.class,Integer.class);
            jsonReq.invoke(sdk,page,size);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load getUserBalance failure.exception:"+e.getMessage());
        }
    }

    public void queryRoomStar(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("queryRoomStar");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load getUserBalance failure.exception:"+e.getMessage());
        }
    }

    public void queryGiftList(Integer page,Integer size){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method method = oClass.getDeclaredMethod("queryGiftList", Integer.class, Integer.class);
            method.invoke(sdk,page,size);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load getUserBalance failure.exception:"+e.getMessage());
        }
    }

    /**
     * If the delegate method returns null (or is void, which makes invoke return null), the
     * Boolean cast unboxes null and throws NullPointerException. The catch then yields false.
     */
    public boolean setThirdUserName(String name){
        boolean isSuccess = false;
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method method = oClass.getDeclaredMethod("setThirdUserName", String.class);
            isSuccess = (Boolean) method.invoke(sdk, name);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load setUserMatReq failure.exception:"+e.getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * boolean.class (primitive) is required here. A delegate declaring setThirdUserName(String,
     * Boolean) would not be found.
     */
    public boolean setThirdUserName(String name,boolean replaceTag){
        boolean isSuccess = false;
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method method = oClass.getDeclaredMethod("setThirdUserName", String.class,boolean.class);
            isSuccess = (Boolean) method.invoke(sdk, name,replaceTag);
        }catch (Exception e){
            Logger.error(TAG, "dynamic load setThirdUserName failure.exception:" + e.getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }

    public void setCloseImChat(boolean is){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method method = oClass.getDeclaredMethod("setCloseImChat", boolean.class);
            method.invoke(sdk,is);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load setCloseImChat failure.exception:"+(e!=null?e.getMessage():""));
        }
    }

    public void autoLogin(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("autoLogin");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load autoLogin failure.exception:"+e.getMessage());
        }
    }

    /**
     * List.class is matched raw, so the element type of userIds is not checked by the lookup.
     */
    public void queryUserCurrency(List<String> userIds){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("queryUserCurrency",List.class);
            jsonReq.invoke(sdk,userIds);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load queryUserCurrency failure.exception:"+e.getMessage());
        }
    }

    public void getPayListReq(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("getPayListReq");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load getPayListReq failure.exception:"+e.getMessage());
        }
    }

    /**
     * All nine parameters are Strings, so a swapped argument still matches the lookup and reaches
     * the delegate in the wrong position without any error.
     */
    public void orderReq(String channel,String sku,String skuName,String price,String
            currency,String extension,String redirectUrl,String urlSchema,String appId){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("orderReq",String.class,String.class,String.class,String
                    .class,String.class,String.class,String.class,String.class,String.class);
            jsonReq.invoke(sdk,channel,sku,skuName,price,currency,extension,redirectUrl,urlSchema,appId);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load getPayListReq failure.exception:"+e.getMessage());
        }
    }

    public void queryBillBoard(){
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("queryBillBoard");
            jsonReq.invoke(sdk);
        }catch (Exception e){
            Logger.error(TAG,"dynamic load queryBillBoard failure.exception:"+e.getMessage());
        }
    }

    /**
     * Like every forwarder, this triggers a load on first use, so calling it before any other
     * method also builds the delegate.
     */
    public void setLogEnabled(boolean isLog) {
        try {
            Object sdk = loadSdkInstance();
            Class oClass = sdk.getClass();
            Method jsonReq = oClass.getDeclaredMethod("setLogEnabled",boolean.class);
            jsonReq.invoke(sdk, isLog);
        } catch (Exception e) {
            Logger.error(TAG, "dynamic load setLogEnabled failure.exception:" + e.getMessage());
        }
    }

}
