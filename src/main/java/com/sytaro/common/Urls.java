/*
 * Collects every server endpoint address as a string built by appending a path to BASE_URL. Most
 * addresses end in "?" so callers can append a query string directly. CITY_OPEN and SUPERFINETYPE
 * already carry one fixed parameter and need "&" before any more. MESSAGE, COMMENTS_SUM_LIST,
 * COMMENTS_LIST and GOODS_ACT_BY_TYPE end without "?", so the caller supplies it. COMMON, COMMON2,
 * SHARE_URL and IMAGE_PATH are prefixes to which callers add the rest of a path.
 */
package com.sytaro.common;

/**
 * Because BASE_URL comes from a runtime lookup, none of these fields is a compile-time constant.
 * They are not inlined into callers and are computed once, in declaration order, when this class
 * is first initialized.
 */
public class Urls {



     /**
      * The ehome.server system property is read once at class initialization, so setting it later
      * changes nothing. The value must end with "/" because every path below is appended without
      * one. It must also be declared first, because the other initializers read it by simple name.
      */
     public static final String BASE_URL=System.getProperty("ehome.server", "https://203.0.113.10/");
    /**
     * These are the order reminder calls: this one targets remindTakeOrder and the next targets
     * remindSendGoods, and both take their parameters after the trailing "?".
     */
    public static final String WARNJXDJ=BASE_URL+"webmvc/api/orderMessage/remindTakeOrder?";

    public static final String WARNSEND=BASE_URL+"webmvc/api/orderMessage/remindSendGoods?";
    /**修改个人信息*/
    public static final String USER_INFO_UPDATE=BASE_URL+"webmvc/api/member/modifyPersonalMsg?";
    /**获取自己的个人信息*/
    public static final String USER_INFO_RE=BASE_URL+"webmvc/api/member/getPersonalMsg?";
    /**个人信息（头像，昵称，积分）*/
    public static final String USER_INFO=BASE_URL+"webmvc/api/member/personalinfo?";
    /**
     * This resolves to exactly the same address as USER_INFO, so either name reaches the
     * personalinfo endpoint.
     */
    public static final String CHARGEINIT_PERSONAL=BASE_URL+"webmvc/api/member/personalinfo?";
    /**第一个接口*/
   public static final String COMMON=BASE_URL+"webmvc/api/";
    /**第二个接口*/
   public static final String COMMON2=BASE_URL;
    /**分享字段*/
    public static final String SHARE_CONTENT=BASE_URL+"webmvc/api/goods/shareProductInfo?";
    /**
     * Stops at the webmvc/ segment, one level above the api/ prefix the endpoint constants use, so
     * shared links are built relative to the web application root.
     */
    public static final String SHARE_URL=BASE_URL+"webmvc/";//跟地址
    /**上传头像*/
    public static final String IMAGE_UPLOADA=BASE_URL+"webmvc/api/member/upload?";
    /**上传图片的地址*/
    public static final String IMAGE_PATH=BASE_URL+"edian_resources";
    /**
     * Lives under member/ rather than city/, unlike the CITY_OPEN and CITY_SEARCH lookups that
     * follow.
     */
    public static final String CITYGPS=BASE_URL+"webmvc/api/member/locationCity?";
    /**城市及其所有区*/
    public static final String CITY_OPEN=BASE_URL+"webmvc/api/city/findT_citysByIsOpen?is_open=1";
    /**城市搜索*/
    public static final String CITY_SEARCH=BASE_URL+"webmvc/api/city/findT_citysLikeName?";
    /**充值中心*/
    public static final String RECHARGE=BASE_URL+"webmvc/api/activity/getChargeGoodsByCityId?";
    /**充值中心参与优惠活动*/
    public static final String CHARGE=BASE_URL+"webmvc/api/payment/charge?";
    /**支付阿里充值成功后返回*/
    public static final String CHARGEBACK=BASE_URL+"webmvc/api/payment/aliPayChargeBack?";
    /**支付宝充值*/
    public static final String ALIPAY=BASE_URL+"webmvc/api//payment/aliPay?";
    /**微信充值*/
    public static final String WECHAT_NOTIFY_URL=BASE_URL+"webmvc/api//payment/weChatPay?";
    /**参加充值中心活动初始页*/
    public static final String CHARGEINIT=BASE_URL+"webmvc/api/order/chargeWithGiftInit?";
    /**获得参加充值中心活动赠送的优惠券*/
    public static final String CHARGECONFIRM=BASE_URL+"webmvc/api/order/chargeWithGiftConfirm?";
    /**帮助页面*/
    public static final String HELP=BASE_URL+"webmvc/api/news/help?";
    /**banner页面点击统计数量*/
    public static final String BANNER_STATISTICS=BASE_URL+"webmvc/api/news/bannerClickStat?";
    /**1帮助中心*/
    public static final String HELPLOOK=BASE_URL+"webmvc/api/news/helpContent?";
    /**关于我们*/
    public static final String MYABOUT=BASE_URL+"webmvc/api/news/ApiAboutus?";
    /**
     * Feedback posts go to the feedback controller's insert action, with parameters after the "?".
     */
    public static final String FEEDBACK=BASE_URL+"webmvc/api/feedback/insertT_feedback?";
    /**第三方账号绑定*/
    public static final String VERITYBINDING=BASE_URL+"webmvc/api/member/thirdIdentity?";
    /**账号绑定*/
    public static final String BINDING=BASE_URL+"webmvc/api/member/bindingPhone?";
    /**充值明细*/
    public static final String ACCOUNT=BASE_URL+"webmvc/api/payment/getChargeRecord?";
    /**充值提交信息*/
    public static final String PAYCONFIRM=BASE_URL+"webmvc/api/payment/confirmInfo?";
    /**优惠券领取优惠券*/
    public static final String CITY_GIVE_JUAN=BASE_URL+"webmvc/api/juan/receiveJuan?";
    /**优惠券查询优惠券详情*/
    public static final String CITY_JUAN=BASE_URL+"webmvc/api/juan/selectByArea?";
    /**个人优惠券*/
    public static final String USER_JUAN=BASE_URL+"webmvc/api/juan/selectByUid?";
    /**支付接口*/
    public static final String PAYORDERINIT=BASE_URL+"webmvc/api/payment/payOrderInit?";
    /**支付接口提交*/
    public static final String PAYJUAN=BASE_URL+"webmvc/api/juan/payJuan?";
    /**
     * Shop search variants: by type here and by condition in WAIMAI, then goods and goods types
     * scoped to one shop id in the next two constants.
     */
    public static final String SHOPSLIST=BASE_URL+"webmvc/api/shops/searchShopsByType?";
    public static final String WAIMAI=BASE_URL+"webmvc/api/shops/searchShopByCondition?";
    public static final String LIFT_SHOP_DETAIL=BASE_URL+"webmvc/api/shops/searchGoodsByShopId?";
    public static final String SHOPTYPE=BASE_URL+"webmvc/api/type/getTypesByShopId?";
    /**品牌团接口*/
    public static final String FindT_goods_activitysByActTypeId =BASE_URL+"webmvc/api/activity/findT_goods_activitysByActTypeId?";
    /**首页类型*/
    public static final String HOME_PAGE =BASE_URL+"webmvc/api/type/getIndex?";
    /**购物车清空*/
    public static final String DELETE_ALL_CARD =BASE_URL+"webmvc/api/car/deleteAllCar?";
    /**
     * Removes cart entries through car/delete, as opposed to DELETE_ALL_CARD, which clears the
     * cart through deleteAllCar.
     */
    public static final String DELETECARTGOODS =BASE_URL+"webmvc/api/car/delete?";
    /**购物车加法*/
    public static final String ADD_CART =BASE_URL+"webmvc/api/car/add?";
    /**购物车加购物车*/
    public static final String ADD_ADDCART =BASE_URL+"webmvc/api/car/addCar?";
    /**购物车减法*/
    public static final String FiNA_CART =BASE_URL+"webmvc/api/car/goCar?";
    /**取消订单》*/
    public static final String CANCELORDER =BASE_URL+"webmvc/api/order/cancelOrder?";
    /**退货》*/
    public static final String RETURN =BASE_URL+"webmvc/api/order/returnOrder?";
    /**退货》*/
    public static final String RETURNORDER =BASE_URL+"webmvc/api/order/addReturnOrder?";
    /**退货查询》*/
    public static final String RETURNFIND =BASE_URL+"webmvc/api/order/returnOrder?";
    /**前台所有的消息*/
    public static final String MESSAGE =BASE_URL+"webmvc/api/message/getMessage";
    /**生活门店频道接口,以下2个频道的接口,页面逻辑是跳转到ApiShops接口里面，调用过去*/
    public static final String LIFE_DOOR =BASE_URL+"webmvc/api/shops/nearbyShops?";
    /**更多物品,和当前位置最近的门店*/
    public static final String SHOP_GOODS =BASE_URL+"webmvc/api/log/findT_logs4GoodsByUserId?";
    /**
     * The _1 suffix is part of the server path, so this and SHOP_GOODS are two separate endpoints
     * under log/.
     */
    public static final String SHOP_GOODS_1 =BASE_URL+"webmvc/api/log/findT_logs4GoodsByUserId_1?";
    /**更多门店*/
    public static final String SHOP_COLLECT =BASE_URL+"webmvc/api/log/findT_logs4ShopsByUserId?";
    /**
     * A separate shops-by-user endpoint, paired with SHOP_COLLECT the same way SHOP_GOODS_1 pairs
     * with SHOP_GOODS.
     */
    public static final String SHOP_COLLECT_1 =BASE_URL+"webmvc/api/log/findT_logs4ShopsByUserId_1?";
    /**
     * Writes a log record through the same log/ controller whose lists the two pairs above read.
     */
    public static final String COLLECT =BASE_URL+"webmvc/api/log/insertT_log?";
    /**本店精选热门*/
    public static final String STORE_GOODS =BASE_URL+"webmvc/api/goods/searShopAllGoods?";
    /**折扣*/
    public static final String STOER_SHOP =BASE_URL+"webmvc/api/goods/searByShop?";
    /**详情*/
    public static final String GOODS_FIND =BASE_URL+"webmvc/api/goods/searByGoods?";
    /**分两级，点击推进到详情1一级推进到TypeGoods接口，2一级推进到ApiTypeGoods2，传值时，只有其中一个传值为0*/
    public static final String GO_TYPE_DETAI =BASE_URL+"webmvc/api/type/goTypeDetails?";
    /**查询单独的*/
    public static final String GOODSDETAIL =BASE_URL+"webmvc/api/goods/getGoodsById?";
    /**
     * This has the same address as GOODS_DETAIL_DIANPING_SUM, and ADDGOODSP_LIST matches
     * SHOPDETAILPINGJIA, so these names map to the goods review summary and the goods review list.
     */
    public static final String ADDGOODSP_TOP =BASE_URL+"webmvc/api/dianping/searchDianPingSumByGoodsid?";
    public static final String ADDGOODSP_LIST =BASE_URL+"webmvc/api/dianping/searchDianPingByGoodsid?";
    public static final String GOODS_DETAIL_DIANPING_SUM =BASE_URL+"webmvc/api/dianping/searchDianPingSumByGoodsid?";
    /**商铺一级，二及  商铺推荐商品*/
    public static final String SHOPDETAIL =BASE_URL+"webmvc/api/shops/getShopsById?";
    /**
     * CLEARING and CONFIMORDER point at different actions, confirmOrder and confirmOrder1, under
     * the same order controller.
     */
    public static final String CLEARING =BASE_URL+"webmvc/api/order/confirmOrder?";
    public static final String CONFIMORDER =BASE_URL+"webmvc/api/order/confirmOrder1?";
    /**
     * Points orders use their own pair of actions: initPointsOrder here and confirmPointsOrder on
     * the next line.
     */
    public static final String POINT_ORDER =BASE_URL+"webmvc/api/order/initPointsOrder?";
    public static final String CONFIM_POINTS =BASE_URL+"webmvc/api/order/confirmPointsOrder?";
    /**评价提交*/
    public static final String ADDPING =BASE_URL+"webmvc/api/dianping/addDianPingToOrder?";
    /**提交评价页面初始化接口*/
    public static final String SEARCHNODIAN =BASE_URL+"webmvc/api/dianping/searchNoDianPingOrders?";
    /**
     * Fetches cancellation reasons from the order controller, while the cancel action itself is
     * CANCELORDER.
     */
    public static final String CANCELORDERREASON =BASE_URL+"webmvc/api/order/cancelReason?";
    /**个人中心  获取用户的订单状态*/
    public static final String ORDERSTATUS =BASE_URL+"webmvc/api/order/getUserOrderStatus?";
    /**
     * The order list and single-order detail share the order controller: myOrder here and
     * orderInfo on the next line.
     */
    public static final String MYORDER =BASE_URL+"webmvc/api/order/myOrder?";
    public static final String ORDERINFO =BASE_URL+"webmvc/api/order/orderInfo?";
    /**确认收货*/
    public static final String RECEIVING=BASE_URL+"webmvc/api/order/confirmReceive?";
     /**物流评价*/
    public static final String EVALUATE=BASE_URL+"webmvc/api/shipping/evaluateShipping?";
    /**总分接口*/
    public static final String COMMENTS_SUM_LIST=BASE_URL+"webmvc/api/dianping/searchDianPingSumByShopid";
    /**评价*/
    public static final String COMMENTS_LIST=BASE_URL+"webmvc/api/dianping/searchDianPingByShopid";
    /**商铺详情点击评价全部*/
    public static final String SHOP_DETAIL_PINGJIA_NUM=BASE_URL+"webmvc/api/dianping/searchShopDianPingSumByShopid?";
    /**
     * The full shop review list, paired with the count endpoint SHOP_DETAIL_PINGJIA_NUM on the
     * previous line.
     */
    public static final String SHOP_DETAIL_PINGJIA_ALL=BASE_URL+"webmvc/api/dianping/searchShopDianPingByShopid?";
    /**(商铺详情) 选择收货地址*/
    public static final String ADDRESSLIST=BASE_URL+"webmvc/api/address/getAddresslist?";
    /**(商铺详情) 添加收货地址*/
    public static final String ADDADDRESS=BASE_URL+"webmvc/api/address/insert_address?";
    /**(商铺详情) 更新收货地址*/
    public static final String UPDATEADDRESS=BASE_URL+"webmvc/api/address/update_address?";
    /**(商铺详情) 删除收货地址*/
    public static final String DELETEADDRESS=BASE_URL+"webmvc/api/address/delteaddress?";
    /**首页获取类别获取获取所有的分类*/
    public static final String SUPERFINETYPE=BASE_URL+"webmvc/api/type/getGoodsType?c_Belong=0";
    /**二层列表父类点击*/
    public static final String TWOTYPE=BASE_URL+"webmvc/api/type/gettwoType?";
    /**第三成类别列表--由上一层传过来*/
    public static final String THREETYPE=BASE_URL+"webmvc/api/type/getthreeType?";
    /**第三方登录*/
    public static final String THREELOGIN=BASE_URL+"webmvc/api/member/thirdLogin?";

     /**优惠券接口*/
   public static final String GOODS_ACT_BY_TYPE=BASE_URL+"webmvc/api/activity/goodsActByType";
    /**获取信息*/
    public static final String INDEX_NEWS=BASE_URL+"webmvc/api/news/findNewsAd?";
    /**获取验证码*/
    public static final String IDENTIFYING_CODE=BASE_URL+"webmvc/api/member/identify?";
    /**忘记密码*/
    public static final String FORGET_CODE=BASE_URL+"webmvc/api/member/forget?";
    /**忘记密码修改*/
    public static final String FORGET_PASS=BASE_URL+"webmvc/api/member/forgetCPass?";
    /** 购物车商品数量接口*/
    public static final String GOODSNUM=BASE_URL+"webmvc/api/car/getMyCarCount?";
     /**退出登录*/
    public static final String LOGOUT=BASE_URL+"webmvc/api/member/exitLogin?";
    /**商品详情的  店铺评价*/
    public static final String SHOPDETAILPINGJIA=BASE_URL+"webmvc/api/dianping/searchDianPingByGoodsid?";
    /**三级列表商品 ,并且该底层可以直接跳到上一级的ApiTypeGoods1接口*/
    public static final String GOODSTYPE=BASE_URL+"webmvc/api/goods/getGoodsByType?";
    /**推荐商品接口*/
    public static final String GOODSTUIJIAN=BASE_URL+"webmvc/api/goods/tuijianGoods?";
    /**显示顶部标题的列表*/
    public static final String SHOP_SEARCH_=BASE_URL+"webmvc/api/tags/getTopTags?";
    /**搜索动态商铺商品*/
    public static final String SHOP_SEARCH=BASE_URL+"webmvc/api/goods/searchShopsOrGoods?";
    /**登录*/
    public static final String LOGIN=BASE_URL+"webmvc/api/member/login?";
    /**用户注册*/
    public static final String REGISTER=BASE_URL+"webmvc/api/member/register?";
}
