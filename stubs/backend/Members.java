// Stand-in for the app's backend, members area: credit authentication (truck owner, goods owner,
// enterprise) and its review, star membership paid from the wallet balance, feedback, referrals,
// platform statistics (counted from what the accounts, goods, trucks and orders areas hold) and the
// latest app version with its package.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class Members implements BackendServer.Area {

    /** Price of the star membership, paid from the wallet balance. */
    public static final double VIP_PRICE = 300;

    /** Feedback as received: user id (0 if anonymous), Content, Phone. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, Supplier<Map<String, Number>>> statistics = new ConcurrentHashMap<>();
    private BackendServer server;
    /** The version offered to the app, its download address and what it brings. */
    public String version = "1.0";
    public String versionUrl = "/app/latest.apk";
    public String versionMemo = "";

    /** An area reports one of the statistics (TruckTypeCount, GoodsStartPlaceCount, ...) as name -> count. */
    public void statistic(String name, Supplier<Map<String, Number>> s) {
        statistics.put(name.toLowerCase(), s);
    }

    /** The review of a submitted authentication: passed (AuthState 1) or refused (back to 2). */
    public void review(int userId, boolean pass) {
        Accounts.Account a = server.area(Accounts.class).user(userId);
        a.AuthState = pass ? 1 : 2;
        server.area(Messages.class).add(userId, 3, 0, pass ? "您的认证已通过审核" : "您的认证未通过审核，请重新提交", "");
    }

    private Object auth(Request r, String detail, int role, int type1, int type2) {
        Accounts.Account a = server.area(Accounts.class).user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        if (a.AuthState == 0 || a.AuthState == 1) {
            return fail(9, a.AuthState == 0 ? "认证资料已提交，请等待审核" : "您已通过认证");
        }
        Common common = server.area(Common.class);
        Map<String, Object> d = new LinkedHashMap<>(r.params);
        d.put("Thumb1", common.image(a.UserId, type1));
        d.put("Thumb2", common.image(a.UserId, type2));
        if (d.get("Thumb1") == null) {
            return fail(2, "请上传证件照片");
        }
        a.AuthDetailTrucker = detail.equals("Trucker") ? d : null;
        a.AuthDetailGooder = detail.equals("Gooder") ? d : null;
        a.AuthDetailEnterprise = detail.equals("Enterprise") ? d : null;
        if (d.containsKey("TrueName")) {
            a.TrueName = r.param("TrueName");
        }
        a.Area = common.areaName(r.intParam("AreaId", 0));
        a.UserRole = role;
        a.AuthState = 0;
        return ok(null);
    }

    private Object statistic(String name) {
        Supplier<Map<String, Number>> s = statistics.get(name.toLowerCase());
        Map<String, Number> counts = s == null ? new LinkedHashMap<>() : s.get();
        double total = 0;
        for (Number n : counts.values()) {
            total += n.doubleValue();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Number> e : counts.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Name", e.getKey());
            d.put("Count", e.getValue().intValue());
            d.put("Number", total == 0 ? 0 : (float) (e.getValue().doubleValue() * 100 / total));
            d.put("NumberStr", String.format("%.2f%%", total == 0 ? 0 : e.getValue().doubleValue() * 100 / total));
            list.add(d);
        }
        return ok(list);
    }

    /** The items counted by the label each gives (null: not counted), in order of first appearance. */
    private static <T> Map<String, Number> count(Iterable<T> items, java.util.function.Function<T, String> label) {
        Map<String, Number> m = new LinkedHashMap<>();
        for (T item : items) {
            String l = label.apply(item);
            if (l != null) {
                m.merge(l, 1, (x, y) -> x.intValue() + y.intValue());
            }
        }
        return m;
    }

    /** Orders that were not cancelled, counted by the number of the vehicle they name. */
    private static Map<String, Number> waybills(BackendServer s) {
        Orders orders = s.area(Orders.class);
        Trucks trucks = s.area(Trucks.class);
        synchronized (orders) {
            return count(orders.orders, o -> {
                Map<String, Object> v = trucks.vehicleOf(o.TruckId);
                return o.State != 9 && v != null ? (String) v.get("CarNumber") : null;
            });
        }
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.on("/Auth/TruckerAuth", r -> auth(r, "Trucker", 5, 2, 4));
        s.on("/Auth/GoodsAuth", r -> auth(r, "Gooder", 8, 2, 8));
        s.on("/Auth/EnterpriseAuth", r -> {
            int role = r.intParam("UserRole", 0);
            return role == 6 || role == 7 ? auth(r, "Enterprise", role, 8, 64) : fail(2, "请选择企业类型");
        });
        s.on("/Wallet/BecomeVip", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (a.AuthState != 1) {
                return fail(5, "请先完成用户认证");
            }
            if (a.Payword == null || !a.Payword.equalsIgnoreCase(r.param("printpayword"))) {
                return fail(2, "支付密码错误");
            }
            synchronized (a) {
                if (a.WalletDetail.Balance < VIP_PRICE) {
                    return fail(12, "余额不足，请先充值");
                }
                a.WalletDetail.Balance -= VIP_PRICE;
                a.IsVip = true;
            }
            s.area(Messages.class).add(a.UserId, 2, 0, "开通物流之星，支付" + VIP_PRICE + "元", "");
            return ok(null);
        });
        s.on("/User/Feedback", r -> {
            if (r.param("Content").isEmpty() || r.param("Phone").isEmpty()) {
                return fail(2, "请填写反馈内容和联系电话");
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("UserId", r.userId());
            f.put("Content", r.param("Content"));
            f.put("Phone", r.param("Phone"));
            synchronized (feedback) {
                feedback.add(f);
            }
            return ok(null);
        });
        s.on("/Wallet/Popularize", r -> {
            Accounts.Account me = s.area(Accounts.class).user(r);
            if (me == null) {
                return fail(5, "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.Account a : s.area(Accounts.class).all()) {
                if (me.Phone.equals(a.Inviter)) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("Userthum", a.UserThumb);
                    e.put("Money", 0);
                    e.put("UserName", a.TrueName);
                    e.put("Phone", a.Phone);
                    e.put("CreateTime", a.CreateTime);
                    list.add(e);
                }
            }
            return ok(list);
        });
        for (String name : new String[] { "TruckTypeCount", "TruckAreaCount", "TruckRatioCount", "TruckWaybillCount",
                "GoodsStartPlaceCount", "GoodsEndPlaceCount" }) {
            s.on("/DataStatistics/" + name, r -> statistic(name));
        }
        // operating areas of the authenticated truck owners
        statistic("TruckAreaCount", () -> {
            Map<String, Number> m = new LinkedHashMap<>();
            for (Accounts.Account a : s.area(Accounts.class).all()) {
                if (a.AuthDetailTrucker != null && a.Area != null) {
                    m.merge(a.Area, 1, (x, y) -> x.intValue() + y.intValue());
                }
            }
            return m;
        });
        // goods by their start and by their end place
        statistic("GoodsStartPlaceCount", () -> count(s.area(Goods.class).all(), g -> g.StartPlace));
        statistic("GoodsEndPlaceCount", () -> count(s.area(Goods.class).all(), g -> g.EndPlace));
        // vehicles by type
        statistic("TruckTypeCount", () -> count(s.area(Trucks.class).vehicles(), v -> (String) v.get("VehicleType")));
        // waybills (orders not cancelled) by vehicle
        statistic("TruckWaybillCount", () -> waybills(s));
        // vehicles with a waybill (matched with goods) against those without
        statistic("TruckRatioCount", () -> {
            int matched = waybills(s).size();
            int vehicles = s.area(Trucks.class).vehicles().size();
            Map<String, Number> m = new LinkedHashMap<>();
            if (matched > 0) {
                m.put("已配货", matched);
            }
            if (vehicles > matched) {
                m.put("未配货", vehicles - matched);
            }
            return m;
        });
        s.on("/common/LatestVersion", r -> {
            Map<String, String> v = new LinkedHashMap<>();
            v.put("Version", version);
            v.put("Url", versionUrl.startsWith("/") ? r.base() + versionUrl : versionUrl);
            v.put("Memo", versionMemo);
            return ok(v);
        });
        // the offered release's package: a zip archive, as an APK is, naming its version and notes
        s.on("/app/latest.apk", r -> {
            java.io.ByteArrayOutputStream apk = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/release.txt"));
                zip.write((version + "\n" + versionMemo).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new BackendServer.Bytes(apk.toByteArray(), "application/vnd.android.package-archive");
        });
    }
}
