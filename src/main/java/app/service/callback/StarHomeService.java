/*
 * Builds and sends the requests behind the star pages. Most public methods name one server
 * operation, turn their arguments into string parameters and pass the work on, returning nothing.
 * There are two routes. One is a POST HttpRequest to SettingManager.SERVICE_ADDRESS with its own
 * callback object, handed to the inherited prepareRequest. The other is a call on the OrderService
 * taken from AppManager's config manager, given an action type, an operation name, parameters, a
 * result class and the listener, and sometimes an extra object and a cache helper. Praise goes
 * through that service's addPraise, and the final group calls reportNoApi and sends nothing.
 */
package app.service.callback;

import app.AppManager;
import app.service.OrderService;
import app.service.RequestDispatcher;
import app.service.StarService;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.RankBean;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.bean.parser.CheckedListParser;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.common.bean.parser.ItemListParser;
import com.caltetia.yaya.common.bean.parser.SectionListParser;
import com.caltetia.yaya.common.bean.parser.StarDynamicParser;
import com.caltetia.yaya.common.bean.parser.StarInfoResponse;
import com.caltetia.yaya.common.bean.parser.StarListParser;
import com.caltetia.yaya.common.bean.parser.GiftResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.SettingManager;
import network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 明星相关接口服务
 *
 */
public class StarHomeService extends RequestDispatcher implements StarService {
    /**
     * Server operation names. HttpRequest methods pass them to setApiName, and session-service
     * methods pass them as the operation argument. Each is a constant string, so editing one
     * changes the name sent by every method that uses that field.
     */
    private final String starAttentionList = "jz.star.channel";                                //星球频道（关注）初始化加载
    private final String starTagList = "jz.star.channel.mystar.index";                            //标签频道
    private final String starFunList = "jz.star.channel.fan.dynamicsv27";                        //动态频道
    private final String starList = "jz.star.mystar.list";                                        //我的明星列表
    private final String starCalendarList = "jz.star.tag.list";                                   //标签列表
    private final String starHotList = "jz.star.charm.list";                                    //明星魅力榜
    private final String starLabelList = "jz.star.search.tag";                                    //标签检索
    private final String keywordRetrieval = "jz.star.search.keyword";                            //关键字检索
    private final String gameStar = "jz.star.fan.to.pull.ring";                            //是否点亮明星星球
    private final String gameDesc = "jz.star.fan.pull.ring.rule";                                //游戏规则
    private final String gameSave = "jz.star.fan.pull.ring.report";                                //游戏结果提交
    private final String STARHOME_INFO = "jz.star.detail.index";                                //明星页首页接口
    private final String starDynamicDetail = "jz.star.dynamic.detail";                    //明星动态
    private final String starFanDynamicDetail = "jz.star.fan.dynamic.detail";            //明星粉丝动态详情
    private final String starFollow = "jz.star.fan.focus";                                        //加关注
    private final String starIndexFanDynamicAdd = "jz.star.fan.dynamic.send";                    //粉丝动态-添加
    private final String questionDetail = "jz.star.question.detail";                            //明星互动：问题获取。
    private final String questionAnswer = "jz.star.question.answer";                            //明星互动：问题回复。
    private final String STARHOME_STAR_FANS_DYNAMIC = "jz.star.relation.list";                    //明星关系列表
    /**
     * These four are public static, unlike the private names around them, so other classes can
     * read them without holding an instance of this service.
     */
    public final static String starIndexDynamicList = "jz.star.index.dynamicv27.list";            //明星动态feeds列表
    public final static String starIndexFanDynamics = "jz.star.index.fan.dynamics";            //粉丝动态列表
    private final String STARHOME_BANNER_LIST = "jz.star.index.fan.gift.list";                    //明星魅力值礼物列表
    private final String STARHOME_INDEX_FAN_GIFT_EXCHANGE = "jz.star.index.fan.gift.exchange";//奖励给明星
    public final static String starDynamicPraise = "jz.star.dynamic.praise";                    //明星动态点赞
    public final static String starFanDynamicPraise = "jz.star.fan.dynamic.praise";            //粉丝动态点赞
    private final String starMonthTop20 = "jz.star.fan.month.top20";                            //本月魅力排行Top20
    private final String STARHOME_INDEX_FAN_TOP_N = "jz.star.index.fan.topN";                    //总TopN排行
    private final String STARHOME_FAN_USERINFO_INDEX = "jz.star.fan.userinfo.index";            //奖励礼物，数据加载
    private final String STARHOME_HISTORY_MONTH_LIST = "jz.star.fan.load.month.list";                    //魅力排行历史月份列表
    private final String WELFARE_INDEX = "jz.star.public.index";                                     //应援站
    private final String WELFARE_LIST = "jz.star.public.index.list";                                 //应援分类列表(包括语音，视频，图片)
    private final String WELFARE_INDEX_DETAIL = "jz.star.public.index.detail";                        //应援-详情
    private final String WELFARE_INDEX_USER = "jz.star.public.index.user";                            //金主列表
    private final String WELFARE_COMMENT = "jz.star.public.dynamic";                                //应援-评论
    private final String WELFARE_LOVE_TOP = "jz.star.public.love.top";                                //心动时刻
    private final String WELFARE_LOVE_TOP10 = "jz.star.public.love.top10";                            //荣誉榜单，应援的
    private final String WELFARE_DYNAMIC_DETAIL = "jz.star.public.dynamic.detail";                    //应援动态-详情
    private final String INDEX_CHARM_RANK = "jz.star.index.charmrank";                                //明星页面首页，明星魅力值相关榜单
    private final String FAN_NOTICE_LIST = "jz.star.fan.notice.list";                                //粉丝榜单
    private final String FAN_USER_INFO = "jz.star.fan.user.info";                                    //铁粉团首页
    private final String FAN_INDEX_USER_INFO = "jz.star.fan.index.user.info";                        //等级排名详情
    private final String FAN_START_INFO = "jz.star.fan.start.info";                                    //明星信息
    private final String FAN_USER_DAY_DETAIL = "jz.star.fan.user.day.detail";                        //明星点赞每日详情
    private final String HOT_STAR_LIST = "jz.star.hot.list";                                        //最热的明星
    private final String STARHOME_SHOW_MAP = "jz.star.showmap.index";                                //星球，个人展示首页
    private final String STARHOME_STAR_FANS_SHOW_MAP = "jz.star.showmap.index.list";                //明星秀场动态feeds列表
    private final String STARHOME_SHOW_MAP_TOP = "jz.star.showmap.dynamic.top";                        //明星秀场动态-置顶
    private final String STARHOME_SHOW_MAP_ADDSMART = "jz.star.showmap.dynamic.addsmart";            //明星秀场动态-置为精华
    private final String STARHOME_FAN_CIRCLE_REWARD = "jz.star.ring.header.reward.to.first.position";    //圈铁粉帖子置顶
    private final String STARHOME_FAN_CIRCLE_CREAM = "jz.star.ring.header.fan.add.cream";            //圈铁粉帖子加精
    private final String STARHOME_SHOW_MAP_REPORT = "jz.star.showmap.dynamic.report";                //明星秀场动态-举报
    private final String STARHOME_SEARCH_TAG_NEW = "jz.star.search.tag.new";                        //标签检索
    private final String STARHOME_MY_STAR_INDEX_LIST = "jz.star.mystar.index.list";                    //我的星球（取消关注）
    private final String RING_HEADER_STAR_DETAIL = "jz.star.ring.header.star.detail";            //圈主详情
    private final String WELFARE_INDEX_LIST = "jz.star.showmap.list";                                //明星展示列表
    private final String STAR_CHANNEL_MERGE_LIST = "jz.star.channel.merge.list";                    //明星频道首页(合并接口)
    private final String CHARM_MONTH_LIST  = "jz.star.charm.month.list";                            //明星魅力值月份列表
    private final String RING_MASTER_DETAIL = "jz.star.ring.header.reward.personal.detail";        //圈主个人悬赏明细
    private final String YESTERDAY_BOUNTY = "jz.star.ring.header.reward.detail";                    //昨日悬赏帖
    private final String GRAND_TOTAL_BOUNTY = "jz.star.ring.header.reward.summary.detail";            //总悬赏帖及下拉刷新

    /**
     * Takes no parameters: only the operation name and a callback built from this service and the
     * listener are set, so the reply reaches the caller through StarPlanetChannelCallback alone.
     * URL, operation and callback are all set before prepareRequest is called, and every
     * HttpRequest method here follows that same order.
     */
    @Override
    public void requestStarPlanetChannel(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");//以什么请求
        request.setUrl(SettingManager.SERVICE_ADDRESS);//发送请求到主机的地址
        request.setApiName(STAR_CHANNEL_MERGE_LIST);//接口名
        request.setCallback(new StarPlanetChannelCallback(this, listener));//链接后结果的回应，用接口
        prepareRequest(request);
    }

    /**
     * Same shape as requestStarPlanetChannel, with no parameters. Only the charm month operation
     * and StarCharmMonthCallback differ.
     */
    @Override
    public void requestCharmMonthList(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");//请求响应
        request.setUrl(SettingManager.SERVICE_ADDRESS);//服务器地址
        request.setApiName(CHARM_MONTH_LIST);//请求访问的具体位置--星球含有的方法
        request.setCallback(new StarCharmMonthCallback(this, listener));//回调有返回的结果
        prepareRequest(request);
    }

    /**
     * Request with no parameters for the starAttentionList operation, answered through
     * StarChannelCallback.
     */
    @Override
    public void requestStarChannel(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starAttentionList);
        request.setCallback(new StarChannelCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Request with no parameters for the starTagList operation, answered through
     * StarChannelMyStarCallback.
     */
    @Override
    public void requestChannelMyStars(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starTagList);
        request.setCallback(new StarChannelMyStarCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Paged request. The three numbers are sent as decimal strings, so startIndex 0, pageSize 20
     * and type 1 go out as "0", "20" and "1". type is also handed to
     * StarChannelFansDynamicCallback, so the callback holds the type that was asked for.
     */
    @Override
    public void requestChannelFanDynamics(long startIndex, int pageSize, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starFunList);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(type));
        request.setCallback(new StarChannelFansDynamicCallback(this, listener, type));
        prepareRequest(request);
    }

    /**
     * Overload that passes null as the extra object, so StarMyListCallback receives null in that
     * slot.
     */
    @Override
    public void loadMyStarList(ServiceListener listener) {
        loadMyStarList(null, listener);
    }

    /**
     * o is never sent to the server. It only travels to StarMyListCallback along with the
     * listener, so the caller can attach any object, or null, to this call.
     */
    @Override
    public void loadMyStarList(Object o, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starList);
        request.setCallback(new StarMyListCallback(this, listener, o));
        prepareRequest(request);
    }

    /**
     * Request with no parameters for the starCalendarList operation, answered through
     * StarTagListCallback.
     */
    @Override
    public void requestStarTags(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starCalendarList);
        request.setCallback(new StarTagListCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Request with no parameters for the charm list operation, answered through
     * StarCharmListCallback.
     */
    @Override
    public void loadCharmStars(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starHotList);
        request.setCallback(new StarCharmListCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * All six values are sent and none is skipped or defaulted, so a zero goes out as "0" rather
     * than being left out, unlike year and month in loadFanMonthList. iorder and startIndex are
     * longs, so values above the int range are sent unchanged.
     */
    @Override
    public void searchStarsByTag(long tagId, int tagType, long startIndex, long iorder, int type, int pageSize, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starLabelList);
        request.addParam("tagId", String.valueOf(tagId));
        request.addParam("tagType", String.valueOf(tagType));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("iorder", String.valueOf(iorder));
        request.addParam("type", String.valueOf(type));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.setCallback(new StarSearchByTagCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Keyword search with the same paging values as searchStarsByTag. name goes to addParam as
     * given, while the numbers pass through String.valueOf, so what a null name produces depends
     * on HttpRequest.addParam.
     */
    @Override
    public void searchStarsByKeyword(String name, long startIndex, long iorder, int type, int pageSize, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(keywordRetrieval);
        request.addParam("name", name);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("iorder", String.valueOf(iorder));
        request.addParam("type", String.valueOf(type));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.setCallback(new StarSearchCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * flag is never sent; the request carries no parameters. flag reaches only
     * FansGameInitCallback, where it travels with the listener.
     */
    @Override
    public void requestFansGame(boolean flag, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(gameStar);
        request.setCallback(new FansGameInitCallback(this, listener, flag));
        prepareRequest(request);
    }

    /**
     * Request with no parameters for the gameDesc operation, answered through
     * FansGameRuleCallback.
     */
    @Override
    public void requestFansGameRule(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(gameDesc);
        request.setCallback(new FansGameRuleCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Sends starId and pullIndex to the gameSave operation, and the reply comes back through
     * FansGameReportCallback.
     */
    @Override
    public void submitFansGame(long starId, int pullIndex, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(gameSave);
        request.addParam("starId", String.valueOf(starId));
        request.addParam("pullIndex", String.valueOf(pullIndex));
        request.setCallback(new FansGameReportCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Goes through the session service, not HttpRequest. starId becomes text by concatenation with
     * "", which gives the same decimal string as String.valueOf. obj is used twice: as the extra
     * value of the request and as input to StarInfoCacheSaver, which also receives this service.
     * StarInfoResponse is the result class, and the action type is TYPE_STARHOME_INFO.
     */
    @Override
    public void getStarDetail(long starId, Object obj, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", "" + starId));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestDataWithExtra(ServiceListener.ActionTypes.TYPE_STARHOME_INFO, STARHOME_INFO, params, obj, StarInfoResponse.class, listener, new StarInfoCacheSaver(this, obj));
    }

    /**
     * Boxes type into an Integer and passes it as the extra object. With type 2, the request
     * parameter is "2" and the extra value is Integer 2.
     */
    @Override
    public void queryStarDynamics(long starId, long startIndex, int pageSize, int type, ServiceListener listener) {
        queryStarDynamics(starId, startIndex, pageSize, type, type, listener);
    }

    /**
     * Parameters are added in the order starId, startIndex, pageSize, type. StarDynamicCacheSaver
     * is built from type and starId, not from obj, so obj only travels as the extra value while
     * the cache helper gets the requested type and star. The result class is DynamicListResponse,
     * under TYPE_STARHOME_STAR_DYNAMIC.
     */
    @Override
    public void queryStarDynamics(long starId, long startIndex, int pageSize, int type, Object obj, ServiceListener listener) {
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", String.valueOf(starId)));
        params.add(new NameValuePair("startIndex", String.valueOf(startIndex)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("type", String.valueOf(type)));

        mSessionService.requestDataWithExtra(ServiceListener.ActionTypes.TYPE_STARHOME_STAR_DYNAMIC, starIndexDynamicList, params, obj, DynamicListResponse.class, listener, new StarDynamicCacheSaver(this, type, starId));
    }


    @Override
    public void requestStarDynamics(long starId, long startIndex, int pageSize, int type, ServiceListener listener) {
        // Same request and arguments as queryStarDynamics: type is passed again as the extra object.
        queryStarDynamics(starId, startIndex, pageSize, type, type, listener);
    }

    /**
     * obj is passed straight through as the extra value. FanDynamicCacheSaver, like the star
     * feed's helper, gets this service, type and starId. DynamicListResponse is shared with
     * queryStarDynamics.
     */
    @Override
    public void queryFanDynamics(long starId, long startIndex, int pageSize, int type, Object obj, ServiceListener listener) {
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", String.valueOf(starId)));
        params.add(new NameValuePair("startIndex", String.valueOf(startIndex)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("type", String.valueOf(type)));
        // Same parameters as the star feed in queryStarDynamics, but it goes to the fan feed
        // operation, with its own action type and cache saver.
        mSessionService.requestDataWithExtra(ServiceListener.ActionTypes.TYPE_STARHOME_FUN_DYNAMIC, starIndexFanDynamics, params, obj, DynamicListResponse.class, listener, new FanDynamicCacheSaver(this, type, starId));
    }

    /**
     * A single dynamicId parameter sent through plain requestData, with no extra object or cache
     * helper. StarDynamicParser is the result class, under TYPE_STAR_DYNAMIC_DETAIL.
     */
    @Override
    public void getStarDynamicDetail(long dynamicId, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("dynamicId", String.valueOf(dynamicId)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_STAR_DYNAMIC_DETAIL, starDynamicDetail, params, StarDynamicParser.class, listener);
    }

    /**
     * Uses the same StarDynamicParser as getStarDynamicDetail but sends both fanDynamicId and
     * fanId and reports as TYPE_FAN_DYNAMIC_DETAIL. getFansDynamicDetail reaches the same
     * operation through HttpRequest.
     */
    @Override
    public void requestFansDynamicDetail(long fanDynamicId, long fanId, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("fanDynamicId", String.valueOf(fanDynamicId)));
        params.add(new NameValuePair("fanId", String.valueOf(fanId)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_FAN_DYNAMIC_DETAIL, starFanDynamicDetail, params, StarDynamicParser.class, listener);
    }

    /**
     * Paged list for one star with the same four parameters as queryStarDynamics. It is sent by
     * HttpRequest with StarRelationCallback instead of through the session service, so no cache
     * helper is involved.
     */
    @Override
    public void queryStarRelations(long starId, long startIndex, int pageSize, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_STAR_FANS_DYNAMIC);
        request.addParam("starId", String.valueOf(starId));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(type));
        request.setCallback(new StarRelationCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Passes null as the parameter list, so this request carries no parameters. GiftResponse is
     * the result class.
     */
    @Override
    public void getStarGiftList(ServiceListener listener) {
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_STARHOME_GIFTS_LIST, STARHOME_BANNER_LIST, null, GiftResponse.class, listener);
    }

    /**
     * Only starId and praiseId go out as parameters. type is passed as the extra value and,
     * together with starId, to StarGiftCacheUpdater. The result class is GiftResponse.Gift, the
     * nested type, while getStarGiftList uses GiftResponse itself.
     */
    @Override
    public void giveStarGift(long starId, long praiseId, int type, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", String.valueOf(starId)));
        params.add(new NameValuePair("praiseId", String.valueOf(praiseId)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestDataWithExtra(ServiceListener.ActionTypes.TYPE_STARHOME_GIVE_GIFT, STARHOME_INDEX_FAN_GIFT_EXCHANGE, params, type, GiftResponse.Gift.class, listener, new StarGiftCacheUpdater(this, starId, type));
    }

    @Override
    public void focusStar(Star o, int type, ServiceListener listener) {
        // Only type 1 sets star to true; 0, 2 and -1 all give false. The same flag goes to the
        // listener on a null Star and to StarFocusCallback otherwise.
        boolean star = type == 1;
        if (o == null) {
            // With no Star, no request is built. The listener is called at once through
            // notifyListenerWithResult with -1, an empty string and the flag.
            notifyListenerWithResult(listener, ServiceListener.ActionTypes.TYPE_STARHOME_FOCUS_STAR, -1, "", star);
        } else {
            HttpRequest request = new HttpRequest("POST");
            request.setUrl(SettingManager.SERVICE_ADDRESS);
            request.setApiName(starFollow);
            // o.id is read only in this branch, after the null check, so a null Star never reaches
            // this dereference.
            request.addParam("starId", String.valueOf(o.id));
            request.addParam("type", String.valueOf(type));
            request.setCallback(new StarFocusCallback(this, listener, o, star));
            prepareRequest(request);
        }
    }

    @Override
    public void praiseStarDynamic(long dynamicId, ServiceListener listener) {
        // These two methods differ only in the first number passed to addPraise, 5 here and 6 in
        // praiseFanDynamic. No operation of this class is involved.
        AppManager.getInstance().getConfigManager().getYayaApiService().addPraise(5, dynamicId, listener);
    }

    @Override
    public void praiseFanDynamic(long dynamicId, ServiceListener listener) {
        AppManager.getInstance().getConfigManager().getYayaApiService().addPraise(6, dynamicId, listener);
    }

    /**
     * Each text argument passes through String.valueOf, so a null starName, content or images is
     * sent as the text "null" rather than being left out. isAnonymous is sent as its decimal
     * value, and SendResult is the result class.
     */
    @Override
    public void postStarDynamic(long starId, String starName, String content, String images, int isAnonymous, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", String.valueOf(starId)));
        params.add(new NameValuePair("starName", String.valueOf(starName)));
        params.add(new NameValuePair("content", String.valueOf(content)));
        params.add(new NameValuePair("images", String.valueOf(images)));
        params.add(new NameValuePair("isAnonymous", String.valueOf(isAnonymous)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_STARHOME_ADD_FAN_DYNAMIC, starIndexFanDynamicAdd, params, SendResult.class, listener);
    }

    /**
     * A single questionId parameter, read with CheckedListParser under
     * TYPE_STARHOME_QUESTION_DETAIL.
     */
    @Override
    public void getQuestionDetail(long questionId, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("questionId", String.valueOf(questionId)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_STARHOME_QUESTION_DETAIL, questionDetail, params, CheckedListParser.class, listener);
    }

    /**
     * type is sent as a parameter and also turned into the boolean argument of
     * requestDataWithBody: type 1 gives true, and 0 or 2 give false. answer passes through
     * String.valueOf, so a null answer is sent as "null". qId is sent under the key "questionId",
     * the same key getQuestionDetail uses.
     */
    @Override
    public void answerQuestion(long qId, String answer, long startIndex, int pageSize, int type, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("questionId", String.valueOf(qId)));
        params.add(new NameValuePair("answer", String.valueOf(answer)));
        params.add(new NameValuePair("startIndex", String.valueOf(startIndex)));
        params.add(new NameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new NameValuePair("type", String.valueOf(type)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestDataWithBody(ServiceListener.ActionTypes.TYPE_STARHOME_QUESTION_ANSWER, questionAnswer, params, type==1, CheckedListParser.class, listener);
    }

    /**
     * Overload that passes null as the extra object to FansRewardUserInfoCallback.
     */
    @Override
    public void loadFansRewardUserInfo(long starId, ServiceListener listener) {
        loadFansRewardUserInfo(starId, null, listener);
    }

    /**
     * starId is the only parameter. obj is not sent and only reaches FansRewardUserInfoCallback
     * with the listener.
     */
    @Override
    public void loadFansRewardUserInfo(long starId, Object obj, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_FAN_USERINFO_INDEX);
        request.addParam("starId", String.valueOf(starId));
        request.setCallback(new FansRewardUserInfoCallback(this, listener, obj));
        prepareRequest(request);
    }

    /**
     * Overload that passes null as the extra object.
     */
    @Override
    public void loadFanTopList(long starId, int topN, ServiceListener listener) {
        loadFanTopList(starId, topN, null, listener);
    }

    /**
     * obj fills the slot of requestDataWithBody where answerQuestion passes a boolean. DateParser
     * is the result class, under TYPE_FANS_LIST, and starId and topN are sent as decimal strings.
     */
    @Override
    public void loadFanTopList(long starId, int topN, Object obj, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", String.valueOf(starId)));
        params.add(new NameValuePair("topN", String.valueOf(topN)));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestDataWithBody(ServiceListener.ActionTypes.TYPE_FANS_LIST, STARHOME_INDEX_FAN_TOP_N, params, obj, DateParser.class, listener);
    }

    /**
     * year and month are optional, and a zero leaves that key out. With year 0, month 3 and topN
     * 20, the parameters are starId, month "3" and topN "20". A negative year or month is not zero
     * and is sent. starId and topN are always added, and obj goes only to FansMonthListCallback.
     */
    @Override
    public void loadFanMonthList(long starId, int year, int month, int topN, Object obj, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(starMonthTop20);
        request.addParam("starId", String.valueOf(starId));
        if (year != 0) {
            request.addParam("year", String.valueOf(year));
        }
        if (month != 0) {
            request.addParam("month", String.valueOf(month));
        }
        request.addParam("topN", String.valueOf(topN));
        request.setCallback(new FansMonthListCallback(this, listener, obj));
        prepareRequest(request);
    }

    /**
     * Overload that passes null as the extra object, with the same zero rules for year and month.
     */
    @Override
    public void loadFanMonthList(long starId, int year, int month, int topN, ServiceListener listener) {
        loadFanMonthList(starId, year, month, topN, null, listener);
    }

    /**
     * Request with no parameters for the history month list, answered through MonthInfoCallback.
     */
    @Override
    public void getMonthInfo(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_HISTORY_MONTH_LIST);
        request.setCallback(new MonthInfoCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Request with no parameters for the WELFARE_INDEX operation, answered through
     * WelfareIndexCallback.
     */
    @Override
    public void loadWelfareIndex(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_INDEX);
        request.setCallback(new WelfareIndexCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * isOpt is not sent. Only startIndex, pageSize, type and isType go out, and isOpt is held by
     * WelfareListCallback.
     */
    @Override
    public void loadWelfareIndexList(long startIndex, int pageSize, int type, int isType, int isOpt, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_LIST);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(type));
        request.addParam("isType", String.valueOf(isType));
        request.setCallback(new WelfareListCallback(this, listener, isOpt));
        prepareRequest(request);
    }

    /**
     * Sends the one id under the key "id", answered through WelfareDetailCallback.
     */
    @Override
    public void loadWelfareDetail(long id, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_INDEX_DETAIL);
        request.addParam("id", String.valueOf(id));
        request.setCallback(new WelfareDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Sends publicId only, answered through WelfareLoveUserCallback.
     */
    @Override
    public void loadWelfareLoveUsers(long publicId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_INDEX_USER);
        request.addParam("publicId", String.valueOf(publicId));
        request.setCallback(new WelfareLoveUserCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Paged list for one publicId, sending publicId, startIndex, pageSize and type as decimal
     * strings.
     */
    @Override
    public void loadWelfareDynamicList(long publicId, long startIndex, int pageSize, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_COMMENT);
        request.addParam("publicId", String.valueOf(publicId));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(type));
        request.setCallback(new WelfareDynamicListCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Same single publicId parameter as loadWelfareLoveRank. This one uses WELFARE_LOVE_TOP10 and
     * WelfareHonorListCallback.
     */
    @Override
    public void loadWelfareHonorList(long publicId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_LOVE_TOP10);
        request.addParam("publicId", String.valueOf(publicId));
        request.setCallback(new WelfareHonorListCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Uses WELFARE_LOVE_TOP with WelfareHonorListAltCallback. Only the operation and callback
     * differ from loadWelfareHonorList.
     */
    @Override
    public void loadWelfareLoveRank(long publicId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_LOVE_TOP);
        request.addParam("publicId", String.valueOf(publicId));
        request.setCallback(new WelfareHonorListAltCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void getFansDynamicDetail(long fanDynamicId, long fanId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // This is the same operation that requestFansDynamicDetail sends through the session manager.
        // Here it goes through HttpRequest with FansDynamicDetailCallback, so the two calls
        // deliver their results differently.
        request.setApiName(starFanDynamicDetail);
        request.addParam("fanDynamicId", String.valueOf(fanDynamicId));
        request.addParam("fanId", String.valueOf(fanId));
        request.setCallback(new FansDynamicDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Sends dynamicId only, answered through WelfareDynamicDetailCallback.
     */
    @Override
    public void loadWelfareDynamicDetail(long dynamicId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(WELFARE_DYNAMIC_DETAIL);
        request.addParam("dynamicId", String.valueOf(dynamicId));
        request.setCallback(new WelfareDynamicDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * starId is made text by concatenation with "". RankBean is the result class, under
     * TYPE_STAR_RANK, through plain requestData with no extra object.
     */
    @Override
    public void getStarCharmRank(long starId, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", "" + starId));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_STAR_RANK, INDEX_CHARM_RANK, params, RankBean.class, listener);
    }

    /**
     * Same single starId parameter as getStarCharmRank, read with SectionListParser and reported
     * as TYPE_STAR_PUBLIC.
     */
    @Override
    public void getStarNotices(long starId, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", "" + starId));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestData(ServiceListener.ActionTypes.TYPE_STAR_PUBLIC, FAN_NOTICE_LIST, params, SectionListParser.class, listener);
    }

    /**
     * fandId is sent under the key "fandId", spelled as the parameter is. obj is not sent and only
     * reaches IronsUserInfoCallback.
     */
    @Override
    public void getIronsUserInfo(long starId, long fandId, Object obj, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(FAN_USER_INFO);
        request.addParam("starId", String.valueOf(starId));
        request.addParam("fandId", String.valueOf(fandId));
        request.setCallback(new IronsUserInfoCallback(this, listener, obj));
        prepareRequest(request);
    }

    /**
     * Overload that passes null as the extra object.
     */
    @Override
    public void getIronsUserInfo(long starId, long fandId, ServiceListener listener) {
        getIronsUserInfo(starId, fandId, null, listener);
    }

    /**
     * Sends the same two ids as getIronsUserInfo but through the session service. obj is the extra
     * value, and the nested StarRankInfo.ScoreRank is the result class.
     */
    @Override
    public void queryUserRankInfo(long starId, long fandId, Object obj, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", "" + starId));
        params.add(new NameValuePair("fandId", "" + fandId));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestDataWithBody(ServiceListener.ActionTypes.TYPE_FAN_RANK_INFO, FAN_INDEX_USER_INFO, params, obj, StarRankInfo.ScoreRank.class, listener);
    }

    /**
     * Sends starId only, answered through IronsStarInfoCallback.
     */
    @Override
    public void getIronsStarInfo(long starId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(FAN_START_INFO);
        request.addParam("starId", String.valueOf(starId));
        request.setCallback(new IronsStarInfoCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Sends starId, fandId, type and startIndex. No pageSize parameter is added here, unlike the
     * other paged calls.
     */
    @Override
    public void getIronsDetail(long starId, long fandId, int type, long startIndex, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(FAN_USER_DAY_DETAIL);
        request.addParam("starId", String.valueOf(starId));
        request.addParam("fandId", String.valueOf(fandId));
        request.addParam("type", String.valueOf(type));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.setCallback(new IronsDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Request with no parameters for HOT_STAR_LIST, answered through HotStarListCallback.
     */
    @Override
    public void getHotStars(ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(HOT_STAR_LIST);
        request.setCallback(new HotStarListCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void searchStarsByTagNew(long tagId, int tagType, long startIndex, long iorder, int type, int pageSize, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        // Same parameters as searchStarsByTag, but a different operation and callback.
        request.setApiName(STARHOME_SEARCH_TAG_NEW);
        request.addParam("tagId", String.valueOf(tagId));
        request.addParam("tagType", String.valueOf(tagType));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("iorder", String.valueOf(iorder));
        request.addParam("type", String.valueOf(type));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.setCallback(new StarSearchByTagNewCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void getShowMapDetail(long interactId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_SHOW_MAP);
        // The interact id is sent under the key "id", not "interactId".
        request.addParam("id", String.valueOf(interactId));
        request.setCallback(new ShowMapDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Here interactId goes out under the key "interactId", next to startIndex, pageSize and type.
     */
    @Override
    public void getShowMapDynamicList(long startIndex, int pageSize, int type, long interactId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_STAR_FANS_SHOW_MAP);
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("pageSize", String.valueOf(pageSize));
        request.addParam("type", String.valueOf(type));
        request.addParam("interactId", String.valueOf(interactId));
        request.setCallback(new ShowMapDynamicListCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Sends the three ids interactId, id and fanId. creamShowMapDynamic and reportShowMapDynamic
     * send the same three keys and differ only in operation and callback, so a change to the keys
     * would have to be made in all three.
     */
    @Override
    public void topShowMapDynamic(long interactId, long id, long fanId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_SHOW_MAP_TOP);
        request.addParam("interactId", String.valueOf(interactId));
        request.addParam("id", String.valueOf(id));
        request.addParam("fanId", String.valueOf(fanId));
        request.setCallback(new ShowMapToTopCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * dynamicId is sent under the key "fanDynamicId", with fanId beside it.
     */
    @Override
    public void topFanCircleDynamic(long dynamicId, long fanId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_FAN_CIRCLE_REWARD);
        request.addParam("fanDynamicId", String.valueOf(dynamicId));
        request.addParam("fanId", String.valueOf(fanId));
        request.setCallback(new FancircleToTopCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void creamFanCircleDynamic(long dynamicId, long fanId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_FAN_CIRCLE_CREAM);
        // Same keying as topFanCircleDynamic; only the operation and callback differ.
        request.addParam("fanDynamicId", String.valueOf(dynamicId));
        request.addParam("fanId", String.valueOf(fanId));
        request.setCallback(new FancircleToCreamCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void creamShowMapDynamic(long interactId, long id, long fanId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_SHOW_MAP_ADDSMART);
        request.addParam("interactId", String.valueOf(interactId));
        request.addParam("id", String.valueOf(id));
        request.addParam("fanId", String.valueOf(fanId));
        request.setCallback(new ShowMapToCreamCallback(this, listener));
        prepareRequest(request);
    }

    @Override
    public void reportShowMapDynamic(long interactId, long id, long fanId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(STARHOME_SHOW_MAP_REPORT);
        request.addParam("interactId", String.valueOf(interactId));
        request.addParam("id", String.valueOf(id));
        request.addParam("fanId", String.valueOf(fanId));
        request.setCallback(new ShowMapReportCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * userId goes out under the snake-case key "user_id", unlike the camel-case keys elsewhere;
     * starId keeps "starId".
     */
    @Override
    public void getRingMasterInfo(long userId, long starId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(RING_MASTER_DETAIL);
        request.addParam("user_id", String.valueOf(userId));
        request.addParam("starId", String.valueOf(starId));
        request.setCallback(new RingMasterDetailCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * Sends "user_id" as its only parameter, answered through YesterdayBountyCallback.
     */
    @Override
    public void getYesterdayBounty(long userId, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(YESTERDAY_BOUNTY);
        request.addParam("user_id", String.valueOf(userId));
        request.setCallback(new YesterdayBountyCallback(this, listener));
        prepareRequest(request);
    }

    /**
     * pageSize is fixed at 10 and cannot be chosen by the caller. With startIndex 0 and type 1 the
     * parameters are user_id, pageSize "10", startIndex "0" and type "1". type is also handed to
     * GrandTotalBountyCallback.
     */
    @Override
    public void getGrandTotalBounty(long userId, long startIndex, int type, ServiceListener listener) {
        HttpRequest request = new HttpRequest("POST");
        request.setUrl(SettingManager.SERVICE_ADDRESS);
        request.setApiName(GRAND_TOTAL_BOUNTY);
        request.addParam("user_id", String.valueOf(userId));
        request.addParam("pageSize", String.valueOf(10));
        request.addParam("startIndex", String.valueOf(startIndex));
        request.addParam("type", String.valueOf(type));
        request.setCallback(new GrandTotalBountyCallback(this, listener, type));
        prepareRequest(request);
    }

    /**
     * A single call on the session service with a null parameter list. obj is the extra value,
     * StarListParser is the result class, and StarListCacheListener is built from this service
     * alone.
     */
    @Override
    public void getFocusedStars(Object obj, ServiceListener listener) {
        AppManager.getInstance().getConfigManager().getYayaApiService().requestDataWithExtra(ServiceListener.ActionTypes.TYPE_FOCUSED_STAR_N, STARHOME_MY_STAR_INDEX_LIST, null, obj, StarListParser.class, listener, new StarListCacheListener(this));
    }

    /**
     * Overload that passes null as the extra object.
     */
    @Override
    public void queryFansLeader(long starId, ServiceListener listener) {
        queryFansLeader(starId, null, listener);
    }

    /**
     * starId is made text by concatenation with "". User is the result class, under
     * TYPE_STAR_FANS_LEADER.
     */
    @Override
    public void queryFansLeader(long starId, Object obj, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", "" + starId));
        OrderService mSessionService = AppManager.getInstance().getConfigManager().getYayaApiService();
        mSessionService.requestDataWithBody(ServiceListener.ActionTypes.TYPE_STAR_FANS_LEADER, RING_HEADER_STAR_DETAIL, params, obj, User.class, listener);
    }

    /**
     * Sends through the WELFARE_INDEX_LIST name. starId and type are made text by concatenation
     * with "", ItemListParser is the result class, and the action type is TYPE_STAR_FAN_SHOW_MAP.
     */
    @Override
    public void loadShowMapList(long starId, int type, Object obj, ServiceListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("starId", "" + starId));
        params.add(new NameValuePair("type", "" + type));
        OrderService orderService = AppManager.getInstance().getConfigManager().getYayaApiService();
        orderService.requestDataWithBody(ServiceListener.ActionTypes.TYPE_STAR_FAN_SHOW_MAP, WELFARE_INDEX_LIST, params, obj, ItemListParser.class, listener);
    }

    /*
     * A star's weibo dynamics (WeiboDynamicActivity) and the ones praised (WeiboPraiseListActivity)
     * have no api method on the server: each answers its listener at once with a failure.
     */
    @Override
    public void requestWeiboList(long starId, long startIndex, int pageNo, int pageSize, int loadType, ServiceListener listener) {
        // None of the five arguments is read. Only the action type reaches reportNoApi, so this
        // call and requestPraisedWeiboList are told apart by TYPE_WEIBO_LIST versus
        // TYPE_PRAISED_WEIBO_LIST.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_WEIBO_LIST);
    }

    @Override
    public void requestPraisedWeiboList(long starId, long startIndex, int pageNo, int pageSize, int loadType, ServiceListener listener) {
        // starId and the paging arguments are ignored, and only TYPE_PRAISED_WEIBO_LIST is
        // reported.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_PRAISED_WEIBO_LIST);
    }

    /*
     * The community (rings, hot discussions, talents), posts and fan-station screens ask for these,
     * but the server has no api method for them: each answers its listener at once with a failure.
     */
    @Override
    public void requestHotRingDiscuss(ServiceListener listener) {
        // Nothing is sent, and the listener gets TYPE_HOT_RING_DISCUSS.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_HOT_RING_DISCUSS);
    }

    @Override
    public void requestTalentCommend(ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_TALENT_COMMEND);
    }

    @Override
    public void requestFocusRingList(ServiceListener listener) {
        // Takes no arguments besides the listener, and reports TYPE_FOCUS_RING_LIST.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_FOCUS_RING_LIST);
    }

    @Override
    public void requestPlateIndex(ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_PLATE_INDEX);
    }

    @Override
    public void requestPlateRingList(int plateId, int ringId, ServiceListener listener) {
        // plateId and ringId are ignored.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_PLATE_RING_LIST);
    }

    @Override
    public void requestRingTalents(long ringId, ServiceListener listener) {
        // Reports TYPE_HOME_TALENT_LIST, the same action type as requestContentList, so a listener
        // given both calls cannot tell them apart by action type alone.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_HOME_TALENT_LIST);
    }

    @Override
    public void loadHotDiscussList(int pageNo, int pageSize, int type, ServiceListener listener) {
        // pageNo, pageSize and type are ignored.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_HOT_DISCUSS_LIST_MORE);
    }

    @Override
    public void loadHotPosts(long hotId, long startIndex, int type, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_BBS_HOTPOSTS_LIST);
    }

    @Override
    public void loadRingDetail(long ringId, boolean loadPosts, ServiceListener listener) {
        // ringId and loadPosts are ignored, so no posts are loaded either way.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_BBS_RING_DETAIL);
    }

    @Override
    public void loadRingSkin(String skinCode, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_BBS_RING_SKIN);
    }

    @Override
    public void loadRingPosts(long ringId, long timeGap, int type, int sortType, int pageNo, ServiceListener listener) {
        // None of the ring or paging arguments is read.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_BBS_RING_POSTS_LIST);
    }

    @Override
    public void getPostsDetail(long postsId, long fanId, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_DETAIL);
    }

    @Override
    public void getHotReplies(long postsId, long starId, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_HOT_REPLY_LIST);
    }

    @Override
    public void getReplies(long postsId, long starId, long cursor, int pageSize, int sort, int pageNo, ServiceListener listener) {
        // cursor, sort and the paging arguments are ignored.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_REPLY_LIST);
    }

    @Override
    public void praisePosts(long postsId, int moduleId, long starId, long fanId, long dataId, long ringId, ServiceListener listener) {
        // None of the six ids is read, and nothing is praised.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_PRAISE);
    }

    @Override
    public void deletePosts(long postsId, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_DELETE);
    }

    @Override
    public void publishToRing(long ringId, String title, String content, long hotId, ServiceListener listener) {
        // title and content are dropped; nothing is published.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_SEND);
    }

    @Override
    public void replyPosts(long postsId, String content, long starId, long fansId, int type, long replyId, ServiceListener listener) {
        // content and the ids are dropped, and only TYPE_POSTS_REPLY is reported.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_POSTS_REPLY);
    }

    @Override
    public void requestStationDetail(long stationId, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_STATION_DETAIL);
    }

    @Override
    public void requestStationMembers(long stationId, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_STATION_MEMBERS);
    }

    @Override
    public void requestStationRole(long userId, long stationId, ServiceListener listener) {
        // userId and stationId are ignored.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_STATION_ROLE);
    }

    @Override
    public void requestStationPosts(long stationId, long lastId, int type, int pageNo, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_STATION_POSTS_LIST);
    }

    @Override
    public void queryApplyList(long stationId, long startIndex, int type, ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_STATION_APPLY_LIST);
    }

    @Override
    public void auditApply(long starId, long userId, long stationId, String stationName, long memberId, int status, ServiceListener listener) {
        // status and the ids are ignored, so no apply is approved or refused.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_STATION_APPLY_OPT);
    }


    /*
     * The legacy home page's news list and its talent list (with each talent's subscription) have
     * no api method on the server: each answers its listener at once with a failure.
     */
    @Override
    public void requestNewsList(ServiceListener listener) {
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_HOME_NEWS_LIST);
    }

    @Override
    public void requestContentList(long startIndex, int pageSize, ServiceListener listener) {
        // startIndex and pageSize are ignored. The action type TYPE_HOME_TALENT_LIST is shared
        // with requestRingTalents.
        reportNoApi(listener, ServiceListener.ActionTypes.TYPE_HOME_TALENT_LIST);
    }
}
