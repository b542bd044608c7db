/*
 * Carries the user profile returned by login: identity, role, VIP and online flags, auth state,
 * payment-password flag and nested truck, enterprise, goods-owner and wallet details behind
 * accessors. Region, account hierarchy, insurance balance, third-party login data and binding
 * flags are public fields read and written directly. Nothing is derived or checked; every accessor
 * just reads or replaces its field.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.auth.AuthCar;
import com.dh.wlzn.mellavik.entity.auth.AuthDetailEnterprise;
import com.dh.wlzn.mellavik.entity.auth.AuthGooder;
import com.dh.wlzn.mellavik.entity.user.OAuthData;
import com.dh.wlzn.mellavik.entity.wallet.WalletDetail;

import java.io.Serializable;

public class BaseLoginResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private int UserId;
	private String TrueName;
	private String UserThumb;
	/**
	 * Public, unlike the surrounding identity fields, so it has no accessor.
	 */
	public String Phone;
	private boolean IsVip;
	private int UserRole;
	private boolean Online;
	private int AuthState; // -1 为未认证 0 为已通过 1 为待认证 2为 拒绝通过 -5为 已存在认证 -6为未上传头像
	/**
	 * The explicit false matches the Java default, so a response without this value reads as not
	 * set.
	 */
	private boolean PaywordSetted = false;// 用户是否已经设置了支付密码
	private AuthCar AuthDetailTrucker; // 车辆认证
	private AuthDetailEnterprise AuthDetailEnterprise;// 公司认证
	private AuthGooder AuthDetailGooder; // 货物认证
	private WalletDetail WalletDetail; // 钱包
	public String MemberGuid;
	public int ProvinceId;
	public int CityId;
	public int DistrictId;
	public String Area;
	public int Classes; // 会员分类    2 车主,3 货主
	/**
	 * Together with IsParentAccount and IsChildAccount these describe the account tree; nothing
	 * here keeps the three consistent.
	 */
	public int ParentId; //  父账号的id
	public boolean IsParentAccount; //  是否是父账号
	public boolean IsChildAccount; //  是否是子账号
	/**
	 * Stored as a double, not as a String like the money fields in OrderInfo.
	 */
	public double InsuranceBalance;  // 可用余额
	public OAuthData OAuthData;     // 三方登录信息
    public boolean QQBind;         // 是否绑定QQ
    public boolean WeiboBind;    // 是否绑定微博
    public boolean WechatBind;  // 是否绑定微信

	public AuthDetailEnterprise getAuthDetailEnterprise() {
		return AuthDetailEnterprise;
	}
	public AuthGooder getAuthDetailGooder() {
		return AuthDetailGooder;
	}
	public AuthCar getAuthDetailTrucker() {
		return AuthDetailTrucker;
	}
	public int getAuthState() {
		return AuthState;
	}
	/**
	 * The two boolean flags use a get prefix here, while PaywordSetted below uses is.
	 */
	public boolean getIsVip() {
		return IsVip;
	}
	public boolean getOnline() {
		return Online;
	}
	public String getTrueName() {
		return TrueName;
	}
	public int getUserId() {
		return UserId;
	}
	public int getUserRole() {
		return UserRole;
	}
	public String getUserThumb() {
		return UserThumb;
	}
	public WalletDetail getWalletDetail() {
		return WalletDetail;
	}
	public boolean isPaywordSetted() {
		return PaywordSetted;
	}
	/**
	 * The assignment target is the field, which shares its type's name, AuthDetailEnterprise.
	 */
	public void setAuthDetailEnterprise(AuthDetailEnterprise authDetailEnterprise) {
		AuthDetailEnterprise = authDetailEnterprise;
	}

	public void setAuthDetailGooder(AuthGooder authDetailGooder) {
		AuthDetailGooder = authDetailGooder;
	}
	public void setAuthDetailTrucker(AuthCar authDetailTrucker) {
		AuthDetailTrucker = authDetailTrucker;
	}
	public void setAuthState(int authState) {
		AuthState = authState;
	}
	public void setIsVip(boolean isVip) {
		IsVip = isVip;
	}

	public void setOnline(boolean online) {
		Online = online;
	}

	/**
	 * Takes a parameter named flag and stores it as the payment-password-set state read by
	 * isPaywordSetted.
	 */
	public void setPaywordSetted(boolean flag) {
		PaywordSetted = flag;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public void setUserRole(int userRole) {
		UserRole = userRole;
	}
	public void setUserThumb(String userThumb) {
		UserThumb = userThumb;
	}
	public void setWalletDetail(WalletDetail walletDetail) {
		WalletDetail = walletDetail;
	}

}
