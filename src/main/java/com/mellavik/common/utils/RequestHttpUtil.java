/*
 * Collects the web addresses the app's HTTP requests go to, as public constants that other code
 * reads by name. Most are built once, when the class loads, by appending a path such as
 * "/User/Login" to the private base address held in url. A few pages are written out in full
 * instead. Two payment addresses already carry a "DeviceType=4" query string. The class has no
 * methods: besides the addresses it holds a success status string and one per-instance progress
 * dialog field.
 */
package com.mellavik.common.utils;

import com.mellavik.view.CustomProgressDialog;

/**
 * Apart from createDialog, every member is static, so an address is read as
 * RequestHttpUtil.loginUrl without creating an instance.
 */
public class RequestHttpUtil {

	/**
	 * Base address that nearly every endpoint below is built from, and it must stay declared above
	 * them. Static fields are set in textual order and url is not final, so a constant placed
	 * before it would be built from null, giving "null/User/Login". Each concatenation also runs
	 * only once at class load, so reassigning url later would not change the addresses already
	 * built.
	 */
	private static String url = "http://api.freight.example";
	
	/**
	 * Written out in full rather than from url, so this banner address keeps its host even if url
	 * is changed.
	 */
	public static final String imageAdvertisement = "http://api.freight.example/Banner/json";
	/**
	 * A fixed page address that, like the line above it, does not follow url.
	 */
	public static final String newInsuranceNotice = "http://api.freight.example/ins-3th.html";
	
	/**
	 * Status text named as the success result. Because it is a String, it must be compared with
	 * equals, since == tests identity and would fail for a code parsed from a response.
	 */
	public static final String RESULT_SUCCESS = "2";
	
	public static final String AlipayNotify = url+"/Alipay/Notify";
	
	/**
	 * Paths carry no trailing slash, so a caller adding a query string puts "?" straight after the
	 * path. alipayPay and unionPay further down already do this with DeviceType=4.
	 */
	public static final String loginUrl = url + "/User/Login";
	
	// 首页获取平台客服电话
	public static final String GetMainNumber=url+"/Common/GetMainNumber";
	
	// 退出登录
	public static final String loginOutUrl = url + "/User/Logout";
	// 注册
	public static final String registerUrl = url + "/User/Regist";
	// 获取企业列表
	public static final String enterpriseUrl = url + "/User/ListCompany";
	// 校验支付密码
	public static final String checkPayPasswordUrl = url
			+ "/User/CheckPayword";
	// 发送验证码
	public static final String verificationcodeUrl = url + "/Common/VerifyCode";
	//信息 已读
	public static final String isRead = url + "/Message/IsRead";
	
	 //删除图片
	public static final String DeleteImage=url+"/Common/DeleteImage";	
	 
	
	// 车型车长信息
	public static final String carTypeSizeUrl = url + "/Truck/TypeSize";
	//信息  删除
	public static final String DeleteMessage = url + "/Message/Delete";
	
	// 首页车源列表
	public static final String listCarUrl = url + "/Truck/List";

	// 车辆库列表
	public static final String carListLibrary = url + "/Vehicle/ListLibrary";
	
	// 获取车辆详细信息
	public static final String VehicleDeatils = url + "/Vehicle/VehicleDeatils";
	
	
	//ParticipantBid 中标
	public static final String ParticipantBid = url + "/Participant/Bid";
	//参与者列表
	public static final String Participant = url + "/Participant/List";
	//新消息数
	public static final String UnreadMessage = url + "/Message/UnreadMessage";
	//修改支付密码
	public static final String modiyPayword = url + "/Wallet/UpdatePayword";
	//设置支付密码
	public static final String setPayword = url + "/Wallet/ModifyPayword";
	//竞标列表
	public static final String SponsorBiddingList = url + "/Sponsor/BiddingList";
	//去发货
	public static final String orderState = url + "/Order/ListWaitTransfer";
	
	// 我发布的车
	public static final String myPubCarListUrl = url + "/Truck/SelfList";
	// 发布车源
	public static final String pubCar = url + "/Truck/Publish";
	// 车源详情
	public static final String carDetailUrl = url + "/Truck/Deatils";
	// 找回密码
	public static final String findPasswordUrl = url
			+ "/User/GetPasswordBack";

	
	// 车主认证
	public static final String carAuthUrl = url + "/Auth/TruckerAuth";

	// 货主认证
	public static final String goodsAuthUrl = url + "/Auth/GoodsAuth";

	// 企业 个体户 认证
	public static final String enterpriseAuthUrl = url
			+ "/Auth/EnterpriseAuth";

	// 上传图片
	public static final String uploadPicUrl = url + "/Common/UploadImage";
	
	//上传头像
	public static final String uploadPhoto=url+"/User/UpdateHead";
	
	// 消息列表
	public static final String messageList = url
			+ "/Message//MessageList";
	// 我要货 发货
	public static final String pubGoodsUrl = url + "/Goods/Publish";
	
	//马上发货意向
	public static final String pubGoodsTemp = url + "/Goods/Publish2";
	// 货源列表
	public static final String searchGoodsUrl = url + "/Goods/List";
	// 货源详情
	public static final String goodsDetailUrl=url+"/Goods/Deatils";
	//我的货源
	public static final String selfPubGoodsUrl = url + "/Goods/SelfList";
	
	// 车辆列表
	public static final String myCarListUrl = url + "/Vehicle/List";

	// 添加车辆
	public static final String addCar = url + "/Vehicle/Add";

	// 删除车辆
	public static final String deleteCar = url + "/Vehicle/Delete";

	// 购买保险
	public static final String insurance = url + "/Secure/BuySecure";
	
	// 保险列表
	public static final String insuranceList = url + "/Secure/List";
	// 保险险种
	public static final String insuranceType = url + "/Secure/Types";
	// 保险折扣
	public static final String insuranceDiscount = url
			+ "/Secure/Discountrate";

	// 钱包流水
	public static final String waterFlow = url
			+ "/Wallet/WaterFlow";

	// 转账
	public static final String transAccountUrl = url + "/Wallet/TransferMoney";
	
	// 购买会员
	public static final String buyVip = url + "/Wallet/BecomeVip";
	
	// 充值记录
	public static final String rechargeRecord = url + "/Wallet/RechargeRecord";
	
	// 钱包绑定银行卡
	public static final String BindBankCard = url + "/Wallet/BindBankCard";
	
	//支付宝支付
	public static final String alipayPay = url + "/Alipay/AlipayOrderNumber?DeviceType=4";
	
	//银联支付
	public static final String unionPay = url+ "/UnionPay/UnionPaySerialNumber?DeviceType=4";
	
	//绑定银行卡列表
	public static final String bankList = url + "/Wallet/BankList";

	//提现
	public static final String withdrawals = url + "/Wallet/Withdrawals";
	
	
	/**
	 * 车主创建订单
	 */
	public static final String carCreateOrderUrl =url + "/Order/AddByTrucker";
	

	/**
	 * 货主创建订单
	 */
	public static final String goodsCreateOrderUrl =url + "/Order/AddByGooder";
	
	/**
	 * 取消订单
	 */
	public static final String cancelOrderUrl =url + "/Order/CancelOrder";
	
	/**
	 * 前端确定支付时进行判断
	 * 检查确认程序
	 */
	public static final String confirmOrderUrl =url + "/Order/ConfirmOrder";
	
	/**
	 * 订单详情
	 */
	public static final String orderDetailUrl =url + "/Order/Deatils";
	
	/**
	 * 待付款
	 */
	public static final String waitPayUrl =url + "/Order/ListWaitPay";
	
	/**
	 * 待收货(待收款)
	 */
	public static final String waitReceiptUrl =url + "/Order/ListGoodReceipt";
	
	/**
	 * 已完成
	 */
	public static final String finishOrder =url + "/Order/ListOrderComplete";
	
	/**
	 * 待评价
	 */
	public static final String waitEvaluate =url + "/Order/ListOrderComment";
	
	/**
	 * 创建合同
	 */
	public static final String createContract =url + "/Shipment/Add";
	
	/**
	 * 同意合同
	 */
	public static final String confirmContract =url + "/Shipment/Confirm";
	
	/**
	 * 不同意合同
	 */
	public static final String cancelContract =url + "/Shipment/Cancel";
	
	/**
	 * 确认付款
	 */
	public static final String payShipmentFee =url + "/Shipment/PayShipmentFee";
	
	/**
	 * 车主上交保证金
	 */
	public static final String backCerMoney =url + "/Shipment/BackCerMoney";
	
	
	/**
	 * 登陆检查
	 */
	public static final String checkLogin = url + "/OAuth/Exist";
	
	/**
	 * 第三方登录联接
	 */
	public static final String platformLogin = url + "/OAuth/Login";
	
	/**
	 * 收货列表
	 */
	public static final String receiveGoodsList = url + "/Goods/ReceiveList";
	
	/**
	 * 确认收货
	 */
	public static final String receiptGoods = url + "/Goods/Receipt";
	
	/**
	 * 拒接收货
	 */
	public static final String refuseGoods = url + "/Goods/RejectReceipt";
	
	
	/**
	 * 检查验证码
	 */
	public static final String checkVCode = url + "/Common/VerifyClientCode";
	
	//中标处理
	public static final String HandleBiding = url + "/Sponsor/HandleBiding";
	//己方评价
	public static final String Evaluate = url + "/Comment/Create";
	//己方投诉
	public static final String ComplaintAdd = url + "/Shipment/ComplaintAdd";
	//意见反馈
	public static final String Feedback = url + "/User/Feedback";
	
	/**
	 * Its path lies under /StaticHtml, as do scoreRule and commonQuestion further down, unlike the
	 * action paths around it.
	 */
	public static final String dhStar = url + "/StaticHtml/GoodStar";
	
	//推广页面
	public static final String Popularize = url + "/Wallet/Popularize";
	
	//获取区域数据
	public static final String areaJson = url + "/Common/AreasJson";
	//获取用户信息
	public static final String getUserInfo = url + "/User/GetUser";
	
	
	/**
	 * 积分规则
	 */
	public static final String scoreRule = url + "/StaticHtml/index";
	
	/**
	 * 常见问题
	 */
	public static final String commonQuestion = url + "/StaticHtml/Requests";
	
	
	/**
	 * 货源订车规
	 */
	public static final String orderBook = url + "/Protocol/Order";
	
	
	/**
	 * 软件服务协议
	 */
	public static final String softService = url + "/Protocol/Service";
	
	/**
	 * 项目介绍
	 */
	public static final String projectIntroduces = url + "/Protocol/ProjectProfile";
	
	/**
	 * 保险
	 */
	public static final String longSecure = url + "/Protocol/LongSecure";
	
	/**
	 * 保险
	 */
	public static final String shortSecure = url + "/Protocol/ShortSecure";
	
	
	/**
	 * 车主配车
	 */
	public static final String carCreateReceipt = url + "/Receipt/Add";
	
	/**
	 * 确认配车
	 */
	public static final String goodsConfirmReceipt = url + "/Receipt/ConfirmReceipt";
	
	/**
	 * 整车保险
	 */
	public static final String truckSecure = url + "/Secure/TruckSecure";
	
	/**
	 * 保险记录
	 */
	public static final String truckSecureList = url + "/Secure/TruckSecureList";
	
	/**
	 * 催付
	 */
	public static final String truckSecurePay = url + "/Secure/TruckSecurePremium";
	
	/**
	 * 车险接口
	 */
	public static final String homeSecure = url + "/Secure/CarSecure";
	
	/**
	 * The only instance field. It is not initialised here, so it starts as null for each new
	 * RequestHttpUtil, and unlike the addresses it is not shared between instances.
	 */
	public CustomProgressDialog createDialog;

	
}
