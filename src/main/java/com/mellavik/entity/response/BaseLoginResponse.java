/*
 * Holds the user data returned by a successful login, mixing public fields read directly with
 * private fields behind getters and setters. Besides identity and display data it keeps the social
 * binding flags, role, authentication state and VIP flag, and nests WalletDetail, AuthCar,
 * AuthGooder and AuthDetailEnterprise objects. Accessors store and return references without
 * copying them.
 */
package com.mellavik.entity.response;

import com.mellavik.entity.auth.AuthCar;
import com.mellavik.entity.auth.AuthDetailEnterprise;
import com.mellavik.entity.auth.AuthGooder;
import com.mellavik.entity.wallet.WalletDetail;

import java.io.Serializable;

public class BaseLoginResponse implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 登录成功以后返回的数据
     */
    public int Classes;
    private int UserId;

    private String TrueName;
    private String UserThumb;//图片地址
    public String Phone;

    public boolean WechatBind;
    public double InsuranceBalance;
    public boolean QQBind;
    public boolean WeiboBind;


    /**
     * Defaults to false, so isPaywordSetted reports false until setPaywordSetted(true) is called.
     */
    private boolean PaywordSetted = false;//是否已经设置支付密码

    public boolean isPaywordSetted() {
        return PaywordSetted;
    }

    public void setPaywordSetted(boolean paywordSetted) {
        PaywordSetted = paywordSetted;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getUserThumb() {
        return UserThumb;
    }

    public void setUserThumb(String userThumb) {
        UserThumb = userThumb;
    }

    public AuthCar getAuthDetailTrucker() {
        return AuthDetailTrucker;
    }

    public void setAuthDetailTrucker(AuthCar authDetailTrucker) {
        AuthDetailTrucker = authDetailTrucker;
    }

    public AuthGooder getAuthDetailGooder() {
        return AuthDetailGooder;
    }

    public void setAuthDetailGooder(AuthGooder authDetailGooder) {
        AuthDetailGooder = authDetailGooder;
    }


    /**
     * Unlike the public fields above, these state fields are reached only through their accessors,
     * and the boolean getters are named getOnline and getIsVip instead of using the is prefix.
     */
    private boolean Online;

    private int AuthState;

    private int UserRole;

    private boolean IsVip;


    /**
     * These nested detail objects stay null until their setters run, so callers must check them
     * before reading through them.
     */
    private WalletDetail WalletDetail;
    private AuthCar AuthDetailTrucker;
    private AuthGooder AuthDetailGooder;
    private AuthDetailEnterprise AuthDetailEnterprise;


    public void setOnline(boolean online) {
        this.Online = online;
    }

    public boolean getOnline() {
        return this.Online;
    }

    public void setAuthState(int authState) {
        this.AuthState = authState;
    }

    public int getAuthState() {
        return this.AuthState;
    }

    public void setUserId(int userId) {
        this.UserId = userId;
    }

    public int getUserId() {
        return this.UserId;
    }

    public void setUserRole(int userRole) {
        this.UserRole = userRole;
    }

    public int getUserRole() {
        return this.UserRole;
    }

    public void setIsVip(boolean isVip) {
        this.IsVip = isVip;
    }

    public boolean getIsVip() {
        return this.IsVip;
    }


    public WalletDetail getWalletDetail() {
        return WalletDetail;
    }

    public void setWalletDetail(WalletDetail walletDetail) {
        WalletDetail = walletDetail;
    }

    public AuthDetailEnterprise getAuthDetailEnterprise() {
        return AuthDetailEnterprise;
    }

    public void setAuthDetailEnterprise(AuthDetailEnterprise authDetailEnterprise) {
        AuthDetailEnterprise = authDetailEnterprise;
    }
}
