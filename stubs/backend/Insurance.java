// Stand-in for the app's backend: insurance (cargo insurance types, purchases and records; truck insurance
// applications, their quotes and premium payments).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Insurance implements BackendServer.Area {

    /** A cargo insurance kind offered for a goods name: SecureTypes 1 基本险, 2 综合险; the rate is per mille. */
    public static class Type {
        public int SecureId;
        public String SecureCode;
        public String SecureName;
        public String SecureRate;
        public String SecureTypeCode;
        public String SecureTypeName;
        public String SecureTypes;
    }

    /** A bought cargo policy, as the app's InsuranceResponse. */
    public static class Policy {
        public int Id;
        public int memberid;
        public transient int kind;
        public String contractId, contractNumber, departureDate, effDate, EndPlace, GoodsTitle, goodsTypeNo, goodsWieght,
                holderName, insuredAmount, mainGlauses, mainGlausesCode, piccnum, premium, ratio, recognizeeName,
                recognizeePhone, StartPlace, wsi_transitRoute, truckNumber;
    }

    /** A truck insurance application, as the app's ResponseTruckSecure; Status 1 submitted, 2 quoted, 3 paid, 4 issued. */
    public static class TruckPolicy {
        public int ItemId;
        public transient int userId;
        public transient int company;
        public String CarNum;
        public int Status = 1;
        public String TravelTax, TotalPremiun, CommercialPiccNum, TrafficPiccNum, CommercialCost, TrafficCost,
                TrafficStartTime, TrafficEndTime, CommercialStarttime, CommercialEndTime, ApplicantName, ApplicantPhone,
                Address, PaymentTime, ApplicationTime, DrivingLicenseCopy, IDCarImgCopy, InsureType, Premiun, IDCarImg,
                DrivingLicense;
        public double DiscountRate;
        public double PreferentialAmount;
    }

    private static final String[] GOODS = { "普通货物", "易碎品", "生鲜冷藏" };
    private static final double DISCOUNT = 0.15;

    private final List<Policy> policies = new ArrayList<>();
    private final Map<Integer, TruckPolicy> trucks = new LinkedHashMap<>();
    private BackendServer server;

    /** Truck-insurance applications in order of arrival. */
    public synchronized List<TruckPolicy> truckPolicies() {
        return new ArrayList<>(trucks.values());
    }

    /** The insurer quotes an application: its costs are set and it waits for payment (Status 2). */
    public synchronized TruckPolicy quote(int itemId, double traffic, double commercial, double tax) {
        TruckPolicy t = trucks.get(itemId);
        t.TrafficCost = String.valueOf(traffic);
        t.CommercialCost = String.valueOf(commercial);
        t.TravelTax = String.valueOf(tax);
        t.DiscountRate = DISCOUNT;
        t.PreferentialAmount = Math.round(commercial * DISCOUNT * 100) / 100d;
        t.TotalPremiun = String.valueOf(traffic + commercial + tax);
        t.Premiun = String.valueOf(traffic + commercial + tax - t.PreferentialAmount);
        t.Status = 2;
        return t;
    }

    static List<Type> types(int kind) {
        List<Type> list = new ArrayList<>();
        for (int g = 0; g < GOODS.length; g++) {
            for (int st = 1; st <= 2; st++) {
                Type t = new Type();
                t.SecureId = kind * 100 + g * 10 + st;
                t.SecureCode = "K" + kind + "G" + g;
                t.SecureName = GOODS[g];
                t.SecureRate = st == 1 ? "0.3" : "0.5";
                t.SecureTypeCode = "T" + st;
                t.SecureTypeName = st == 1 ? "基本险" : "综合险";
                t.SecureTypes = String.valueOf(st);
                list.add(t);
            }
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Accounts.Account payer(Request r, String payword) {
        Accounts.Account a = server.area(Accounts.class).user(r);
        if (a == null || a.Payword == null || !a.Payword.equalsIgnoreCase(payword)) {
            return null;
        }
        return a;
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.on("/Secure/Types", r -> ok(types(r.intParam("secureInsuranceKind", 1))));
        s.on("/Secure/Discountrate", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ItemId", "1");
            d.put("DiscountRate", DISCOUNT);
            return ok(d);
        });
        s.on("/Secure/BuySecure", r -> {
            if (r.userId() == 0) {
                return fail(3, "请先登录");
            }
            Accounts.Account a = payer(r, r.param("Payword"));
            if (a == null) {
                return fail(2, "支付密码错误");
            }
            double fee = Math.round(r.doubleParam("SecureFee") * (1 - DISCOUNT) * 100) / 100d; // the discounted fee the app shows
            synchronized (this) {
                if (a.WalletDetail.Balance < fee) {
                    return fail(2, "钱包余额不足");
                }
                a.WalletDetail.Balance -= fee;
                Policy p = new Policy();
                p.Id = policies.size() + 1;
                p.memberid = a.UserId;
                p.kind = r.intParam("SecureInsuranceKind", 1);
                p.contractId = r.param("ContractId");
                p.contractNumber = r.param("ShipmentId");
                p.departureDate = r.param("StartTime");
                p.effDate = r.param("StartTime");
                Common c = server.area(Common.class);
                p.StartPlace = c.areaName(r.intParam("StartPlaceId", 0));
                p.EndPlace = c.areaName(r.intParam("EndPlaceId", 0));
                p.GoodsTitle = r.param("GoodsName");
                p.goodsWieght = r.param("GoodsWeight");
                p.holderName = r.param("BuyerName").isEmpty() ? a.TrueName : r.param("BuyerName");
                p.insuredAmount = r.param("SecureAmount");
                p.mainGlauses = r.param("SecureTypeName");
                p.mainGlausesCode = r.param("SecureTypeCode");
                p.goodsTypeNo = r.param("SecureCode");
                p.piccnum = "P" + (100000 + p.Id);
                p.premium = r.param("SecureFee");
                p.ratio = r.param("SecureRate");
                p.recognizeeName = r.param("FavoreeName");
                p.recognizeePhone = r.param("FavoreePhone");
                p.wsi_transitRoute = r.param("TransitRouteId");
                p.truckNumber = r.param("CarLicence");
                policies.add(p);
            }
            return ok(null);
        });
        s.on("/Secure/List", r -> {
            int user = r.intParam("userId", 0) != 0 ? r.intParam("userId", 0) : r.userId();
            int kind = r.intParam("secureInsuranceKind", 1);
            List<Policy> mine = new ArrayList<>();
            synchronized (this) {
                for (Policy p : policies) {
                    if (p.memberid == user && p.kind == kind) {
                        mine.add(p);
                    }
                }
            }
            return ok(page(mine, r));
        });
        s.on("/Secure/TruckSecure", r -> {
            if (r.userId() == 0) {
                return fail(3, "请先登录");
            }
            String phone = r.param("applicantPhone");
            String code = server.area(Accounts.class).smsCode(phone);
            if (code == null || !code.equals(r.param("verifyCode"))) {
                return fail(2, "验证码错误");
            }
            synchronized (this) {
                TruckPolicy t = new TruckPolicy();
                t.ItemId = trucks.size() + 1;
                t.userId = r.userId();
                t.company = r.intParam("SecureCompany", 0);
                t.CarNum = r.param("carNum");
                t.ApplicantName = r.param("applicantName");
                t.ApplicantPhone = phone;
                t.InsureType = r.param("insureType");
                t.ApplicationTime = now();
                trucks.put(t.ItemId, t);
            }
            return ok(null);
        });
        s.on("/Secure/TruckSecureList", r -> {
            int user = r.intParam("userId", 0) != 0 ? r.intParam("userId", 0) : r.userId();
            int company = r.intParam("SecureCompany", 0);
            int item = r.intParam("itemId", 0);
            List<TruckPolicy> mine = new ArrayList<>();
            synchronized (this) {
                for (TruckPolicy t : trucks.values()) {
                    if (t.userId == user && t.company == company && (item == 0 || t.ItemId == item)) {
                        mine.add(t);
                    }
                }
            }
            return ok(page(mine, r));
        });
        s.on("/Secure/TruckSecurePremium", r -> {
            Accounts.Account a = payer(r, r.param("payWord"));
            if (a == null) {
                return fail(2, "支付密码错误");
            }
            synchronized (this) {
                TruckPolicy t = trucks.get(r.intParam("truckSecureId", 0));
                if (t == null || t.userId != a.UserId || t.Status != 2) {
                    return fail(2, "保单不存在或无需支付");
                }
                double premium = Double.parseDouble(t.Premiun);
                if (a.WalletDetail.Balance < premium) {
                    return fail(2, "钱包余额不足");
                }
                a.WalletDetail.Balance -= premium;
                t.PaymentTime = now();
                t.Status = 3;
            }
            return ok(null);
        });
    }
}
