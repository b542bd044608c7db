/*
 * Holds the HTTP endpoint addresses the client calls, as static final strings built once when the
 * class is initialized. Most join the backend base read from the backend.url system property with
 * a fixed path. The payment-address and insurance-document constants near the end name their own
 * hosts and ignore that property. Constants that end in "?orderId=", "?id=", "?AddressId=",
 * "?shipId=", "?oilCarNo=" or "/" are prefixes: callers finish them by appending a value. The only
 * shared state is the base string, so the property has to be set before anything first reads a
 * base-derived constant.
 */
package com.dh.wlzn.mellavik.common.utils;

/**
 * Every field is static final, so each value is fixed once class initialization runs. The fields
 * built from url are not compile-time constants, because url is neither final nor a literal. They
 * are read at run time, and the first such read starts class initialization. The pure literals,
 * such as CreateAddress, the insurance-clause pages and RESULT_SUCCESS, are compile-time
 * constants. The Java compiler inlines them into the classes that use them, so editing one has no
 * effect in those callers until they are recompiled.
 */
public class RequestHttpUtil {

    private static String url = System.getProperty("backend.url", "http://api.freight.example");

    /**
     * 支付宝支付回调地址
     */
    public final static String AlipayNotify = url + "/Alipay/Notify";

    /**
     * APP首页广告地址
     */
    public final static String imageAdvertisement = url + "/Banner/json";
    /**
     * 检查版本更新地址
     */
    public final static String checkUpdate = url + "/common/LatestVersion/4";
    /**
     * Like checkUpdate above, this ends in the same fixed last path segment, so both requests
     * carry that value without any caller input. The block comment that opens after this
     * declaration, on the same line, documents loginUrl below and not this field. Keep that in
     * mind when moving or deleting either declaration, or the documentation will end up on the
     * wrong member.
     */
    public final static String newcheckUpdate = url + "/common/Update/4";    /**
     * 用户登录地址
     */
    public final static String loginUrl = url + "/User/Login";

    /**
     * 获取城市
     */
    public final static String getCityUrl = url + "/Common/GetCity";


    /**
     * 获取联系方式
     */
    public final static String GetMainNumber = url + "/Common/GetMainNumber";

    /**
     * 用户退出登录地址
     */
    public final static String loginOutUrl = url + "/User/Logout";

    /**
     * 平台下单给平台发送请求
     */
    public final static String PlatformDeliver = url + "/Protocol/Platform2Deliver?orderId=";
    /**
     * 平台下单给平台发送请求首次扫描订单
     */
    public final static String PlatformDriverNoFirst = url + "/Protocol/PlatformDriverNoFirst?orderId=";
    /**
     * 平台下单给平台发送请求首次尾次订单
     */
    public final static String PlatformDriverNoLast = url + "/Protocol/PlatformDriverNoLast?orderId=";
    /**
     * 平台下单给查看个平台发送 Platform2DeliverTwo
     */
    public final static String SeePlatformDeliver = url + "/Protocol/Platform2DeliverTwo?orderId=";

    /**
     * 协议查看平台给司机发送的短信请求
     */
    public final static String PlatformDriver = url + "/Protocol/Platform2Driver?orderId=";
    /**
     * This is a prefix, not a full address. The caller appends the order id straight after
     * "orderId=", so with id 123 the request goes to base +
     * "/Protocol/Platform2DriverTwo?orderId=123". Nothing here encodes the appended text, so a
     * value containing &, # or spaces would change the query unless the caller encodes it first.
     * It differs from PlatformDriver above only in the "Two" path segment, the same pairing that
     * SeePlatformDeliver has with PlatformDeliver.
     */
    public final static String PlatformDriverQd = url + "/Protocol/Platform2DriverTwo?orderId=";


    /**
     * 解绑地址
     */
    public final static String unwrapUrl = url + "/User/Unwrap";

    /**
     * 注册地址
     */
    public final static String registerUrl = url + "/User/Regist";

    /**
     * 获取公司名称
     */
    public final static String enterpriseUrl = url + "/User/ListCompany";

    /**
     * 校验支付密码地址
     */
    public final static String checkPayPasswordUrl = url + "/User/CheckPayword";

    /**
     * 获取短信验证码地址
     */
    public final static String verificationcodeUrl = url + "/Common/VerifyCode";

    /**
     * 获取短信验证码地址
     */
    public final static String VerifyCodeNewUrl = url + "/Common/VerifyCodeNew";

    /**
     * 获取随机码
     */
    public final static String RandNumABc = url + "/Common/RandNumABc";

    /**
     * 是否已经阅读
     */
    public final static String isRead = url + "/Message/IsRead";


    /**
     * 删除图片地址
     */
    public final static String DeleteImage = url + "/Common/DeleteImage";


    /**
     *获取最新消息
     */
    public final static String NewMessage = url + "/common/NewMessage";

    /**
     * 获取车辆信息地址
     */
    public final static String carTypeSizeUrl = url + "/Truck/TypeSize";

    /**
     * 删除消息
     */
    public final static String DeleteMessage = url + "/Message/Delete";

    /**
     * 查询车辆信息列表
     */
    public final static String listCarUrl = url + "/Truck/List";

    /**
     * 额定车辆信息列表
     */
    public final static String carListLibrary = url + "/Vehicle/ListLibrary";

    /**
     * 额定车辆信息详情
     */
    public final static String VehicleDeatils = url + "/Vehicle/VehicleDeatils";






    /**
     * 查询自己发布车辆信息列表
     */
    public final static String myPubCarListUrl = url + "/Truck/SelfList";

    /**
     * 发布车辆信息地址
     */
    public final static String pubCar = url + "/Truck/Publish";

    /**
     * 查询车辆信息地址
     */
    public final static String carDetailUrl = url + "/Truck/Details";

    /**
     * 忘记密码地址
     */
    public final static String findPasswordUrl = url + "/User/GetPasswordBack";

    /**
     * 车辆认证地址
     */
    public final static String carAuthUrl = url + "/Auth/TruckerAuth";

    /**
     * 货主认证地址
     */
    public final static String goodsAuthUrl = url + "/Auth/GoodsAuth";

    /**
     * 企业认证地址
     */
    public final static String enterpriseAuthUrl = url + "/Auth/EnterpriseAuth";

    /**
     * 上传图片地址
     */
    public final static String uploadPicUrl = url + "/Common/UploadImage";


    /**
     * 上传头像图片地址
     */
    public final static String uploadPhoto = url + "/User/UpdateHead";



    /**
     * 消息列表地址
     */
    public final static String messageList = url + "/Message//MessageList";



    /**
     * 运费折扣率
     */
    public final static String Discountrate = url + "/Shipment/Discountrate";

    /***
     * 发布货源地址
     */
    public final static String pubGoodsUrl = url + "/Goods/Publish";

    /***
     * 查询货源地址
     */
    public final static String searchGoodsUrl = url + "/Goods/List";

    /***
     * 查询货源详情地址
     */
    public final static String goodsDetailUrl = url + "/Goods/Details";

    /**
     * 自己查询货源地址
     */
    public final static String selfPubGoodsUrl = url + "/Goods/SelfList";


    /***
     * 查询我的车辆地址
     */
    public final static String myCarListUrl = url + "/Vehicle/List";

    /***
     * 查询我的司机地址
     */
    public final static String myDriverList = url + "/Driver/List";

    /***
     * 添加车辆地址
     */
    public final static String addCar = url + "/Vehicle/Add";

    /***
     * 编辑车辆地址
     */
    public final static String EditCar = url + "/Vehicle/Update";


    /***
     * 删除车辆地址
     */
    public final static String deleteCar = url + "/Vehicle/Delete";


    /***
     * 添加司机地址
     */
    public final static String Adddriver = url + "/Driver/Add";


    /***
     * 编辑司机信息
     */
    public final static String Updatedriver = url + "/Driver/Update";


    /***
     * 删除司机信息
     */
    public final static String Deletedriver = url + "/Driver/Delete";



    /***
     * 添加发货地址
     */
    public final static String AddRAddress = url + "/Shipment/AddAddress";


    /***
     * 删除发货地址
     */
    public final static String DeleteRAddress = url + "/Shipment/DeleteAddress?AddressId=";
    /***
     * 编辑发货地址
     */
    public final static String UpdateRAddress = url + "/Shipment/UpdateAddress?AddressId=";

    /**
     * 地址列表
     */
    public final static String RAddressList = url + "/Shipment/ShipAddress";


    /***
     * 编辑常用联系人地址
     */
    public final static String EditAddress = url + "/Shipment/UpAddress";
    /***
     * 购买保险地址
     */
    public final static String insurance = url + "/Secure/BuySecure";

    /***
     * 查询保险订单列表地址
     */
    public final static String insuranceList = url + "/Secure/List";

    /**
     * 根据用户id查询该用户认证的保险类型
     */
    public final static String insuranceType = url + "/Secure/Types";

    /**
     * 保险折扣
     */
    public final static String insuranceDiscount = url + "/Secure/Discountrate";
    /**
     * 资金流水
     */
    public final static String waterFlow = url + "/Wallet/WaterFlow";

    /**
     * 总收入总支出
     */
    public final static String WaterFlowMoney = url + "/Wallet/WaterFlowMoney";


    /**
     * 资金流水
     */
    public final static String LookAllWaterFlow = url + "/Wallet/LookAllWaterFlow";

    /**
     * 资金流水
     */
    public final static String LookAllWater = url + "/Wallet/LookAllWater";

    /**
     * 资金流水
     */
    public final static String LookAllOrdreList = url + "/Wallet/LookAllOrdreList";


    /**
     * 转账地址
     */
    public final static String transAccountUrl = url + "/Wallet/TransferMoney";

    /**
     * 充值成为VIP
     */
    public final static String buyVip = url + "/Wallet/BecomeVip";

    /**
     * 充值记录
     */
    public final static String rechargeRecord = url + "/Wallet/RechargeRecord";

    /**
     * 提现记录
     */
    public final static String withdrawRecord = url + "/Wallet/WithdrawRecord";

    /**
     * 绑定银行卡
     */
    public final static String BindBankCard = url + "/Wallet/BindBankCard";

    /**
     * 解绑银行卡
     */
    public final static String UnBundling = url + "/Wallet/UnBundling/";


    /**
     * 支付宝支付
     * 获取订单号地址
     */
    public final static String alipayPay = url + "/Alipay/AlipayOrderNumber?DeviceType=4";

    /**
     * 支付获取回调信息
     */
    public final static String alipayPayinfo = url + "/Alipay/PayInfo4Android";


    /**
     * 新银联支付
     * 获取流水号地址
     */
    public final static String unionPay = url + "/UnionPay/UnionPaySerialNumber?DeviceType=4";

    /**
     * 微信支付
     * 创建订单地址
     */
    public final static String wxPay = url + "/WechatPay/CreateOrder?DeviceType=4";

    /**
     * 银行列表
     */
    public final static String bankList = url + "/Wallet/BankList";

    /**
     * 提现地址
     */
    public final static String withdrawals = url + "/Wallet/Withdrawals";

    /**
     * 查询置顶货源和车辆的接口
     */
    public final static String newListOrderUrl = url + "/Order/NewListOrder";

    /***
     * 车找货创建订单地址
     */
    public final static String carCreateOrderUrl = url + "/Order/AddByTrucker";

    /***
     * 货找车创建订单地址
     */
    public final static String goodsCreateOrderUrl = url + "/Order/AddByGooder";

    /***
     * 取消订单地址
     */
    public final static String cancelOrderUrl = url + "/Order/CancelOrder?id=";

    /***
     * 确认订单地址
     */
    public final static String confirmOrderUrl = url + "/Order/ConfirmOrder?id=";

    /***
     * 订单详情地址
     */
    public final static String orderDetailUrl = url + "/Order/Deatils";

    /***
     * 待支付订单列表地址
     */
    public final static String waitPayUrl = url + "/Order/ListWaitPay";

    /***
     * 待收货订单列表地址
     */
    public final static String waitReceiptUrl = url + "/Order/ListGoodReceipt";

    /***
     * 已完成订单列表地址
     */
    public final static String finishOrder = url + "/Order/ListOrderComplete";

    /***
     * 待评价订单列表地址
     */
    public final static String waitEvaluate = url + "/Order/ListOrderComment";

    /***
     * 创建合同地址
     */
    public final static String createContract = url + "/Shipment/Add";

    /***
     * 确认合同地址
     */
    public final static String confirmContract = url + "/Shipment/Confirm";

    /***
     * 取消合同地址
     */
    public final static String cancelContract = url + "/Shipment/Cancel?id=";

    /***
     * 支付运费单价地址
     */
    public final static String PayUnitPrice = url + "/Shipment/PayUnitPrice?shipId=";

    /***
     * 支付运费地址
     */
    public final static String payShipmentFee = url + "/Shipment/PayShipmentFee";

    /***
     * 退还保证金地址
     */
    public final static String backCerMoney = url + "/Shipment/BackCerMoney?orderId=";

    /***
     * 发布货源地址(第二版)
     */
    public final static String pubGoodsTemp = url + "/Goods/Publish2";

    /***
     * 参与投标地址
     */
    public final static String ParticipantBid = url + "/Participant/Bid";

    /***
     * 自己发布招标货源地址
     */
    public final static String SelfRelease = url + "/Sponsor/SelfRelease";

    /***
     * 自己参与招标货源地址
     */
    public final static String Participant = url + "/Participant/List";

    /***
     * 检查有无未读消息
     */
    public final static String UnreadMessage = url + "/Message/UnreadMessage";

    /***
     * 设置支付密码
     */
    public final static String modiyPayword = url + "/Wallet/UpdatePayword";

    /***
     * 修改支付密码
     */
    public final static String setPayword = url + "/Wallet/ModifyPayword";


    /***
     * 竞标管理
     */
    public final static String SponsorBiddingList = url + "/Sponsor/BiddingList";


    /**
     * 待发货
     */
    public final static String orderState = url + "/Order/ListWaitTransfer";

    /**
     * 意见反馈
     */
    public final static String Feedback = url + "/User/Feedback";

    /***
     * 评论
     */
    public final static String Evaluate = url + "/Comment/Create";

    /***
     * 申请补录
     */
    public final static String ComplaintAdd = url + "/Shipment/ComplaintAdd";

    /*
    处理竞标
     */
    public final static String HandleBiding = url + "/Sponsor/HandleBiding";
    /**
     * 接入第三方账号地址
     */

    public final static String checkLogin = url + "/OAuth/Exist";

    /**
     * This shares the /OAuth prefix with checkLogin just above, and the comment on checkLogin
     * about linking third-party accounts covers both fields. Like the other base-derived
     * addresses, it follows backend.url, so pointing the app at another backend moves both OAuth
     * calls together. They never end up on different hosts.
     */
    public final static String platformLogin = url + "/OAuth/Login";

    /***
     * 查询待收货列表地址
     */
    public final static String receiveGoodsList = url + "/Goods/ReceiveList";

    /***
     * 确认收货地址
     */
    public final static String receiptGoods = url + "/Goods/Receipt";

    /***
     * 拒绝收货地址
     */
    public final static String refuseGoods = url + "/Goods/RejectReceipt";

    /***
     * 验证客户端验证码地址
     */
    public final static String checkVCode = url + "/Common/VerifyClientCode";

    /***
     * 星级列表地址
     */
    public final static String dhStar = url + "/StaticHtml/GoodStar";

    /***
     * 积分规则地址
     */
    public final static String scoreRule = url + "/StaticHtml/index";

    /***
     * 常见问题地址
     */
    public final static String commonQuestion = url + "/StaticHtml/Requests";


    /**
     * The five /Protocol page addresses from here on carry no query prefix, so they are used
     * whole, unlike the Protocol entries above that end in "?orderId=". They are built from url,
     * so they follow whichever backend is configured. The hard-coded clause pages further down do
     * not.
     */
    public final static String orderBook = url + "/Protocol/Order";

    /**
     * This has the same path as protocolService further down. Both are url + "/Protocol/Service",
     * so the two fields always hold equal strings, whatever backend.url is set to, and either can
     * be read in place of the other.
     */
    public final static String softService = url + "/Protocol/Service";

    /**
     * This is a whole page address, used as is. Callers append nothing to it, and it moves with
     * backend.url like the other base-derived constants.
     */
    public final static String projectIntroduces = url + "/Protocol/ProjectProfile";

    public final static String longSecure = url + "/Protocol/LongSecure";

    public final static String shortSecure = url + "/Protocol/ShortSecure";

    /***
     * 添加回单地址
     */
    public final static String carCreateReceipt = url + "/Receipt/Add";

    /***
     * 确认回单地址
     */
    public final static String goodsConfirmReceipt = url + "/Receipt/ConfirmReceipt";

    /***
     * 车辆保险地址
     */
    public final static String truckSecure = url + "/Secure/TruckSecure";

    /***
     * 车辆保险列表地址
     */
    public final static String truckSecureList = url + "/Secure/TruckSecureList";

    /***
     * 车辆保险费地址
     */
    public final static String truckSecurePay = url + "/Secure/TruckSecurePremium";

    /***
     * 首页保险地址
     */
    public final static String homeSecure = url + "/Secure/CarSecure";

    /***
     * 获取级联地址地址
     */
    public final static String areaJson = url + "/Common/AreasJson";

    /***
     * 根据末级地区id获取地区信息
     */
    public final static String AreaMsg = url + "/Common/GetStrByLeafId/";

    /***
     * 定位信息地址
     */
    public final static String LocationInfo = url + "/Location/LocationInfo";
    /***
     * 获取用户信息地址
     */
    public final static String getUserInfo = url + "/User/GetUser";
    /***
     * 地区列表
     */
    public final static String AreaList = url + "/Common/AreaList";
    /***
     * 推广
     */
    public final static String Popularize = url + "/Wallet/Popularize";

    /***
     * 提现记录
     */
    public final static String WithdrawRecord = url + "/Wallet/WithdrawRecord";

    /***
     * 身份证查询
     */
    public final static String idCardQuery = url + "/StaticHtml/IdCardQuery";
    /** 违章查询 */
    public final static String illegalQuery = url + "/StaticHtml/IllegalQuery";

    /***
     * 服务协议
     */

    public final static String protocolService = url + "/Protocol/Service";

    /***
     * 专线线路
     */
    public final static String dedicatedline = url + "/SpecialLine/TruckSpeciallineList";

    /***
     * 我的专线
     */
    public final static String managemyline = url + "/SpecialLine/SelfList";

    /***
     * 编辑发布
     */
    public final static String newpubline = url + "/SpecialLine/UpdateTruckSpecialline";

    /***
     * 下架
     */
    public final static String dedicatedlowerframe = url + "/SpecialLine/TruckPublished";

    /**
     * 发布
     */
    public final static String dedicatedlinesend = url + "/SpecialLine/Publish";
    /**
     * 货物单位列表
     */
    public final static String goodsunit = url + "/goods/GoodsUnitList";
    /**
     * 货物种类列表
     */
    public final static String goodsKindList = url + "/goods/GoodsKindList";

    /**
     * 专线发布
     */
    public final static String addSpecialLineGoods = url + "/goods/AddSpecialLineGoods";

    /**
     * 货主专线下单
     */
    public final static String addSpecialByGooder = url + "/Order/AddSpecialByGooder";
    /**
     * 上报司机经纬度地址
     */
    public final static String reportLocationUrl = url + "/Location/ReportLocation";

    /**
     * 子账号注册地址
     */
    public final static String ChildAccountregist = url + "/ChildAccount/Regist";

    /**
     * 子账号列表
     */
    public final static String ChildAccountList = url + "/ChildAccount/ChildList";

    /**
     * 查看子账号
     */
    public final static String LookSonList = url + "/Wallet/LookSon";

    /**
     * 获取车主用户信息
     */
    public final static String GetcarUserInfo = url + "/User/GetUserInfo";


    /**
     *剩余发布车次数
     */
    public final static String IsPublish = url + "/ChildAccount/IsPublish";

    /**
     *根据手机号获取用户
     */
    public final static String getUserbyphone= url + "/User/GetUser";

    /**
     * 子账号登录验证验证码地址
     */
    public final static String childVerifyCode = url + "/Common/VerifyCode2Child";

    /**
     * 子账号登录验证验证码地址new
     */
    public final static String childVerifyCodeNew = url + "/Common/VerifyCode2ChildNew";



    /**
     * 发票抬头列表
     */
    public final static String invoicelist = url + "/Invoice/InvoiceList";

    /**
     * 发票信息列表
     */
    public final static String InvoiceInfoList = url + "/Invoice/InvoiceInfoList";

    /**
     * 添加发票信息
     */
    public final static String AddInvoice = url + "/Invoice/AddInvoice";

    /**
     * 更新发票信息
     */
    public final static String UpdateInvoice = url + "/Invoice/UpdateInvoice";

    /**
     * 添加发票邮寄地址
     */
    public final static String AddAddress = url + "/Invoice/AddAddress";


    /**
     * 发票邮寄地址列表
     */
    public final static String AddressList = url + "/Invoice/AddressList";


    /**
     * 设置默认邮寄地址
     */
    public final static String SetDefaultAddress = url + "/Invoice/SetDefaultAddress";

    /**
     * 删除邮寄地址
     */
    public final static String DeleteAddress = url + "/Invoice/DeleteAddress";

    /**
     * 提交发票
     */
    public final static String CreateInvoiceOrder = url + "/Invoice/CreateInvoiceOrder";

    /**
     * 更新邮寄地址
     */
    public final static String UpdateAddress = url + "/Invoice/UpdateAddress";


    /**
     * 发票订单列表
     */
    public final static String InvoiceInfo = url + "/InvoiceInfo/InvoiceInfoOrderList";

    /**
     * 发票信息列表
     */
    public final static String InvoicenewInfoList = url + "/InvoiceInfo/InvoiceInfoList";


    /**
     * 发票订单数量
     */
    public final static String InvoiceInfoOrderListCount = url + "/Invoiceinfo/InvoiceInfoOrderListCount";



    /**
     * 邮寄地址
     */
    public final static String InvoiceInfoAddressnew = url + "/InvoiceInfo/InvoiceInfoAddress";

    /**
     * 提交发票
     */
    public final static String InvoiceInfoAdd = url + "/InvoiceInfo/AddInvoice";

    /**
     * 检验新收款中心银行卡
     */
    public final static String checkBankcard = url + "/CashierDesk/Home/CheckBankCard/";

    /**
     * 预支付
     */
    public final static String PreOrder = url + "/CashierDesk/SftPay/PreOrder";



    /**
     * 创建地址
     */
    public final static String CreateAddress = "http://pay.freight.example/SftPay/CreateAddress";


    /**
     * 获取地址列表
     */
    public final static String GetAddressList= "http://pay.freight.example/SftPay/GetAddressList";

    /**
     * 删除地址
     */
    public final static String DelAddress = "http://pay.freight.example/SftPay/DelAddress";
    /**
     * 交易流程
     */
    public final static String tradeFlow = "http://static.freight.example/StaticHtml/TradeFlow";
/********************************数据统计************************************************************************************/

    /**
     *车辆类型统计
     */
    public final static String TruckTypeCount = url +"/DataStatistics/TruckTypeCount";
    /**
     *车辆区域统计
     */
    public final static String TruckAreaCount = url +"/DataStatistics/TruckAreaCount";
    /**
     *车辆占比统计
     */
    public final static String TruckRatioCount = url +"/DataStatistics/TruckRatioCount";
    /**
     *车辆运单量统计
     */
    public final static String TruckWaybillCount = url +"/DataStatistics/TruckWaybillCount";
    /**
     *货源发始地统计
     */
    public final static String GoodsStartPlaceCount = url +"/DataStatistics/GoodsStartPlaceCount";
    /**
     *
     货源目的地统计
     */
    public final static String GoodsEndPlaceCount = url +"/DataStatistics/GoodsEndPlaceCount";


/********************************加油卡************************************************************************************/
    /**
     *加油卡列表
     */
    public final static String OilCardList = url +"/Shipment/OilcardDistribution";
    /**
     *加卡详情
     */
    public final static String LookDriverOilcard = url +"/Shipment/LookDriverOilcard?oilCarNo=";
    /**
     *领卡
     */
    public final static String OliLook = url +"/Shipment/NewOliLook";
    /**
     *领卡 和  过户都用
     */
    public final static String OilChange = url +"/Shipment/OilChange";
    /**
     *带出一张加卡
     */
    public final static String OilcardDistribution = url +"/Shipment/OilcardDistribution";
    /**
     *加卡详情
     */
    public final static String DriverOilcard = url +"/Shipment/DriverOilcard";



    /**
     * 短期车险条款
     */
    public final static String glx_dcxUrl = "http://static.freight.example/Protocol/ShortSecure";
    //长期车险条款
    public final static String glx_qcxUrl = "http://static.freight.example/Protocol/LongSecure";

    //水路运输险条款
    public final static String waterClaimProcess = "http://static.freight.example/aviationrInsurance.html";

    //雇主责任险条款
    public final static String employerClaimProcess = "http://static.freight.example/employerInsurance.html";
    //团意险条款
    public final static String teamClaimProcess = "http://static.freight.example/teamInsurance.html";
    //国际航空运输险条款
    public final static String ghxUrl = "http://static.freight.example/ins-ghx.html";
    //国际公路运输险条款
    public final static String gsxUrl = "http://static.freight.example/ins-gsx.html";
    //国际铁路运输险条款
    public final static String gtxUrl = "http://static.freight.example/ins-gtx.html";
    //人保车险条款
    public final static String picc = "http://static.freight.example/piccCarInsurance.html";
    //航空运输险条款
    public final static String airClaimProcess = "http://static.freight.example/aviationrInsurance.html";
    //国内铁路运输险条款
    public final static String railClaimProcess = "http://static.freight.example/roadInsurance.html";
    //国内公路运输险条款
    public final static String roadClaimProcess = "http://static.freight.example/roadInsurance.html";
    //C 类补充协议
    public final static String  PATruckClaimProcess= "http://static.freight.example/piccCar.html";
    //A,B类补充协议
    public final static String  truckClaimProcess= "http://static.freight.example/carInsurance.html";
    //险种说明
    public final static String newInsuranceNotice = "http://static.freight.example/ins-3th.html";


    /**
     * 保险返回状态
     */
    public final static String RESULT_SUCCESS = "2";
}
