// Stand-in for the app's backend, accounts area: SMS codes (kept here, no phone exists), register,
// login with the md5 password, logout, password recovery, third-party logins, avatar.
package backend;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class Accounts implements BackendServer.Area {

    /** A user; the public fields are the app's BaseLoginResponse, sent as login Data. */
    public static class Account {
        public int UserId;
        public String TrueName = "";
        public String UserThumb;
        public String Phone;
        public boolean IsVip;
        public int UserRole;
        public boolean Online = true;
        public int AuthState = 2; // 2 not authenticated, 0 under review, 1 passed
        public boolean PaywordSetted;
        public Object AuthDetailTrucker;
        public Object AuthDetailEnterprise;
        public Object AuthDetailGooder;
        public Wallet WalletDetail = new Wallet();
        public String MemberGuid = UUID.randomUUID().toString();
        public int ProvinceId;
        public int CityId;
        public int DistrictId;
        public String Area;
        public int Classes;
        public int ParentId;
        public boolean IsParentAccount;
        public boolean IsChildAccount;
        public double InsuranceBalance;
        public Map<String, Map<String, String>> OAuthData = new LinkedHashMap<>();
        public boolean QQBind;
        public boolean WeiboBind;
        public boolean WechatBind;
        /** md5 hex of the password, as the app sends it */
        public transient String Password;
        /** md5 hex of the pay password (null until set) */
        public transient String Payword;
        public transient String Inviter;
        /** when the account was registered, yyyy-MM-dd HH:mm:ss */
        public transient String CreateTime;

        /** An enterprise's account: role 6 (logistics enterprise) or 7 (production enterprise). */
        public boolean enterprise() {
            return UserRole == 6 || UserRole == 7;
        }
    }

    public static class Wallet {
        public int Classes;
        public double Balance;
        public int Guarantee;
        public double InsuranceBalance;
        public int Popularize;
    }

    private final Map<Integer, Account> users = new ConcurrentHashMap<>();
    private final Map<String, String> randNums = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** The code the next SMS carries, as the SMS service picks it (null: a random one). */
    public volatile String nextSmsCode;

    /** The last code sent by SMS to the phone (null if none). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public Account user(int id) {
        return users.get(id);
    }

    public Account user(Request r) {
        return users.get(r.userId());
    }

    public Account byPhone(String phone) {
        for (Account a : users.values()) {
            if (a.Phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public Collection<Account> all() {
        return users.values();
    }

    /** Stores a new account and returns it. */
    public synchronized Account add(String phone, String md5Password) {
        Account a = new Account();
        a.UserId = users.size() + 1;
        a.Phone = phone;
        a.Password = md5Password;
        a.CreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        users.put(a.UserId, a);
        return a;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private Object sendSms(Request r) {
        String phone = r.param("Phone");
        if (phone.isEmpty()) {
            return fail(2, "请输入手机号");
        }
        if (!r.param("Code").equals(randNums.get(r.param("RandomNumber")))) {
            return fail(2, "请求无效，请重新获取验证码");
        }
        String code = nextSmsCode != null ? nextSmsCode : digits(6);
        nextSmsCode = null;
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    private Object login(Request r, Account a) {
        r.login(a.UserId);
        return ok(a);
    }

    private static final String[][] PLATFORMS = { { "qq", "QQ" }, { "sina", "Webo" }, { "wechat", "WeChatNormal" } };

    private static String oauthKey(String platform) {
        for (String[] p : PLATFORMS) {
            if (p[0].equalsIgnoreCase(platform)) {
                return p[1];
            }
        }
        return platform;
    }

    private Account byOpenId(String openId) {
        for (Account a : users.values()) {
            for (Map<String, String> o : a.OAuthData.values()) {
                if (openId.equals(o.get("Openid"))) {
                    return a;
                }
            }
        }
        return null;
    }

    private void setBinding(Account a, String platform, String openId) {
        String key = oauthKey(platform);
        if (openId == null) {
            a.OAuthData.remove(key);
        } else {
            Map<String, String> o = new LinkedHashMap<>();
            o.put("Openid", openId);
            a.OAuthData.put(key, o);
        }
        a.QQBind = a.OAuthData.containsKey("QQ");
        a.WeiboBind = a.OAuthData.containsKey("Webo");
        a.WechatBind = a.OAuthData.containsKey("WeChatNormal");
    }

    @Override
    public void register(BackendServer s) {
        s.on("/Common/RandNumABc", r -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("RandomNumber", UUID.randomUUID().toString().replace("-", ""));
            m.put("Code", digits(4));
            randNums.put(m.get("RandomNumber"), m.get("Code"));
            return ok(m);
        });
        s.on("/Common/VerifyCodeNew", r -> {
            Object failed = sendSms(r);
            return failed != null ? failed : ok(null);
        });
        s.on("/Common/VerifyCode2ChildNew", r -> {
            Object failed = sendSms(r);
            return failed != null ? failed : ok(String.valueOf(byPhone(r.param("Phone")) != null));
        });
        s.on("/Common/VerifyClientCode", r -> codeOk(r.param("phone"), r.param("code")) ? ok(null) : fail(2, "验证码错误"));
        s.on("/User/Regist", r -> {
            String phone = r.param("UserName");
            Account a;
            synchronized (this) {
                if (byPhone(phone) != null) {
                    return fail(13, "该手机号已注册");
                }
                if (!codeOk(phone, r.param("VerifyCode"))) {
                    return fail(2, "验证码错误");
                }
                if (r.param("Password").isEmpty()) {
                    return fail(2, "请输入密码");
                }
                a = add(phone, r.param("Password"));
            }
            a.Inviter = r.param("Inviter");
            smsCodes.remove(phone);
            s.area(Messages.class).add(a.UserId, 3, 0, "欢迎注册，请完成用户认证", "");
            return ok(null);
        });
        s.on("/User/Login", r -> {
            Account a = byPhone(r.param("Phone"));
            if (a == null) {
                return fail(8, "该用户不存在");
            }
            if (!a.Password.equalsIgnoreCase(r.param("Password"))) {
                return fail(2, "密码输入错误");
            }
            return login(r, a);
        });
        s.on("/User/Logout", r -> {
            r.logout();
            return ok(null);
        });
        s.on("/User/GetPasswordBack", r -> {
            String phone = r.param("UserName");
            Account a = byPhone(phone);
            if (a == null) {
                return fail(8, "该用户不存在");
            }
            if (!codeOk(phone, r.param("VerifyCode"))) {
                return fail(2, "验证码错误");
            }
            if (r.param("Newpassword").isEmpty() || !r.param("Newpassword").equals(r.param("ConfirmNewpassword"))) {
                return fail(2, "两次输入的密码不一致");
            }
            a.Password = r.param("Newpassword");
            smsCodes.remove(phone);
            return ok(null);
        });
        s.on("/OAuth/Exist", r -> ok(byOpenId(r.id()) != null));
        s.on("/OAuth/Login", r -> {
            String openId = r.param("OpenId");
            Account a = byOpenId(openId);
            if (a == null) {
                // binding: the phone account with its password takes this third-party id
                a = byPhone(r.param("Phone"));
                if (a == null) {
                    return fail(8, "该用户不存在");
                }
                if (!a.Password.equalsIgnoreCase(r.param("Password"))) {
                    return fail(2, "密码输入错误");
                }
                setBinding(a, r.param("Platform"), openId);
            }
            return login(r, a);
        });
        s.on("/User/Unwrap", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            setBinding(a, r.param("platform"), null);
            return ok(null);
        });
        s.on("/User/UpdateHead", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            a.UserThumb = s.area(Common.class).store(r, r.file("file"));
            return ok(a.UserThumb);
        });
    }
}
