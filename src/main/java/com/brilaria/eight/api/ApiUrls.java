/*
 * Holds every server endpoint and static page address as a string constant, then builds three
 * lookup tables that map shared logical trade keys to the address each trading server uses. The
 * static block fills ggUrlMap, hgUrlMap and jnUrlMap once when the class loads, so getUrl needs no
 * setup call before use. getUrl picks a table from the server type, either read through
 * ServerEnvironment from the Context or passed in, and uses the gg table for any other type. A key
 * with no entry in the chosen table yields null, so callers must handle a missing address.
 */
package com.brilaria.eight.api;

import android.content.Context;

import com.brilaria.eight.tools.trade.ServerEnvironment;

import java.util.HashMap;

/**
 * url管理
 *
 */
public class ApiUrls {

    // 域名
    public static final String quoteHostUrl = "http://q.broker.example";
    /**
     * The host constants are not used to build any address below. Each address repeats its host as
     * a full literal, so editing a host here changes no other constant.
     */
    public static final String mobileHostUrl = "http://m.broker.example";
    public static final String wwwHostUrl = "http://www.broker.example";
    public static final String staticHostUrl = "http://static.broker.example";

    // 资讯
    public static final String importantBannerUrl = "http://m.broker.example/news/important/banner";
    /**
     * Fixed first page of ten activity items with no placeholder to fill, so every call gets the
     * same page.
     */
    public static final String activityPageListUrl = "http://m.broker.example/news/activity/list?statrPos=0&count=10";
    /**
     * Template: {startPos} stays in the string and nothing in this class replaces it, so a caller
     * must substitute it before sending. For example, startPos 20 gives
     * ...list?startPos=20&count=10, the third page of ten.
     */
    public static final String professionalListUrl = "http://m.broker.example/news/professional/list?startPos={startPos}&count=10";
    public static final String professionalDetailUrl = "http://m.broker.example/news/professional/{id}";
    /**
     * Same paging template as the professional list but with 20 items per page, so successive
     * pages use startPos 0, 20, 40.
     */
    public static final String realtimeListUrl = "http://m.broker.example/news/realtime/list?startPos={startPos}&count=20";
    /**
     * Always the first nine items, because startPos is fixed at 0. Reaching later items needs a
     * different address.
     */
    public static final String importantListUrl = "http://m.broker.example/news/important/list?startPos=0&count=9";
    /**
     * The caller replaces the {ids} path segment before the request. Left unreplaced, the braces
     * are sent as literal text.
     */
    public static final String importantDetailUrl = "http://m.broker.example/news/important/{ids}";
    /**
     * The oil and foreign category lists share one shape and are both fixed to the first nine
     * items. Their detail address below takes an {ids} path placeholder.
     */
    public static final String oilCategoryListUrl = "http://m.broker.example/news/v2/category/oil/list?startPos=0&count=9";
    public static final String foreignCategoryListUrl = "http://m.broker.example/news/v2/category/foreign/list?startPos=0&count=9";
    public static final String categoryDetailUrl = "http://m.broker.example/news/v2/category/{ids}";
    /**
     * The platform name is part of the path, so this address serves only the Android client's
     * startup image.
     */
    public static final String startupImageUrl = "http://m.broker.example/news/enable/startup/image/android";

    // 用户
    public static final String deviceStartupImeiUrl = "http://m.broker.example/user/info/device/startup/imei";
    public static final String getuiUserVersionUrl = "http://m.broker.example/app/getui/user/version/information";
    public static final String userNewsEnableUrl = "http://m.broker.example/user/news/enable";
    /**
     * Login, password setup, registration and the SMS calls nearby use https, while most other
     * user addresses use http. The scheme is inside each literal, so each address must be edited
     * on its own.
     */
    public static final String loginUrl = "https://m.broker.example/user/info/login";
    public static final String initPassportSmsUrl = "https://m.broker.example/user/info/initPassport/send/sms";
    public static final String initPassportUrl = "https://m.broker.example/user/info/initPassport";
    public static final String registerUrl = "https://m.broker.example/user/info/register";

    // 用户注册短信接口
    public static final String registerSmsUrl = "https://m.broker.example/user/info/register/send/sms";
    // 用户修改密码接口
    public static final String retrievePasswordUrl = "https://m.broker.example/user/info/retrieve/password";
    // 用户修改密码短信接口
    public static final String retrievePasswordSmsUrl = "https://m.broker.example/user/info/retrieve/password/send/sms";
    // 用户手机是否注册
    public static final String checkMobileUrl = "http://m.broker.example/user/info/check/mobile";
    // 用户修改昵称
    public static final String updateNickNameUrl = "http://m.broker.example/user/info/update/nickName";
    // 用户修改头像
    public static final String updateAvatarUrl = "http://m.broker.example/user/info/update/avatar";
    // gg注册短信接口
    public static final String ggRegisterSmsUrl = "https://m.broker.example/gg/user/register/send/sms";
    // gg修改密码接口
    public static final String ggUpdatePasswordUrl = "https://m.broker.example/gg/user/update/password";
    // gg注册短信校验接口
    public static final String ggRegisterSmsCheckUrl = "https://m.broker.example/gg/user/register/sms/check";


    // 资讯
    public static final String activityListUrl = "http://m.broker.example/news/activity/list?sourceId={sourceId}";
	/**
	 * Tab-indented block of newer list and detail addresses. This list is also fixed to the first
	 * nine items from position 0.
	 */
	public static final String importantListV2Url = "http://m.broker.example/news/portal/important/list/v2?startPos=0&count=9";
	/**
	 * Takes a single {id} inside the path before the v2 suffix. importantDetailUrl instead takes
	 * {ids} and has no suffix, so the two are not interchangeable.
	 */
	public static final String importantDetailV2Url = "http://m.broker.example/news/portal/important/{id}/v2";
	public static final String importantDetailAdUrl = "http://m.broker.example/news/app/important/detail/ad";
	/**
	 * Needs a {date} placeholder and uses fixed paging of nine from 0. The detail address below
	 * needs both {date} and {id}, so opening an item requires the date it was listed under.
	 */
	public static final String predictListUrl = "http://m.broker.example/news/predict/list?date={date}&startPos=0&count=9";
	public static final String predictDetailUrl = "http://m.broker.example/news/predict/detail?date={date}&id={id}";
    // 收益榜
    public static final String profitRateListUrl = "http://m.broker.example/news/board/profit/rate/v2/list";
    /**
     * Board addresses are split between news/board/profit/rate/v2 paths and news/api/billboard
     * paths, so they do not share a prefix that could be swapped in one place.
     */
    public static final String billboardShowOrderListUrl = "http://m.broker.example/news/api/billboard/show/order/list";
    public static final String profitRateOrderUrl = "http://m.broker.example/news/board/profit/rate/v2/order";
    public static final String billboardMeRankUrl = "http://m.broker.example/news/api/billboard/me/rank";
    public static final String billboardProfitOrderListUrl = "http://m.broker.example/news/api/billboard/profit/order/list";

    //微信推送订阅码
    public static final String microNotifyLastListUrl = "http://m.broker.example/user/micro/notify/lastList";//：关注公众号用户获取订阅用的验证码接口地址
    public static final String microNotifyListUrl = "http://m.broker.example/user/micro/notify/list";//：订阅微信推送时，通过输入手机号和验证码，查看订阅码列表接口地址

    //ios审核开关
    public static final String iosVersionUrl = "http://m.broker.example/news/enable/ios/version";
    //资讯收费
    public static final String serviceNumberSelectUrl = "http://m.broker.example/news/v2/serviceNumber/select";
    //dianhua
    public static final String helplineClickUrl="http://m.broker.example/news/api/helpline/clickV2";

    /**
     * Version two of the exchange list. No v1 address is declared in this class.
     */
    public static final String exchangeListV2Url = "http://m.broker.example/app/exchange/list/v2";
    /**
     * Same text as mobileHostUrl and mobileBaseUrlAlt. The three are separate constants, so
     * changing one leaves the others as they are.
     */
    public static final String mobileBaseUrl = "http://m.broker.example";
    //缺省假数据地址
    public static final String xsxtStaticUrl = "http://www.broker.example/static/product/xsxt/";
    /**
     * Lies under the xsxtStaticUrl directory but is written out in full rather than built from it.
     * A change to that directory must be repeated here.
     */
    public static final String djqUrl = "http://www.broker.example/static/product/xsxt/djq.html";

    // 检查是否已经绑定交易账户
    public static final String accountCheckBindUrl = "http://m.broker.example/app/user/account/check/bind";
    // 获取用户交易账户列表
    public static final String accountExchangeListUrl = "http://m.broker.example/app/user/account/exchange/list";
    // 验证行情账户与交易账户是否绑定，交易账户密码是否一致
    public static final String accountCheckExchangePasswordBatchUrl = "https://m.broker.example/app/user/account/check/exchange/password/batch";
    // 验证行情账号密码是否正确
    public static final String accountCheckExchangePasswordUrl = "https://m.broker.example/app/user/account/check/exchange/password";
    // 统一交易平台-设置密码
    public static final String unifyPwdSetUrl = "https://m.broker.example/app/user/account/unify/pwd/set";
    // 统一交易平台-统一登录
    public static final String unifyLoginUrl = "https://m.broker.example/app/user/account/unify/login";
    // 统一交易平台-重置交易密码-发送验证码
    public static final String unifyResetPwdSmsUrl = "https://m.broker.example/app/user/account/unify/resetPwd/sms";
    // 统一交易平台-重置交易密码-重置密码
    public static final String unifyResetPwdUrl = "https://m.broker.example/app/user/account/unify/resetPwd";
    //统一交易平台-协议
    public static final String tymmProtocolUrl = "http://www.broker.example/static/protocol/tymm_mz_protocol.html";

    //积分首页数据
    public static final String pointSelectUrl = "http://m.broker.example/user/point/select";
    //获取积分等级列表
    public static final String pointLevelListUrl = "http://m.broker.example/user/point/level/list";
    //获取奖品列表
    public static final String giftListUrl = "http://m.broker.example/user/gift/list";
    //获取积分明细列表
    public static final String pointRecListUrl = "http://m.broker.example/user/point/rec/list";
    //积分兑换礼品
    public static final String giftExchangeUrl = "http://m.broker.example/user/gift/exchange";
    //礼品兑换记录
    public static final String giftExchangeListUrl = "http://m.broker.example/user/gift/exchange/list";
    //积分无数据页面地址
    public static final String jifenStaticUrl = "http://www.broker.example/static/product/jifen/";
    //获取充值入口列表
    public static final String rechargeTypeListV3Url = "http://m.broker.example/app/exchange/recharge/type/list/v3";

    //行情设置
    public static final String quotesReminderProductSettingUrl = "http://m.broker.example/news/api/quotes/reminder/product/setting";
    //自定义提醒-新增
    public static final String quotesReminderAddUrl = "http://m.broker.example/news/api/quotes/reminder/add";
    //自定义提醒-列表
    public static final String quotesReminderListUrl = "http://m.broker.example/news/api/quotes/reminder/list";
    //自定义提醒-删除
    public static final String quotesReminderDeleteUrl = "http://m.broker.example/news/api/quotes/reminder/delete";
    //自定义提醒-编辑
    public static final String quotesReminderUpdateUrl = "http://m.broker.example/news/api/quotes/reminder/update";
    //缺省假数据
    public static final String quotationReminderStaticUrl = "http://static.broker.example/product/quotationReminder/";

    //我要开户载任务列表
    public static final String taskSelectUrl = "http://m.broker.example/user/task/select";
    /**
     * Returns a share address for an activity. It sits among the task and share calls and has no
     * per-server variant.
     */
    public static final String activityShareUrl = "http://m.broker.example/user/activity/get/share/url";
    //海归分享成功后调用接口
    public static final String hgShareSuccessUrl = "http://m.broker.example/user/activity/hg/share/success";
    //开仓分享页面，获取分享文案和图片
    public static final String orderShareShowUrl = "http://m.broker.example/user/activity/order/share/show";
    //开仓分享页面，分享成功后，调用接口
    public static final String orderShareShowSuccessUrl = "http://m.broker.example/user/activity/order/share/show/success";
    //获取用户信息，分享文案
    public static final String inviteActivityInfoUrl = "http://m.broker.example/user/point/invite/getActivityInfo";
    //查询卡券个数
    public static final String inviteVoucherNumUrl = "http://m.broker.example/user/point/invite/getVoucherNum";


    // 网易云信 获取聊天室房间号
    public static final String netEaseRoomIdUrl = "http://m.broker.example/thirdParty/netEase/get/roomId";
    // 网易云信 更新昵称
    public static final String netEaseUpdateNameUrl = "http://m.broker.example/thirdParty/netEase/update/name";
    // 网易云信 获取公告
    public static final String netEaseNoticeUrl = "http://m.broker.example/thirdParty/netEase/notice";
    //喊话
    public static final String outcryListUrl = "http://m.broker.example/news/v2/outcry/list";
    //直播列表
    public static final String liveListUrl = "http://m.broker.example/news/live/list";
    //直播视频数据源
    public static final String liveVideoListUrl = "http://m.broker.example/news/api/v3/liveVideo/list";

    //图片消息发送后更改发送状态
    public static final String sendPicStatusUrl = "http://m.broker.example/news/api/message/sendPicStatus";
    //直播分发页立即观看接口地址
    public static final String liveDispatchUrl = "http://www.broker.example/static/live/dispatch.html";
    //获取屏蔽用户关键字列表
    public static final String netEaseKeywordListUrl = "http://m.broker.example/app/user/netease/user/keyword/list";
    //禁止喊话接口
    public static final String netEaseUserDisableUrl = "http://m.broker.example/app/user/netease/user/disable";

    //规则说明，交易无忧的规则地址
    public static final String jywtRulesUrl = "http://www.broker.example/static/rules/jywt/";
    //省列表
    public static final String provinceListUrl = "http://m.broker.example/dict/province/list";
    //市列表
    public static final String cityListUrl = "http://m.broker.example/dict/city/list";
    //交易风险告知书
    public static final String riskExplanationUrl = "http://www.broker.example/static/protocol/fengxianjieshi.html";
    //常见问题
    public static final String faqUrl = "http://www.broker.example/static/faq/";
    //我要开户的缺省图
    public static final String xsxtProductUrl = "http://www.broker.example/static/product/xsxt/";
    /**
     * 壳命令
     */
    public static final String androidVersionCheckUrl = "http://m.broker.example/news/app/version/check/android";  // 检查版本更新
    /**
     * Ends with a slash, as does the opportunity list below, unlike most addresses here. Anything
     * appended to it must not start with another slash.
     */
    public static final String startupInitUrl = "http://m.broker.example/news/api/startup/init/";  // 检查地点图片更新

    /**
     * Trailing slash kept in the literal. The operation-insert address on the next line has none.
     */
    public static final String transactionOpportunityListUrl = "http://m.broker.example/news/api/transaction/opportunity/list/";  // 机会列表接口
    /**
     * Called to record an operation prompt. It has no trailing slash, so it is used as is.
     */
    public static final String transactionOperationInsertUrl = "http://m.broker.example/news/api/transaction/operation/insert";  // 操作提示接口

    /**
     * A third copy of the m host text, held separately from mobileHostUrl and mobileBaseUrl.
     */
    public static final String mobileBaseUrlAlt = "http://m.broker.example";


    /**
     * ====================== gg =========================
     */

    // 京东支付银行列表
    public static final String ggJdPayBankNameListUrl = "http://m.broker.example/gg/user/v3/jdPay/bankName/list";


    // hg
    public static final String hgLoginUrl = "https://hgwp.broker.example/hg/user/v3/login";
    /**
     * The hg account calls live on their own hgwp host. Login, register and both password-reset
     * calls use https, while the exchange check uses http.
     */
    public static final String hgRegisterUrl = "https://hgwp.broker.example/hg/user/v3/register";
    public static final String hgCheckExchangeUrl = "http://hgwp.broker.example/hg/user/v3/check/exchange";
    public static final String hgResetPwdUrl = "https://hgwp.broker.example/hg/user/v3/resetPwd";
    public static final String hgResetPwdSmsUrl = "https://hgwp.broker.example/hg/user/v3/resetPwd/sms";

    /**
     * Version segments are mixed within the hg trade group. Product list, order create,
     * hold-position list and profit-loss set use v4, while close position and voucher-all use v3,
     * so any version change must be made address by address.
     */
    public static final String hgProductListUrl = "http://hgwp.broker.example/hg/exchange/v4/product/list";
    public static final String hgOrderCreateUrl = "http://hgwp.broker.example/hg/exchange/v4/order/create";
    public static final String hgOrderClosePositionUrl = "http://hgwp.broker.example/hg/exchange/v3/order/close/position";
    public static final String hgProductVoucherAllUrl = "http://hgwp.broker.example/hg/exchange/v3/product/voucher/all";

    public static final String hgHoldPositionListUrl = "http://hgwp.broker.example/hg/exchange/v4/order/holdPosition/list";
    public static final String hgSetProfitLossUrl = "http://hgwp.broker.example/hg/exchange/v4/order/set/profitLoss";

    /**
     * The hg user read calls all use the v3 path. The table maps them to the user-info, history,
     * detail, voucher and user-bank keys.
     */
    public static final String hgUserInfoUrl = "http://hgwp.broker.example/hg/user/v3/info";
    public static final String hgExchangedListUrl = "http://hgwp.broker.example/hg/user/v3/exchanged/list";
    public static final String hgBalanceListUrl = "http://hgwp.broker.example/hg/user/v3/balance/list";
    public static final String hgVoucherListUrl = "http://hgwp.broker.example/hg/user/v3/voucher/list";
    public static final String hgBankListUrl = "http://hgwp.broker.example/hg/user/v3/bank/list";

    /**
     * Money-moving calls for hg: recharge, cash out and its SMS step all use https.
     */
    public static final String hgRechargeCashUrl = "https://hgwp.broker.example/hg/user/v3/recharge/cash";
    public static final String hgCashOutUrl = "https://hgwp.broker.example/hg/user/v3/cash/out";
    public static final String hgCashOutSmsUrl = "https://hgwp.broker.example/hg/user/v3/cash/out/sms";

    public static final String hgBankNameListUrl = "http://hgwp.broker.example/hg/user/v3/bank/name/list";
    /**
     * Both use https. The hg table registers them under keyTradeCashInWx and
     * keyTradeCashInWxCheck, which the gg table lacks.
     */
    public static final String hgWxpTypeUrl = "https://hgwp.broker.example/hg/user/v3/wxp/type";
    public static final String hgWxCheckResultUrl = "https://hgwp.broker.example/hg/user/v3/wx/checkResult";
    /**
     * A static page on the www host rather than an API call. It is returned for keyTradeRule when
     * the server type is HG.
     */
    public static final String hgRulesUrl = "http://www.broker.example/static/rules/rules-hg.html";
    /**
     * The only address mapped to keyUserCashInAlipay, and only in the hg table. For gg or jn that
     * key returns null.
     */
    public static final String hgRechargeAlipayUrl = "https://hgwp.broker.example/hg/user/v4/recharge/alipay";
    /**
     * The v4 check-bind call. Its matching sign, pay and bank-name addresses are declared further
     * down among the keys.
     */
    public static final String hgJdPayCheckBindUrl = "https://hgwp.broker.example/hg/user/v4/jdPay/check/bind";


    //=========================用户体验调查======================================
    //体验调查列表
    public static final String taskQuestionListUrl = "http://m.broker.example/user/task/question/list";
    //体验调查提交数据
    public static final String taskQuestionSaveUrl = "http://m.broker.example/user/task/question/save";

    //g-gg
    public static final String ggLoginUrl = "https://m.broker.example/gg/user/v3/login";
    /**
     * The gg account calls mirror the hg paths under /gg/user/v3 on the m host. Login, register
     * and reset use https, and the exchange check uses http.
     */
    public static final String ggRegisterUrl = "https://m.broker.example/gg/user/v3/register";
    public static final String ggCheckExchangeUrl = "http://m.broker.example/gg/user/v3/check/exchange";
    public static final String ggResetPwdUrl = "https://m.broker.example/gg/user/v3/resetPwd";
    public static final String ggResetPwdSmsUrl = "https://m.broker.example/gg/user/v3/resetPwd/sms";

    /**
     * The gg trade calls all use v3, unlike the hg group, which mixes v3 and v4.
     */
    public static final String ggProductListUrl = "http://m.broker.example/gg/exchange/v3/product/list";
    public static final String ggOrderCreateUrl = "http://m.broker.example/gg/exchange/v3/order/create";
    public static final String ggOrderClosePositionUrl = "http://m.broker.example/gg/exchange/v3/order/close/position";
    public static final String ggProductVoucherAllUrl = "http://m.broker.example/gg/exchange/v3/product/voucher/all";
    public static final String ggHoldPositionListUrl = "http://m.broker.example/gg/exchange/v3/order/holdPosition/list";
    public static final String ggSetProfitLossUrl = "http://m.broker.example/gg/exchange/v3/order/set/profitLoss";

    /**
     * The gg user read calls, registered under the same keys as their hg counterparts.
     */
    public static final String ggUserInfoUrl = "http://m.broker.example/gg/user/v3/info";
    public static final String ggExchangedListUrl = "http://m.broker.example/gg/user/v3/exchanged/list";
    public static final String ggBalanceListUrl = "http://m.broker.example/gg/user/v3/balance/list";
    public static final String ggVoucherListUrl = "http://m.broker.example/gg/user/v3/voucher/list";
    public static final String ggBankListUrl = "http://m.broker.example/gg/user/v3/bank/list";

    /**
     * The gg recharge, cash-out and cash-out SMS calls, all over https.
     */
    public static final String ggRechargeCashUrl = "https://m.broker.example/gg/user/v3/recharge/cash";
    public static final String ggCashOutUrl = "https://m.broker.example/gg/user/v3/cash/out";
    public static final String ggCashOutSmsUrl = "https://m.broker.example/gg/user/v3/cash/out/sms";

    /**
     * Registered under keyTradeBankList for gg. It is separate from ggJdPayBankNameListUrl, which
     * goes under keyTradeJdPayBankList.
     */
    public static final String ggBankNameListUrl = "http://m.broker.example/gg/user/v3/bank/name/list";

    /**
     * The gg rule page, returned for keyTradeRule when no JN or HG type is selected.
     */
    public static final String ggRulesUrl = "http://www.broker.example/static/rules/rules-gg.html";

    // 充值账户信息
    public static final String ggJdPayCheckBindUrl = "https://m.broker.example/gg/user/v3/jdPay/check/bind";
    // 绑定账户
    public static final String ggJdPaySignUrl = "https://m.broker.example/gg/user/v3/jdPay/sign";
    // 充值-新
    public static final String ggJdPayUrl = "https://m.broker.example/gg/user/v3/jdPay";




    /**
     * Not used to build any hg address. Each hg literal carries its own host text.
     */
    public static final String hgHostUrl = "http://hgwp.broker.example";

    // jn
    public static final String jnRechargeListUrl = "http://jnwp.broker.example/app/jn/exchange/recharge/list";
    /**
     * A static page that the jn table returns for keyTradeRule in place of a rules-*.html page.
     */
    public static final String jnKnowWeipanUrl = "http://www.broker.example/static/know_weipan/jn.html";
    /**
     * Neither this coupon-flow address nor the cash-out fee address on the next line goes into a
     * table, so they are reached only by direct reference.
     */
    public static final String jnCouponFlowsUrl = "http://jnwp.broker.example/app/jn/exchange/trade/coupon/flows";
    public static final String jnCashOutFeeUrl = "http://jnwp.broker.example/app/jn/exchange/cashOut/fee";
    // 京东支付
    public static final String jnJdPayCheckBindUrl="https://jnwp.broker.example/app/jn/exchange/recharge/jdPay/check/bind";
    /**
     * Sign and pay use https while the bank-name list uses http. All four jn payment addresses are
     * mapped under the shared payment keys.
     */
    public static final String jnJdPaySignUrl="https://jnwp.broker.example/app/jn/exchange/recharge/jdPay/sign";
    public static final String jnJdPayUrl="https://jnwp.broker.example/app/jn/exchange/recharge/jdPay";
    public static final String jnJdPayBankNameListUrl="http://jnwp.broker.example/app/jn/exchange/recharge/jdPay/bankName/list";



    /**
     * The shared keys are looked up by their string value, so each value must be unique. Two keys
     * with the same text would make the later put overwrite the earlier one in every table. The
     * key text is never sent as part of a request by this class.
     */
    public static final String keyTradeUserCheck = "URL_TRADE_USER_CHECK";// 手机号验证
    public static final String keyTradeProductList = "URL_TRADE_PRODUCT_LIST";
    public static final String keyTradeOrderCreate = "URL_TRADE_ORDER_CREATE";
    public static final String keyTradeOrderClose = "URL_TRADE_ORDER_CLOSE";
    public static final String keyTradePidVoucher = "URL_TRADE_PID_VOUCHER";
    public static final String keyTradeOrderHoldList = "URL_TRADE_ORDER_HOLD_LIST";
    public static final String keyTradeOrderSetProfit = "URL_TRADE_ORDER_SET_PROFIT";

    /**
     * Registered in all three tables, though keyTradeGetDetailList has no jn entry.
     */
    public static final String keyTradeGetUserInfo = "URL_TRADE_GET_USERINFO";
    public static final String keyTradeGetHistoryList = "URL_TRADE_GET_HISTORY_LIST";
    public static final String keyTradeGetDetailList = "URL_TRADE_GET_DETAIL_LIST";
    public static final String keyTradeGetVoucherList = "URL_TRADE_GET_VOUCHER_LIST";
    /**
     * Present only in the jn table, so getUrl with this key returns null when resolving to gg or
     * hg.
     */
    public static final String keyTradeReceiveCouponJn = "KEY_URL_TRADE_RECEIVE_COUPON_JN";

    /**
     * keyTradeGetCashInAmountList on the next line is put into none of the three tables.
     */
    public static final String keyTradeGetUserBanks = "URL_TRADE_GET_USER_BANKS";
    public static final String keyTradeGetCashInAmountList = "URL_TRADE_GET_CASH_IN_AMOUNT_LIST";
    public static final String keyTradeCashIn = "URL_TRADE_CASH_IN";
    /**
     * keyTradeGetCashOut has entries in all three tables. keyTradeGetCashOutSms on the next line
     * has entries only for gg and hg.
     */
    public static final String keyTradeGetCashOut = "URL_TRADE_GET_CASH_OUT";
    public static final String keyTradeGetCashOutSms = "URL_TRADE_GET_CASH_OUT_SMS";
    public static final String keyTradeBankList = "URL_TRADE_BANK_LIST";
    /**
     * Declared among the keys but is an hg v4 address. It goes into hgUrlMap under
     * keyTradeJdPaySign, next to the pay and bank-name addresses below it.
     */
    public static final String hgJdPaySignUrl="https://hgwp.broker.example/hg/user/v4/jdPay/sign";
    public static final String  hgJdPayUrl="https://hgwp.broker.example/hg/user/v4/jdPay";
    public static final String hgJdPayBankNameListUrl="http://hgwp.broker.example/hg/user/v4/jdPay/bankName/list";

    /**
     * Not put into any table, so it is only reachable through this constant.
     */
    public final static String jnDeferredListUrl="http://jnwp.broker.example/app/jn/exchange/trade/deferred/list";



    /**
     * The jn account calls sit on the jnwp host. Login, register and reset use https, while the
     * register check uses http and is the jn value for keyTradeUserCheck.
     */
    public static final String jnLoginUrl = "https://jnwp.broker.example/app/jn/exchange/user/login";
    public static final String jnRegisterUrl = "https://jnwp.broker.example/app/jn/exchange/user/register";
    public static final String jnRegisterCheckUrl = "http://jnwp.broker.example/app/jn/exchange/user/register/check";
    public static final String jnResetPwdUrl = "https://jnwp.broker.example/app/jn/exchange/user/resetPwd";
    public static final String jnResetPwdSmsUrl = "https://jnwp.broker.example/app/jn/exchange/user/resetPwd/sms";


    /**
     * The jn trade calls use different path words from gg and hg, such as order/close and
     * order/update, but are registered under the same shared keys.
     */
    public static final String jnProductListUrl = "http://jnwp.broker.example/app/jn/exchange/trade/product/list";
    public static final String jnOrderCreateUrl = "http://jnwp.broker.example/app/jn/exchange/trade/order/create";
    public static final String jnOrderCloseUrl = "http://jnwp.broker.example/app/jn/exchange/trade/order/close";
    public static final String jnVoucherCountUrl = "http://jnwp.broker.example/app/jn/exchange/trade/voucher/count";

    /**
     * Hold-position list version two is the jn value for keyTradeOrderHoldList.
     */
    public static final String jnHoldPositionListUrl = "http://jnwp.broker.example/app/jn/exchange/trade/holdPosition/list/v2";
    public static final String jnOrderUpdateUrl = "http://jnwp.broker.example/app/jn/exchange/trade/order/update";

    /**
     * Registered as keyTradeGetUserInfo and keyTradeGetHistoryList for jn. No jn address is given
     * for keyTradeGetDetailList.
     */
    public static final String jnAccountInfoUrl = "http://jnwp.broker.example/app/jn/exchange/user/account/info";
    public static final String jnHistoryListUrl = "http://jnwp.broker.example/app/jn/exchange/trade/history/list";

    public static final String jnVoucherListUrl = "http://jnwp.broker.example/app/jn/exchange/trade/voucher/list";
    public static final String jnCouponReceiveUrl = "http://jnwp.broker.example/app/jn/exchange/trade/coupon/receive";
    public static final String jnBankListUrl = "http://jnwp.broker.example/app/jn/exchange/user/bankList";
    /**
     * The jn value for keyTradeCashIn, on a different payment path from the gg and hg
     * recharge-cash addresses.
     */
    public static final String jnNowUnionPayUrl = "https://jnwp.broker.example/app/jn/exchange/recharge/nowUnion/pay";
    /**
     * The jn value for keyTradeGetCashOut. No SMS step is registered for jn.
     */
    public static final String jnCashOutInsertUrl = "https://jnwp.broker.example/app/jn/exchange/cashOut/insert";


    /**
     * Same text as hgBankNameListUrl. The jn table uses hgBankNameListUrl, so editing this
     * constant changes no lookup.
     */
    public static final String hgBankNameListV3Url = "http://hgwp.broker.example/hg/user/v3/bank/name/list";
    /**
     * The jn table registers this pay call and the verify call below under the same wx keys that
     * hg uses for its type and check-result calls.
     */
    public static final String jnDotPayPayV2Url = "https://jnwp.broker.example/app/jn/exchange/recharge/dotPay/pay/v2";
    public static final String jnDotPayVerifyUrl = "https://jnwp.broker.example/app/jn/exchange/recharge/dotPay/verify";
    /**
     * The cash-out list is not mapped to any key.
     */
    public static final String jnCashOutListUrl = "http://jnwp.broker.example/app/jn/exchange/cashOut/list";


    /**
     * Like the other host constants, not used to build any jn address.
     */
    public static final String jnHostUrl = "http://jnwp.broker.example";
    // 微信支付接口
    public static final String keyTradeCashInWx = "URL_TRADE_CASH_IN_WX";
    /**
     * Has entries in the hg and jn tables only, so a gg lookup returns null.
     */
    public static final String keyTradeCashInWxCheck = "KEY_URL_TRADE_CASH_IN_WXCHECK";
    /**
     * Present in all three tables. It always resolves to a static page rather than an API call.
     */
    public static final String keyTradeRule = "URL_TRADE_RULE";// 规则说明
    // 注册
    public static final String keyTradeUserReg = "URL_TRADE_USER_REG";// 手机号注册
    // 登录
    public static final String keyTradeUserLogin = "KEY_URL_TRADE_USER_LOGIN";// 登录
    // 密码
    public static final String keyUserResetPwdTrade = "URL_USER_RESET_PWD_TRADE";// 密码重置
    /**
     * The reset-password SMS key is registered for all three servers.
     */
    public static final String keyUserResetPwdTradeSms = "URL_USER_RESET_PWD_TRADE_SMS";// 密码重置验证码
    // 支付宝接口
    public static final String keyUserCashInAlipay = "KEY_URL_USER_CASHIN_ALIPAY";// 支付宝充值请求
    // 京东支付
    public static final String keyTradeJdPayCheckBind = "URL_TRADE_JDPAY_CHECK_BIND";
    /**
     * The sign and pay keys, with check-bind and bank-list, are registered for all three servers.
     */
    public static final String keyTradeJdPaySign = "URL_TRADE_JDPAY_SIGN";
    public static final String keyTradeJdPayPay = "URL_TRADE_JDPAY_PAY";
    // 京东银行列表
    public static final String keyTradeJdPayBankList = "URL_TRADE_JDPAY_BANK_LIST";// 京东银行列表
    /**
     * The gg table, which is also the fallback for any server type other than JN or HG. It is a
     * protected, non-final plain HashMap. The shown code writes to it only in the static block,
     * and a put from elsewhere would change results for every later caller.
     */
    protected static HashMap<String,String> ggUrlMap = new HashMap<>();
    /**
     * The hg table, selected when the server type equals SERVER_TYPE_HG.
     */
    protected static HashMap<String,String> hgUrlMap = new HashMap<>();
    /**
     * The jn table, selected when the server type equals SERVER_TYPE_JN. That check runs first in
     * both getUrl overloads.
     */
    protected static HashMap<String,String> jnUrlMap = new HashMap<>();

    static {
        // GG
        ggUrlMap.put(keyTradeUserCheck, ApiUrls.ggCheckExchangeUrl);
        // Each put pairs a shared key with its gg address. After the block, getUrl(context,
        // keyTradeProductList) on a gg or unknown server type returns ggProductListUrl.
        ggUrlMap.put(keyTradeProductList,ApiUrls.ggProductListUrl);
        ggUrlMap.put(keyTradeOrderCreate,ApiUrls.ggOrderCreateUrl);
        ggUrlMap.put(keyTradeOrderClose,ApiUrls.ggOrderClosePositionUrl);
        ggUrlMap.put(keyTradePidVoucher,ApiUrls.ggProductVoucherAllUrl);
        ggUrlMap.put(keyTradeOrderHoldList,ApiUrls.ggHoldPositionListUrl);
        ggUrlMap.put(keyTradeOrderSetProfit,ApiUrls.ggSetProfitLossUrl);
        ggUrlMap.put(keyTradeGetUserInfo,ApiUrls.ggUserInfoUrl);
        ggUrlMap.put(keyTradeGetHistoryList,ApiUrls.ggExchangedListUrl);
        ggUrlMap.put(keyTradeGetDetailList,ApiUrls.ggBalanceListUrl);
        ggUrlMap.put(keyTradeGetVoucherList,ApiUrls.ggVoucherListUrl);
        ggUrlMap.put(keyTradeGetUserBanks,ApiUrls.ggBankListUrl);
        ggUrlMap.put(keyTradeCashIn,ApiUrls.ggRechargeCashUrl);
        ggUrlMap.put(keyTradeGetCashOut,ApiUrls.ggCashOutUrl);
        ggUrlMap.put(keyTradeGetCashOutSms,ApiUrls.ggCashOutSmsUrl);
        ggUrlMap.put(keyTradeBankList,ApiUrls.ggBankNameListUrl);
        // The rule key gives a static page rather than an API address.
        ggUrlMap.put(keyTradeRule,ApiUrls.ggRulesUrl);
        ggUrlMap.put(keyTradeUserReg,ApiUrls.ggRegisterUrl);
        ggUrlMap.put(keyTradeUserLogin,ApiUrls.ggLoginUrl);
        ggUrlMap.put(keyUserResetPwdTrade,ApiUrls.ggResetPwdUrl);
        ggUrlMap.put(keyUserResetPwdTradeSms,ApiUrls.ggResetPwdSmsUrl);

        // The gg payment keys point at the v3 check-bind, sign and pay calls on the m host.
        ggUrlMap.put(keyTradeJdPayCheckBind, ApiUrls.ggJdPayCheckBindUrl);
        ggUrlMap.put(keyTradeJdPaySign, ApiUrls.ggJdPaySignUrl);
        ggUrlMap.put(keyTradeJdPayPay, ApiUrls.ggJdPayUrl);
        ggUrlMap.put(keyTradeJdPayBankList, ApiUrls.ggJdPayBankNameListUrl);

        // HG
        hgUrlMap.put(keyTradeUserCheck, ApiUrls.hgCheckExchangeUrl);
        // Same key set as gg, plus the wx and alipay keys. The hg table has no
        // keyTradeReceiveCouponJn entry.
        hgUrlMap.put(keyTradeProductList,ApiUrls.hgProductListUrl);
        hgUrlMap.put(keyTradeOrderCreate,ApiUrls.hgOrderCreateUrl);
        // keyTradeOrderClose maps to the v3 close-position address here but to jnOrderCloseUrl in
        // the jn table, so the same key reaches differently shaped paths per server.
        hgUrlMap.put(keyTradeOrderClose,ApiUrls.hgOrderClosePositionUrl);
        hgUrlMap.put(keyTradePidVoucher,ApiUrls.hgProductVoucherAllUrl);
        hgUrlMap.put(keyTradeOrderHoldList,ApiUrls.hgHoldPositionListUrl);
        hgUrlMap.put(keyTradeOrderSetProfit,ApiUrls.hgSetProfitLossUrl);
        hgUrlMap.put(keyTradeGetUserInfo,ApiUrls.hgUserInfoUrl);
        hgUrlMap.put(keyTradeGetHistoryList,ApiUrls.hgExchangedListUrl);
        hgUrlMap.put(keyTradeGetDetailList,ApiUrls.hgBalanceListUrl);
        hgUrlMap.put(keyTradeGetVoucherList,ApiUrls.hgVoucherListUrl);
        hgUrlMap.put(keyTradeGetUserBanks,ApiUrls.hgBankListUrl);
        hgUrlMap.put(keyTradeCashIn,ApiUrls.hgRechargeCashUrl);
        hgUrlMap.put(keyTradeGetCashOut,ApiUrls.hgCashOutUrl);
        hgUrlMap.put(keyTradeGetCashOutSms,ApiUrls.hgCashOutSmsUrl);
        hgUrlMap.put(keyTradeBankList,ApiUrls.hgBankNameListUrl);
        // Both wx keys exist only in the hg and jn tables.
        hgUrlMap.put(keyTradeCashInWx,ApiUrls.hgWxpTypeUrl);
        hgUrlMap.put(keyTradeCashInWxCheck,ApiUrls.hgWxCheckResultUrl);
        hgUrlMap.put(keyTradeRule,ApiUrls.hgRulesUrl);
        hgUrlMap.put(keyTradeUserReg,ApiUrls.hgRegisterUrl);
        hgUrlMap.put(keyTradeUserLogin,ApiUrls.hgLoginUrl);
        hgUrlMap.put(keyUserResetPwdTrade,ApiUrls.hgResetPwdUrl);
        hgUrlMap.put(keyUserResetPwdTradeSms,ApiUrls.hgResetPwdSmsUrl);
        // The only table that holds keyUserCashInAlipay.
        hgUrlMap.put(keyUserCashInAlipay,ApiUrls.hgRechargeAlipayUrl);

        // 京东支付
        hgUrlMap.put(keyTradeJdPayCheckBind, ApiUrls.hgJdPayCheckBindUrl);
        // The v4 sign, pay and bank-name addresses declared among the keys are registered here.
        hgUrlMap.put(keyTradeJdPaySign, ApiUrls.hgJdPaySignUrl);
        hgUrlMap.put(keyTradeJdPayPay, ApiUrls.hgJdPayUrl);
        hgUrlMap.put(keyTradeJdPayBankList, ApiUrls.hgJdPayBankNameListUrl);

        // JN
        jnUrlMap.put(keyTradeUserCheck, ApiUrls.jnRegisterCheckUrl);
        // The jn table maps the shared keys to its own path names. The next lines show several
        // keys pointing at calls with different wording, such as a voucher count or an order
        // update.
        jnUrlMap.put(keyTradeProductList,ApiUrls.jnProductListUrl);
        jnUrlMap.put(keyTradeOrderCreate,ApiUrls.jnOrderCreateUrl);
        jnUrlMap.put(keyTradeOrderClose,ApiUrls.jnOrderCloseUrl);
        // For jn, keyTradePidVoucher resolves to a voucher-count address, whereas gg and hg
        // resolve it to a product voucher-all address.
        jnUrlMap.put(keyTradePidVoucher,ApiUrls.jnVoucherCountUrl);
        jnUrlMap.put(keyTradeOrderHoldList,ApiUrls.jnHoldPositionListUrl);
        // For jn, the profit-setting key resolves to a general order-update call.
        jnUrlMap.put(keyTradeOrderSetProfit,ApiUrls.jnOrderUpdateUrl);
        jnUrlMap.put(keyTradeGetUserInfo,ApiUrls.jnAccountInfoUrl);
        jnUrlMap.put(keyTradeGetHistoryList,ApiUrls.jnHistoryListUrl);
        // No keyTradeGetDetailList is put for jn, so that key returns null when the server type is
        // JN.
        jnUrlMap.put(keyTradeGetVoucherList,ApiUrls.jnVoucherListUrl);
        // Only the jn table holds the coupon-receive key.
        jnUrlMap.put(keyTradeReceiveCouponJn,ApiUrls.jnCouponReceiveUrl);
        jnUrlMap.put(keyTradeGetUserBanks,ApiUrls.jnBankListUrl);
        jnUrlMap.put(keyTradeCashIn,ApiUrls.jnNowUnionPayUrl);
        // Only the cash-out call is registered for jn. A lookup of keyTradeGetCashOutSms for jn
        // returns null.
        jnUrlMap.put(keyTradeGetCashOut,ApiUrls.jnCashOutInsertUrl);
        jnUrlMap.put(keyTradeBankList,ApiUrls.hgBankNameListUrl);
        // The dotPay pay and verify calls fill the two wx keys for jn.
        jnUrlMap.put(keyTradeCashInWx,ApiUrls.jnDotPayPayV2Url);
        jnUrlMap.put(keyTradeCashInWxCheck,ApiUrls.jnDotPayVerifyUrl);
        // Resolves to the jnKnowWeipanUrl static page.
        jnUrlMap.put(keyTradeRule,ApiUrls.jnKnowWeipanUrl);
        jnUrlMap.put(keyTradeUserReg,ApiUrls.jnRegisterUrl);
        jnUrlMap.put(keyTradeUserLogin,ApiUrls.jnLoginUrl);
        jnUrlMap.put(keyUserResetPwdTrade,ApiUrls.jnResetPwdUrl);
        jnUrlMap.put(keyUserResetPwdTradeSms,ApiUrls.jnResetPwdSmsUrl);

        // 京东支付
        jnUrlMap.put(keyTradeJdPayCheckBind, ApiUrls.jnJdPayCheckBindUrl);
        // The jn payment keys use the jnwp host, with sign and pay over https and the bank list
        // over http.
        jnUrlMap.put(keyTradeJdPaySign, ApiUrls.jnJdPaySignUrl);
        jnUrlMap.put(keyTradeJdPayPay, ApiUrls.jnJdPayUrl);
        jnUrlMap.put(keyTradeJdPayBankList, ApiUrls.jnJdPayBankNameListUrl);


    }
    
    /**
     * Resolves a shared key for the server type stored for this Context. For keyTradeOrderClose,
     * JN gives jnOrderCloseUrl, HG gives hgOrderClosePositionUrl, and any other type gives
     * ggOrderClosePositionUrl. The result is null when the chosen table lacks the key.
     */
    public static String getUrl(Context context,String key) {
    	// equals is called on the constant, so a null server type falls through to the gg branch
    	// instead of throwing. getServerType is read again for the HG test below.
    	if(ServerEnvironment.SERVER_TYPE_JN.equals(ServerEnvironment.getServerType(context))) {
    		// HashMap.get returns null for a key the jn table lacks, such as
    		// keyTradeGetDetailList.
    		return jnUrlMap.get(key);
    	}else if(ServerEnvironment.SERVER_TYPE_HG.equals(ServerEnvironment.getServerType(context))) {
    		// Reached only when the type is not JN, so a type matching both constants could never
    		// select this table.
    		return hgUrlMap.get(key);
    	}else {
    		// Every server type other than JN or HG, including null, uses the gg table.
    		return ggUrlMap.get(key);
    	}
    }

    /**
     * Same lookup, but the caller supplies the server type, so a URL can be resolved for a server
     * other than the one stored for the Context.
     */
    public static String getUrl(Context context,String key,String serverType) {
    	// A null serverType is safe here for the same reason and ends in the gg table.
    	if(ServerEnvironment.SERVER_TYPE_JN.equals(serverType)) {
    		return jnUrlMap.get(key);
    	}else if(ServerEnvironment.SERVER_TYPE_HG.equals(serverType)) {
    		// Chosen when serverType equals SERVER_TYPE_HG.
    		return hgUrlMap.get(key);
    	}else {
    		// The fallback for any other text, so a misspelled type quietly returns gg addresses
    		// rather than null.
    		return ggUrlMap.get(key);
    	}
    }
}
