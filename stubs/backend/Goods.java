// Stand-in for the app's backend, goods area: publishing and searching goods, goods units and kinds, my
// publications, the consignee's receipt (deliveries to a phone, receive, refuse) and bidding (offers
// with a truck, the sponsor's and the participant's lists, accepting or rejecting an offer).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Goods implements BackendServer.Area {

    /** Goods as the app reads them (GoodsEntity). */
    public static class Item {
        public int Id;
        public int goodsId;
        public int UserId;
        public String GoodsName;
        public Double GoodsWeight;
        public String UnitType;
        public int UnitTypeId;
        /** the goods type's code, as the form sends it (0: none picked) */
        public int GoodsTypeCode;
        public Double Volume;
        public String Total;
        public int StartPlaceId;
        public String StartPlace;
        public int EndPlaceId;
        public String EndPlace;
        public String DuringCitys;
        public String ShipmentTime;
        public String Addtime;
        public String Note;
        public String ExpectationPrice;
        public String ValueAddedService;
        public boolean Competition;
        public String CompetitionRange;
        public String ContactName;
        public String Phone;
        public String GoodsUrl;
        public String TruckType;
        public String TruckLength;
        public String ExpectationTruckType;
        public String ExpectationTruckLength;
        public String Classes = "0";
        public boolean IsAuth;
        public boolean IsCer;
        public boolean IsCompany;
        public boolean IsDHStar;
        public boolean Published = true;
        public double Longitude;
        public double Latitude;
    }

    /** An offer on bidding goods (BiddingList). Active 1 = waiting for the sponsor, 0 = handled. */
    public static class Offer {
        public int Id;
        public int OfferId;
        public int GoodsId;
        public int TruckId;
        public Double Price;
        public int FromUserId;
        public String ContactName;
        public String Phone;
        public String CreatedTime;
        public boolean isAgree;
        public int Active = 1;
        public boolean IsAuth;
    }

    /** A shipment on its way to a consignee (the order list entry the receipt screens read). */
    public static class Delivery {
        public Map<String, Object> OrderInfo = new LinkedHashMap<>();
        public Map<String, Object> GoodModel = new LinkedHashMap<>();
        public Map<String, Object> TruckModel = new LinkedHashMap<>();
        public Map<String, Object> GooderModel = new LinkedHashMap<>();
        public Map<String, Object> ContactInfo = new LinkedHashMap<>();
        public int TradeStatus;
        public transient String consignee;
        /** "" while on its way, then "received" or the refusal reason */
        public transient String outcome = "";
    }

    private static final String[] UNITS = { "吨", "立方", "台", "箱", "辆", "张" };
    private static final String[] KINDS = { "电子产品", "商品汽车", "冷藏货物", "大宗货物", "快速消费品", "农产品", "其他" };

    private final List<Item> goods = new ArrayList<>();
    private final List<Offer> offers = new ArrayList<>();
    private final List<Delivery> deliveries = new ArrayList<>();
    private BackendServer server;

    /** [{"Name":..,"ItemId":1..}] of the names, as the unit and kind lists are served. */
    private static List<Map<String, Object>> named(String[] names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("Name", names[i]);
            u.put("ItemId", i + 1);
            list.add(u);
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized Item goods(int id) {
        for (Item g : goods) {
            if (g.Id == id) {
                return g;
            }
        }
        return null;
    }

    /** All goods the backend holds, newest first. */
    public synchronized List<Item> all() {
        return new ArrayList<>(goods);
    }

    /** Publishes goods for a user (the caller has checked the form). */
    public synchronized Item publish(Accounts.Account a, Request r) {
        Common common = server.area(Common.class);
        Item g = new Item();
        g.StartPlaceId = r.intParam("StartPlaceId", 0);
        g.EndPlaceId = r.intParam("EndPlaceId", 0);
        g.StartPlace = common.areaName(g.StartPlaceId);
        g.EndPlace = common.areaName(g.EndPlaceId);
        g.Id = g.goodsId = goods.size() + 1;
        g.UserId = a.UserId;
        g.GoodsName = r.param("GoodsName");
        g.GoodsWeight = r.doubleParam("GoodsWeight");
        g.UnitTypeId = r.intParam("UnitType", 1);
        g.UnitType = UNITS[Math.max(0, Math.min(UNITS.length, g.UnitTypeId) - 1)];
        g.GoodsTypeCode = r.intParam("GoodsTypeCode", 0);
        g.Volume = r.doubleParam("Volume");
        g.Total = r.param("Total");
        g.DuringCitys = common.areaNames(r.param("DuringCitys"));
        g.ShipmentTime = r.param("ShipmentTime");
        g.Addtime = now();
        g.Note = r.param("Notice");
        g.ExpectationPrice = r.param("ExpectationPrice").isEmpty() || r.param("ExpectationPrice").equals("0") ? "面议" : r.param("ExpectationPrice");
        g.Competition = r.boolParam("Competition");
        g.CompetitionRange = r.param("CompetitionRange");
        g.ContactName = a.TrueName.isEmpty() ? a.Phone : a.TrueName;
        g.Phone = a.Phone;
        g.IsAuth = a.AuthState == 1;
        g.IsDHStar = a.IsVip;
        g.IsCompany = a.enterprise();
        g.Classes = String.valueOf(a.Classes);
        g.GoodsUrl = common.takeImage(a.UserId, 128);
        String[] truck = Trucks.typeAndSize(r.intParam("VehicleSizeId", 0)); // the form sends the size, which names its type
        g.TruckType = truck != null ? truck[0] : "车型不限";
        g.TruckLength = truck != null ? truck[1] : "尺寸不限";
        g.ExpectationTruckType = g.TruckType;
        g.ExpectationTruckLength = g.TruckLength;
        g.Longitude = r.doubleParam("Longitude");
        g.Latitude = r.doubleParam("Latitude");
        if (g.Latitude == 0 && g.Longitude == 0) {
            // without a position the goods lie at their loading place
            double[] at = common.centre(g.StartPlaceId);
            g.Latitude = at[0];
            g.Longitude = at[1];
        }
        goods.add(0, g);
        return g;
    }

    /** The goods travel on a truck to the consignee's phone (an order whose contract's freight is paid). */
    public synchronized Delivery ship(int orderId, Item g, String consigneePhone, String carNumber, double fee) {
        Delivery d = new Delivery();
        d.consignee = consigneePhone;
        d.OrderInfo.put("Id", orderId);
        d.OrderInfo.put("Addtime", now());
        d.OrderInfo.put("ContactName", g.ContactName);
        d.OrderInfo.put("Phone", g.Phone);
        d.OrderInfo.put("Shipmentfee", String.valueOf(fee));
        d.OrderInfo.put("CarMoney", 0);
        d.OrderInfo.put("GoodMoney", 0);
        d.GoodModel.put("Id", g.Id);
        d.GoodModel.put("GoodsName", g.GoodsName);
        d.GoodModel.put("StartPlace", g.StartPlace);
        d.GoodModel.put("StartPlaceId", g.StartPlaceId);
        d.GoodModel.put("EndPlace", g.EndPlace);
        d.GoodModel.put("EndPlaceId", g.EndPlaceId);
        d.GoodModel.put("GoodsWeight", String.valueOf(g.GoodsWeight));
        d.GoodModel.put("Quantity", g.GoodsWeight + g.UnitType);
        d.GoodModel.put("UnitType", g.UnitType);
        d.GoodModel.put("GoodsUrl", g.GoodsUrl);
        d.GoodModel.put("ShipmentTime", g.ShipmentTime);
        d.TruckModel.put("CarNumber", carNumber);
        d.TruckModel.put("TruckType", g.TruckType);
        d.TruckModel.put("TruckLength", g.TruckLength);
        d.GooderModel.put("UserId", g.UserId);
        d.GooderModel.put("Name", g.ContactName);
        d.GooderModel.put("Phone", g.Phone);
        d.ContactInfo.put("ContactId", orderId);
        d.ContactInfo.put("Shipmentfee", fee);
        deliveries.add(0, d);
        return d;
    }

    public synchronized Delivery delivery(int orderId) {
        for (Delivery d : deliveries) {
            if (((Number) d.OrderInfo.get("Id")).intValue() == orderId) {
                return d;
            }
        }
        return null;
    }

    public synchronized Offer offer(int id) {
        for (Offer o : offers) {
            if (o.OfferId == id) {
                return o;
            }
        }
        return null;
    }

    /** A place filter matches the area itself and the areas inside it (codes: 44 province, 4401 city). */
    private static boolean inArea(int filter, int place) {
        if (filter == 0) {
            return true;
        }
        String f = String.valueOf(filter);
        while (f.endsWith("00")) {
            f = f.substring(0, f.length() - 2);
        }
        return String.valueOf(place).startsWith(f);
    }

    private synchronized List<Item> search(Request r) {
        double min = r.doubleParam("GoodsAmountMin");
        double max = r.doubleParam("GoodsAmountMax");
        int owner = r.intParam("UserId", 0);
        List<Item> out = new ArrayList<>();
        for (Item g : goods) {
            if (inArea(r.intParam("StartPlaceId", 0), g.StartPlaceId) && inArea(r.intParam("EndPlaceId", 0), g.EndPlaceId)
                    && g.Competition == r.boolParam("iSAuction") && (owner == 0 || g.UserId == owner)
                    && server.area(Common.class).near(r, g.Latitude, g.Longitude)
                    && (max <= 0 || g.GoodsWeight >= min && g.GoodsWeight <= max)) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * The goods as one side of their bidding sees them: Active -1 while no offer is accepted, then 1
     * for the shipper and the accepted bidder and 0 for the other bidders.
     */
    private synchronized Object bidding(Item g, int userId) {
        com.google.gson.JsonObject j = BackendServer.GSON.toJsonTree(g).getAsJsonObject();
        int active = -1;
        for (Offer o : offers) {
            if (o.GoodsId == g.Id && o.isAgree) {
                active = g.UserId == userId || o.FromUserId == userId ? 1 : 0;
            }
        }
        j.addProperty("Active", active);
        return j;
    }

    private synchronized List<Item> of(int userId, boolean biddingOnly) {
        List<Item> out = new ArrayList<>();
        for (Item g : goods) {
            if (g.UserId == userId && (!biddingOnly || g.Competition)) {
                out.add(g);
            }
        }
        return out;
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.area(Common.class).count("GoodNumber", () -> goods.size());
        s.area(Messages.class).unread("SponsorUnreadNumber", user -> {
            int n = 0;
            synchronized (this) {
                for (Offer o : offers) {
                    Item g = goods(o.GoodsId);
                    n += g.UserId == user && o.Active == 1 ? 1 : 0;
                }
            }
            return n;
        });
        s.area(Messages.class).unread("ParticipantUnreadNumber", user -> {
            int n = 0;
            synchronized (this) {
                for (Offer o : offers) {
                    n += o.FromUserId == user && o.Active == 0 ? 1 : 0;
                }
            }
            return n;
        });
        s.on("/goods/GoodsUnitList", r -> ok(named(UNITS)));
        s.on("/goods/GoodsKindList", r -> ok(named(KINDS)));
        s.on("/Goods/Publish", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (!s.area(FuelChild.class).mayPublish(a.UserId)) {
                return fail(2, "您的发布权限已被主账号关闭");
            }
            if (s.area(Common.class).areaName(r.intParam("StartPlaceId", 0)).isEmpty()) {
                return fail(2, "装货地点id有误");
            }
            if (s.area(Common.class).areaName(r.intParam("EndPlaceId", 0)).isEmpty()) {
                return fail(2, "卸货地点id有误");
            }
            if (r.param("GoodsName").isEmpty() || r.doubleParam("GoodsWeight") <= 0) {
                return fail(2, "请填写货物名称和数量");
            }
            publish(a, r);
            s.area(Common.class).notice((a.TrueName.isEmpty() ? a.Phone : a.TrueName) + " 发布了货源：" + s.area(Common.class).areaName(r.intParam("StartPlaceId", 0))
                    + " → " + s.area(Common.class).areaName(r.intParam("EndPlaceId", 0)) + " " + r.param("GoodsName"));
            return ok(null);
        });
        s.on("/Goods/List", r -> ok(page(search(r), r)));
        s.on("/Goods/Details", r -> {
            Item g = goods(r.intId());
            return g == null ? fail(8, "该货源不存在") : ok(g);
        });
        s.on("/Goods/SelfList", r -> r.userId() == 0 ? fail(5, "请先登录") : ok(page(of(r.userId(), false), r)));
        s.on("/Goods/ReceiveList", r -> {
            List<Delivery> list = new ArrayList<>();
            synchronized (this) {
                for (Delivery d : deliveries) {
                    if (d.consignee.equals(r.param("telPhone")) && d.outcome.isEmpty()) {
                        list.add(d);
                    }
                }
            }
            return ok(page(list, r));
        });
        s.on("/Goods/Receipt", r -> {
            synchronized (this) {
                Delivery d = delivery(r.intParam("id", 0));
                if (d == null || !d.consignee.equals(r.param("telPhone"))) {
                    return fail(8, "没有该订单");
                }
                if (!d.outcome.isEmpty()) {
                    return fail(9, "该订单已处理");
                }
                d.outcome = "received";
                d.ContactInfo.put("IsReceiveGoods", 1);
            }
            return ok(null);
        });
        s.on("/Goods/RejectReceipt", r -> {
            synchronized (this) {
                Delivery d = delivery(r.intParam("orderId", 0));
                if (d == null) {
                    return fail(8, "没有该订单");
                }
                if (!d.outcome.isEmpty()) {
                    return fail(9, "该订单已处理");
                }
                if (r.param("content").isEmpty()) {
                    return fail(2, "请填写拒收原因");
                }
                d.outcome = r.param("content");
                s.area(Messages.class).add((Integer) d.GooderModel.get("UserId"), 1, 0,
                        "收货方拒收：" + d.outcome, String.valueOf(d.OrderInfo.get("Id")));
            }
            return ok(null);
        });
        s.on("/Participant/Bid", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            Offer o = new Offer();
            synchronized (this) {
                Item g = goods(r.intParam("goodsId", 0));
                if (g == null || !g.Competition) {
                    return fail(8, "该竞价货源不存在");
                }
                if (g.UserId == a.UserId) {
                    return fail(2, "不能竞价自己发布的货源");
                }
                if (r.intParam("truckId", 0) == 0) {
                    return fail(2, "请选择车辆");
                }
                if (r.doubleParam("price") <= 0) {
                    return fail(2, "请输入竞价金额");
                }
                o.Id = o.OfferId = offers.size() + 1;
                o.GoodsId = g.Id;
                o.TruckId = r.intParam("truckId", 0);
                o.Price = r.doubleParam("price");
                o.FromUserId = a.UserId;
                o.ContactName = a.TrueName.isEmpty() ? a.Phone : a.TrueName;
                o.Phone = a.Phone;
                o.IsAuth = a.AuthState == 1;
                o.CreatedTime = now();
                offers.add(0, o);
                s.area(Messages.class).add(g.UserId, 1, 0, "您的竞价货源" + g.GoodsName + "收到新的报价", String.valueOf(g.Id));
            }
            return ok(null);
        });
        s.on("/Sponsor/SelfRelease", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (Item g : of(r.userId(), true)) {
                list.add(bidding(g, r.userId()));
            }
            return ok(page(list, r));
        });
        s.on("/Participant/List", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            List<Item> list = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            synchronized (this) {
                for (Offer o : offers) {
                    Item g = goods(o.GoodsId);
                    if (o.FromUserId == r.userId() && !list.contains(g)) {
                        list.add(g);
                        seen.add(bidding(g, r.userId()));
                    }
                }
            }
            return ok(page(seen, r));
        });
        s.on("/Sponsor/BiddingList", r -> {
            List<Offer> list = new ArrayList<>();
            synchronized (this) {
                Item g = goods(r.intParam("goodsId", 0));
                if (g == null || g.UserId != r.userId()) {
                    return fail(8, "没有该竞价货源");
                }
                for (Offer o : offers) {
                    if (o.GoodsId == g.Id) {
                        list.add(o);
                    }
                }
            }
            return ok(page(list, r));
        });
        s.on("/Sponsor/HandleBiding", r -> {
            synchronized (this) {
                Offer o = offer(r.intParam("offerid", 0));
                Item g = o == null ? null : goods(o.GoodsId);
                if (g == null || g.UserId != r.userId()) {
                    return fail(8, "没有该报价");
                }
                if (o.Active == 0) {
                    return fail(9, "操作失败");
                }
                o.Active = 0;
                o.isAgree = r.boolParam("isAgree");
                s.area(Messages.class).add(o.FromUserId, 1, 0,
                        "您对" + g.GoodsName + "的报价已被" + (o.isAgree ? "接受" : "拒绝"), String.valueOf(g.Id));
            }
            return ok(null);
        });
    }
}
