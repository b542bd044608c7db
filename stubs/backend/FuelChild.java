// Stand-in for the app's backend, fuel cards and child accounts area: the fuel cards a carrier claims
// for a vehicle and their recharge records; child accounts (Accounts users whose ParentId is the
// parent) registered, listed, allowed or stopped from publishing, with their orders.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class FuelChild implements BackendServer.Area {

    /** Fuel cards (OilCardInfo fields): woi_id, woi_cardNumber, woi_truckUserId, CarNumber, ... */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** Recharge records of the cards (OilcardRechargerecord fields; OilCardId is the card's woi_id). */
    public final List<Map<String, Object>> recharges = new ArrayList<>();
    /** Child accounts whose publishing the parent stopped. */
    public final Set<Integer> stopped = ConcurrentHashMap.newKeySet();
    private BackendServer server;

    /** Whether this user may publish (a child account the parent stopped may not). */
    public boolean mayPublish(int userId) {
        return !stopped.contains(userId);
    }

    private synchronized List<Map<String, Object>> cardsOf(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : cards) {
            if (c.get("woi_truckUserId").equals(String.valueOf(userId))) {
                l.add(c);
            }
        }
        return l;
    }

    private synchronized List<Map<String, Object>> rechargesOf(int cardId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : recharges) {
            if (String.valueOf(cardId).equals(String.valueOf(m.get("OilCardId")))) {
                l.add(m);
            }
        }
        return l;
    }

    /** The account as ChildAccountInfo. */
    private Map<String, Object> info(Accounts.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserId", a.UserId);
        m.put("Thumb", a.UserThumb);
        m.put("Phone", a.Phone);
        m.put("UserName", a.TrueName);
        m.put("Balance", String.valueOf(a.WalletDetail.Balance));
        m.put("ParentOn", stopped.contains(a.UserId) ? 0 : 1);
        return m;
    }

    List<Accounts.Account> children(int parentId) {
        List<Accounts.Account> l = new ArrayList<>();
        for (Accounts.Account a : server.area(Accounts.class).all()) {
            if (a.ParentId == parentId && a.UserId != parentId) {
                l.add(a);
            }
        }
        l.sort((x, y) -> x.UserId - y.UserId);
        return l;
    }

    private List<Map<String, Object>> infos(List<Accounts.Account> accounts) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Accounts.Account a : accounts) {
            l.add(info(a));
        }
        return l;
    }

    /** The asked user when it is the caller, the caller's parent or below the caller; else null. */
    private Accounts.Account visible(Request r, int userId) {
        Accounts.Account me = server.area(Accounts.class).user(r);
        Accounts.Account a = server.area(Accounts.class).user(userId == 0 ? r.userId() : userId);
        if (me == null || a == null) {
            return null;
        }
        if (a == me || a.UserId == me.ParentId) {
            return a;
        }
        for (Accounts.Account p = a; p.ParentId != 0 && p.ParentId != p.UserId; p = server.area(Accounts.class).user(p.ParentId)) {
            if (p.ParentId == me.UserId) {
                return a;
            }
        }
        return null;
    }

    /** Orders as ChildOrder: 0 waiting, 1 in force, 2 cancelled. */
    private List<Map<String, Object>> orders(List<Integer> users) {
        List<Map<String, Object>> l = new ArrayList<>();
        Orders orders = server.area(Orders.class);
        synchronized (orders) {
            for (int i = orders.orders.size() - 1; i >= 0; i--) {
                Orders.Order o = orders.orders.get(i);
                if (!users.contains(o.ShipperId) && !users.contains(o.TruckerId)) {
                    continue;
                }
                Goods.Item g = server.area(Goods.class).goods(o.GoodsId);
                Accounts.Account shipper = server.area(Accounts.class).user(o.ShipperId);
                Accounts.Account trucker = server.area(Accounts.class).user(o.TruckerId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("OrderId", String.valueOf(o.Id));
                m.put("ItemId", o.Id);
                m.put("OrderState", o.State == 9 ? 2 : o.State == 1 ? 0 : 1);
                m.put("StartTime", o.Addtime);
                m.put("StartPlace", g == null ? "" : g.StartPlace);
                m.put("EndPlace", g == null ? "" : g.EndPlace);
                m.put("GoodsName", g == null ? "" : g.GoodsName);
                m.put("GoodsNum", g == null || g.GoodsWeight == null ? "" : g.GoodsWeight + "吨");
                m.put("UnitPrice", o.Shipmentfee);
                m.put("ShipperUserName", shipper == null ? "" : shipper.TrueName);
                m.put("TruckUserName", trucker == null ? "" : trucker.TrueName);
                l.add(m);
            }
        }
        return l;
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.on("/Shipment/OilcardDistribution", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            List<Map<String, Object>> mine = cardsOf(r.userId());
            if (r.method.equals("GET")) { // the card distributed to me
                return mine.isEmpty() ? fail(8, "没有油卡") : ok(mine.get(0));
            }
            return ok(page(mine, r));
        });
        s.on("/Shipment/DriverOilcard", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            String number = r.param("oilCarNo");
            if (number.isEmpty()) {
                return fail(2, "请填写油卡卡号");
            }
            Map<String, Object> car = s.area(Trucks.class).vehicle(r.intParam("CarId", 0));
            if (car != null && !car.get("UserId").equals(r.userId())) {
                return fail(8, "车辆不存在");
            }
            synchronized (this) {
                Map<String, Object> c = null;
                for (Map<String, Object> o : cards) {
                    if (o.get("woi_cardNumber").equals(number)) {
                        c = o;
                    }
                }
                if (c == null) {
                    c = new LinkedHashMap<>();
                    c.put("woi_id", cards.size() + 1);
                    c.put("woi_cardNumber", number);
                    c.put("woi_OilCompanyName", "");
                    cards.add(c);
                }
                c.put("woi_truckUserId", String.valueOf(r.userId()));
                c.put("woi_truckTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                c.put("CarNumber", car == null ? "" : car.get("CarNumber"));
                c.put("TruckName", car == null ? "" : car.get("VehicleType") + " " + car.get("VehicleLength"));
            }
            return ok(null);
        });
        s.on("/Shipment/NewOliLook", r -> {
            int id = r.intParam("OilId", 0);
            for (Map<String, Object> c : cardsOf(r.userId())) {
                if (id == 0) { // no card named: the card distributed to me
                    id = (Integer) c.get("woi_id");
                }
                if (c.get("woi_id").equals(id)) {
                    return ok(page(rechargesOf(id), r));
                }
            }
            return fail(8, "油卡不存在");
        });
        s.on("/Wallet/LookSon", r -> {
            Accounts.Account a = visible(r, r.intParam("UserId", 0));
            return a == null ? fail(8, "该用户不存在") : ok(page(infos(children(a.UserId)), r));
        });
        s.on("/ChildAccount/ChildList", r -> r.userId() == 0 ? fail(5, "请先登录") : ok(page(infos(children(r.userId())), r)));
        s.on("/User/GetUserInfo", r -> {
            Accounts.Account a = visible(r, r.intParam("userId", 0));
            return a == null ? fail(8, "该用户不存在") : ok(info(a));
        });
        s.on("/User/GetUser", r -> {
            Accounts.Account a = s.area(Accounts.class).byPhone(r.param("phone"));
            return a == null ? fail(8, "该用户不存在") : ok(info(a));
        });
        s.on("/ChildAccount/IsPublish", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r.intParam("childId", 0));
            if (a == null || a.ParentId != r.userId() || r.userId() == 0) {
                return fail(2, "该用户不是您的子账号");
            }
            if (!stopped.remove(a.UserId)) {
                stopped.add(a.UserId);
            }
            return ok(info(a));
        });
        s.on("/ChildAccount/Regist", r -> {
            Accounts accounts = s.area(Accounts.class);
            Accounts.Account parent = accounts.user(r);
            if (parent == null) {
                return fail(5, "请先登录");
            }
            String phone = r.param("UserName");
            String code = accounts.smsCode(phone);
            if (code == null || !code.equals(r.param("VerifyCode"))) {
                return fail(2, "验证码错误");
            }
            Accounts.Account a;
            synchronized (accounts) {
                a = accounts.byPhone(phone);
                if (a == null) {
                    if (r.param("Password").isEmpty()) {
                        return fail(2, "请输入密码");
                    }
                    a = accounts.add(phone, r.param("Password"));
                } else if (a == parent || a.ParentId != 0 || a.IsParentAccount) {
                    return fail(13, "该账号不能添加为子账号");
                }
            }
            if (!r.param("TrueName").isEmpty()) {
                a.TrueName = r.param("TrueName");
            }
            a.ParentId = parent.UserId;
            a.IsChildAccount = true;
            parent.IsParentAccount = true;
            return ok(null);
        });
        s.on("/Wallet/LookAllOrdreList", r -> {
            Accounts.Account a = visible(r, r.intParam("UserId", 0));
            if (a == null) {
                return fail(8, "该用户不存在");
            }
            List<Integer> users = new ArrayList<>();
            users.add(a.UserId);
            if (a.UserId == r.userId()) { // my own id: mine and my child accounts' orders
                for (Accounts.Account c : children(a.UserId)) {
                    users.add(c.UserId);
                }
            }
            return ok(page(orders(users), r));
        });
    }
}
