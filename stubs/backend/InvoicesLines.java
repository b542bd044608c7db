// Stand-in for the app's backend, invoices and dedicated lines area: invoice titles and tax details,
// invoice mailing addresses, the orders an invoice can be requested for (older and newer flow) and the
// invoices requested; a carrier's dedicated lines (publish with a price ladder, list and filter,
// republish, take offline), goods shipped on a line (the order made for them is kept with the others, in Orders).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.GSON;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class InvoicesLines implements BackendServer.Area {

    /** A user's invoice title and tax details (Invoicelist). wii_valid: 1 under review, 0 refused, 2 passed. */
    public static class Title {
        public int wii_id;
        public int wii_userid;
        public String wii_name;
        public String wii_CNPJ;
        public String wii_address;
        public String wii_telephone;
        public String wii_bank;
        public String wii_bankNum;
        public String wii_kind;
        public int wii_mainPort;
        public int wii_valid = 1;
    }

    /** An invoice mailing address (Addressinfo). */
    public static class Address {
        public int wia_id;
        public int wia_userid;
        public String wia_name;
        public String wia_telephone;
        public String wia_address;
        public String wia_postcode;
        public int wia_default;
    }

    /** An order an invoice can be requested for (InvoiceListData); State 1 open, 2 invoiced. */
    public static class Order {
        public int OrderId;
        public String OrderTime;
        public String ShipmentFee;
        public String Taxs;
        public String TaxRate = "0.065";
        public Address Address;
        public Title Info;
        public transient int UserId;
        public transient int State = 1;
        public transient String StartPlace = "";
        public transient String EndPlace = "";
    }

    /** A dedicated line (Dedicatedline). Published 1 = on offer, 0 = offline. */
    public static class Line {
        public int ItemId;
        public String Code;
        public String CreateTime;
        public int StartPlaceId;
        public String StartPlace;
        public int EndPlaceId;
        public String EndPlace;
        public String TimeLiness;
        public String TimeLinessUnit;
        public String FrequencyTimes;
        public String FrequencyDays;
        public String FloorPrice;
        public String LinessAccount;
        public List<Map<String, Object>> SpecialLinePriceList;
        public Map<String, Object> Company = new LinkedHashMap<>();
        public Map<String, Object> UserInfoModel = new LinkedHashMap<>();
        public int Published = 1;
        public transient int UserId;
    }

    /** Invoice titles by user, addresses, orders, requested invoices (older and newer flow), lines and line goods. */
    public final Map<Integer, Title> titles = new ConcurrentHashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Map<String, Object>> requests = new ArrayList<>();
    public final List<Map<String, Object>> invoices = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();
    public final List<Goods.Item> lineGoods = new ArrayList<>();
    private int nextId = 1;
    private BackendServer server;

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Makes an order of the user invoiceable (the shipper's, once the receipt is signed; tests too). */
    public synchronized Order order(int userId, int orderId, double fee) {
        Order o = new Order();
        o.UserId = userId;
        o.OrderId = orderId;
        o.OrderTime = now();
        o.ShipmentFee = String.valueOf(fee);
        o.Taxs = String.valueOf(Math.round(fee * 6.5) / 100.0);
        orders.add(o);
        return o;
    }

    private Accounts.Account user(Request r) {
        return server.area(Accounts.class).user(r);
    }

    private synchronized Object saveTitle(Request r, boolean update) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        Title t = titles.get(a.UserId);
        if (update != (t != null)) {
            return fail(2, update ? "没有发票信息" : "发票信息已存在");
        }
        if (t == null) {
            t = new Title();
            t.wii_id = nextId++;
            t.wii_userid = a.UserId;
        }
        t.wii_name = r.param("Name");
        t.wii_CNPJ = r.param("CNPJ");
        t.wii_address = r.param("Address");
        t.wii_telephone = r.param("Telephone");
        t.wii_bank = r.param("Bank");
        t.wii_bankNum = r.param("BankNum");
        t.wii_kind = r.param("Kind");
        t.wii_mainPort = r.intParam("MainPort", 2);
        t.wii_valid = 1;
        titles.put(a.UserId, t);
        return ok(null);
    }

    private synchronized Object saveAddress(Request r, boolean update) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        Address d = null;
        for (Address x : addresses) {
            if (update && x.wia_id == r.intParam("Id", 0) && x.wia_userid == a.UserId) {
                d = x;
            }
        }
        if (update && d == null) {
            return fail(2, "地址不存在");
        }
        if (d == null) {
            d = new Address();
            d.wia_id = nextId++;
            d.wia_userid = a.UserId;
            d.wia_default = mine(a.UserId).isEmpty() ? 1 : 0;
            addresses.add(d);
        }
        d.wia_name = r.param("Name");
        d.wia_telephone = r.param("Telephone");
        d.wia_address = r.param("Address");
        d.wia_postcode = r.param("Postcode");
        return ok(null);
    }

    private List<Address> mine(int userId) {
        List<Address> l = new ArrayList<>();
        for (Address d : addresses) {
            if (d.wia_userid == userId) {
                l.add(d);
            }
        }
        return l;
    }

    private synchronized Object setDefault(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        int id = r.intParam("id", 0);
        boolean found = false;
        for (Address d : mine(a.UserId)) {
            found |= d.wia_id == id;
        }
        if (!found) {
            return fail(2, "地址不存在");
        }
        for (Address d : mine(a.UserId)) {
            d.wia_default = d.wia_id == id ? 1 : 0;
        }
        return ok(null);
    }

    private synchronized Object orderList(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        int state = r.intParam("State", 1);
        List<Order> l = new ArrayList<>();
        for (Order o : orders) {
            if (o.UserId == a.UserId && o.State == state) {
                if (state == 1) {
                    // an open order carries the title and the default address the invoice would use
                    o.Info = titles.get(a.UserId);
                    o.Address = null;
                    for (Address d : mine(a.UserId)) {
                        o.Address = d.wia_default == 1 ? d : o.Address;
                    }
                }
                l.add(o);
            }
        }
        return ok(BackendServer.page(l, r));
    }

    private synchronized Object createInvoiceOrder(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        Title t = titles.get(a.UserId);
        if (t == null || t.wii_id != r.intParam("InvoiceId", 0)) {
            return fail(2, "请先填写发票信息");
        }
        Address d = null;
        for (Address x : mine(a.UserId)) {
            d = x.wia_id == r.intParam("AddressId", 0) ? x : d;
        }
        if (d == null) {
            return fail(2, "请选择寄送地址");
        }
        for (Order o : orders) {
            if (o.UserId == a.UserId && o.OrderId == r.intParam("OrderId", 0) && o.State == 1) {
                o.State = 2;
                o.Info = t;
                o.Address = d;
                Map<String, Object> req = new LinkedHashMap<>(r.params);
                req.put("UserId", a.UserId);
                requests.add(req);
                return ok(null);
            }
        }
        return fail(2, "订单不存在或已开票");
    }

    /** Newer flow: the orders as order records (neworder.ListData): OrderInfo, ContactInfo with the sum, GoodModel. */
    private synchronized Object newOrderList(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Order o : orders) {
            if (o.UserId == a.UserId && o.State == r.intParam("State", 1)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("Id", o.OrderId);
                info.put("Addtime", o.OrderTime);
                info.put("Shipmentfee", o.ShipmentFee);
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("ContactId", o.OrderId);
                contact.put("SumPrice", Double.parseDouble(o.ShipmentFee));
                Map<String, Object> goods = new LinkedHashMap<>();
                goods.put("StartPlace", o.StartPlace);
                goods.put("EndPlace", o.EndPlace);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("OrderInfo", info);
                row.put("ContactInfo", contact);
                row.put("GoodModel", goods);
                l.add(row);
            }
        }
        return ok(BackendServer.page(l, r));
    }

    private synchronized Object openCount(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        double price = 0;
        int count = 0;
        for (Order o : orders) {
            if (o.UserId == a.UserId && o.State == 1) {
                price += Double.parseDouble(o.ShipmentFee);
                count++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Price", price);
        m.put("Count", count);
        return ok(m);
    }

    private synchronized Object defaultInvoice(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> inv : invoices) {
            if (inv.get("UserId").equals(a.UserId)) {
                // the last request's details are offered again
                m.putAll(inv);
                m.remove("InvoiceDetails");
                return ok(m);
            }
        }
        Title t = titles.get(a.UserId);
        for (Address d : mine(a.UserId)) {
            if (d.wia_default == 1) {
                m.put("ReceiveName", d.wia_name);
                m.put("ReceivePhone", d.wia_telephone);
                m.put("ReceiveDetailedAddress", d.wia_address);
                m.put("ReceiveAddressId", d.wia_id);
            }
        }
        if (t != null) {
            m.put("CompanyName", t.wii_name);
            m.put("TaxpayerNo", t.wii_CNPJ);
            m.put("TaxpayerAddress", t.wii_address);
            m.put("TaxpayerPhone", t.wii_telephone);
            m.put("TaxpayerBankName", t.wii_bank);
            m.put("TaxpayerBankCard", t.wii_bankNum);
        }
        return ok(m);
    }

    private synchronized Object addInvoice(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        List<Order> chosen = new ArrayList<>();
        String json = r.param("OrderIdJson");
        for (Order o : orders) {
            if (o.UserId == a.UserId && o.State == 1
                    && (r.boolParam("IsAll") || json != null && json.matches(".*\\b" + o.OrderId + "\\b.*"))) {
                chosen.add(o);
            }
        }
        if (chosen.isEmpty()) {
            return fail(2, "请选择要开票的订单");
        }
        double amount = 0;
        List<Integer> ids = new ArrayList<>();
        for (Order o : chosen) {
            o.State = 2;
            amount += Double.parseDouble(o.ShipmentFee);
            ids.add(o.OrderId);
        }
        Map<String, Object> inv = new LinkedHashMap<>(r.params);
        inv.put("ItemId", nextId++);
        inv.put("UserId", a.UserId);
        inv.put("InvoiceAmount", amount);
        inv.put("OrderIdJson", GSON.toJson(ids));
        inv.put("DistrictId", r.intParam("ReceiveAddressId", 0));
        inv.put("ReceiveAddress", server.area(Common.class).areaName(r.intParam("ReceiveAddressId", 0)));
        inv.put("InvoiceState", 0);
        inv.put("InvoiceDetails", new ArrayList<>());
        inv.put("SubmitTimeStr", now());
        invoices.add(0, inv);
        return ok(null);
    }

    private synchronized Object invoiceList(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> inv : invoices) {
            if (inv.get("UserId").equals(a.UserId)) {
                l.add(inv);
            }
        }
        return ok(BackendServer.page(l, r));
    }

    // ---- dedicated lines ----

    private void fill(Line l, Request r) {
        Common common = server.area(Common.class);
        l.StartPlaceId = r.intParam("StartPlaceId", l.StartPlaceId);
        l.EndPlaceId = r.intParam("EndPlaceId", l.EndPlaceId);
        l.StartPlace = common.areaName(l.StartPlaceId);
        l.EndPlace = common.areaName(l.EndPlaceId);
        l.TimeLiness = r.param("TimeLiness");
        l.TimeLinessUnit = r.param("TimeLinessUnit").equals("1") ? "小时" : "天"; // the app sends 1 for hours, 2 for days
        l.FrequencyTimes = r.param("FrequencyTimes");
        l.FrequencyDays = r.param("FrequencyDays");
        l.FloorPrice = r.param("FloorPrice");
        l.LinessAccount = r.param("LinessAccount");
        l.SpecialLinePriceList = new ArrayList<>();
        for (Object p : GSON.fromJson(r.param("SpecialLinePriceList"), List.class)) {
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) p);
            m.put("Quantity", Double.parseDouble(String.valueOf(m.get("Quantity"))));
            m.put("CreateTime", now());
            l.SpecialLinePriceList.add(m);
        }
        l.Published = 1;
    }

    private synchronized Object publish(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        if (r.param("SpecialLinePriceList") == null || r.intParam("StartPlaceId", 0) == 0 || r.intParam("EndPlaceId", 0) == 0) {
            return fail(2, "专线信息不完整");
        }
        Line l = new Line();
        l.ItemId = nextId++;
        l.UserId = a.UserId;
        l.Code = "ZX" + l.ItemId;
        l.CreateTime = now();
        l.Company.put("CompanyName", a.TrueName);
        l.UserInfoModel.put("UserId", String.valueOf(a.UserId));
        l.UserInfoModel.put("Name", a.TrueName);
        l.UserInfoModel.put("Phone", a.Phone);
        l.UserInfoModel.put("IsAuth", a.AuthState == 1);
        l.UserInfoModel.put("IsDHStar", a.IsVip);
        l.UserInfoModel.put("Classes", String.valueOf(a.Classes));
        l.UserInfoModel.put("IsCer", a.AuthState == 1);
        fill(l, r);
        lines.add(0, l);
        return ok(null);
    }

    private synchronized Line mineLine(Request r, int itemId) {
        for (Line l : lines) {
            if (l.ItemId == itemId && l.UserId == r.userId()) {
                return l;
            }
        }
        return null;
    }

    private synchronized Object list(Request r, boolean self) {
        if (self && user(r) == null) {
            return fail(5, "请先登录");
        }
        String company = r.param("CompanyName");
        List<Line> out = new ArrayList<>();
        for (Line l : lines) {
            if (self ? l.UserId == r.userId()
                    : l.Published == 1
                    && (r.intParam("StartPlaceId", 0) == 0 || under(l.StartPlaceId, r.intParam("StartPlaceId", 0)))
                    && (r.intParam("EndPlaceId", 0) == 0 || under(l.EndPlaceId, r.intParam("EndPlaceId", 0)))
                    && (r.intParam("ItemId", 0) == 0 || l.ItemId == r.intParam("ItemId", 0))
                    && (company == null || company.isEmpty() || String.valueOf(l.Company.get("CompanyName")).contains(company))) {
                out.add(l);
            }
        }
        return ok(BackendServer.page(out, r));
    }

    /** Whether a line's area lies in (or is) the area asked for, or serves it ("广东 深圳" lies in "广东" and serves "广东 深圳 南山区"), by name. */
    private boolean under(int place, int asked) {
        Common common = server.area(Common.class);
        return place == asked || common.areaName(place).startsWith(common.areaName(asked) + " ") || common.areaName(asked).startsWith(common.areaName(place) + " ");
    }

    private synchronized Object addGoods(Request r) {
        Accounts.Account a = user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        if (r.param("GoodsName") == null || r.param("GoodsName").isEmpty()) {
            return fail(2, "请填写货物名称");
        }
        Common common = server.area(Common.class);
        Goods.Item g = new Goods.Item();
        g.Id = g.goodsId = 10000 + nextId++; // the app reads a goods id of "1" as failure
        g.UserId = a.UserId;
        g.GoodsName = r.param("GoodsName");
        g.GoodsWeight = r.doubleParam("GoodsWeight");
        g.UnitType = r.param("UnitTypeString");
        g.StartPlace = common.areaName(g.StartPlaceId = r.intParam("StartPlaceId", 0));
        g.EndPlace = common.areaName(g.EndPlaceId = r.intParam("EndPlaceId", 0));
        g.ShipmentTime = r.param("ShipmentTime");
        g.ExpectationPrice = r.param("ExpectationPrice");
        // the added services the line form sends: 2 delivery to the door, 12 pickup and delivery (else 1)
        g.ValueAddedService = r.param("AddedService").equals("12") ? "上门接货 送货上门" : r.param("AddedService").equals("2") ? "送货上门" : "无";
        g.ContactName = a.TrueName.isEmpty() ? a.Phone : a.TrueName;
        g.Phone = a.Phone;
        g.Addtime = now();
        lineGoods.add(g);
        return ok(String.valueOf(g.Id));
    }

    public synchronized Goods.Item goodsOnLine(int id) {
        for (Goods.Item g : lineGoods) {
            if (g.Id == id) {
                return g;
            }
        }
        return null;
    }

    public synchronized Line line(int itemId) {
        for (Line l : lines) {
            if (l.ItemId == itemId) {
                return l;
            }
        }
        return null;
    }

    /** The shipper's goods go on the line: an order the line's carrier confirms, as one he would confirm for his truck. */
    private Object createOrder(Request r) {
        Line line = line(r.intParam("TruckId", 0));
        if (line == null || line.Published != 1) {
            return fail(2, "货源或专线不存在");
        }
        Orders orders = server.area(Orders.class);
        Object out = orders.create(r, 4, "", line);
        if (((BackendServer.Envelope) out).State == 1) {
            server.area(Messages.class).add(line.UserId, 2, 0, "您的专线有新的订单", String.valueOf(orders.orders.get(0).Id));
        }
        return out;
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.on("/Invoice/InvoiceList", r -> {
            Title t = titles.get(r.userId());
            return t == null ? fail(2, "没有发票信息") : ok(t);
        });
        s.on("/Invoice/AddInvoice", r -> saveTitle(r, false));
        s.on("/Invoice/UpdateInvoice", r -> saveTitle(r, true));
        s.on("/Invoice/AddAddress", r -> saveAddress(r, false));
        s.on("/Invoice/UpdateAddress", r -> saveAddress(r, true));
        s.on("/Invoice/AddressList", r -> user(r) == null ? fail(5, "请先登录") : ok(mine(r.userId())));
        s.on("/Invoice/SetDefaultAddress", this::setDefault);
        s.on("/Invoice/DeleteAddress", r -> {
            synchronized (this) {
                return addresses.removeIf(d -> d.wia_userid == r.userId() && d.wia_id == r.intParam("id", 0)) ? ok(null) : fail(2, "地址不存在");
            }
        });
        s.on("/Invoice/InvoiceInfoList", this::orderList);
        s.on("/Invoice/CreateInvoiceOrder", this::createInvoiceOrder);
        s.on("/InvoiceInfo/InvoiceInfoOrderList", this::newOrderList);
        s.on("/InvoiceInfo/InvoiceInfoOrderListCount", this::openCount);
        s.on("/InvoiceInfo/InvoiceInfoAddress", this::defaultInvoice);
        s.on("/InvoiceInfo/AddInvoice", this::addInvoice);
        s.on("/InvoiceInfo/InvoiceInfoList", this::invoiceList);
        s.on("/SpecialLine/Publish", this::publish);
        s.on("/SpecialLine/TruckSpeciallineList", r -> list(r, false));
        s.on("/SpecialLine/SelfList", r -> list(r, true));
        s.on("/SpecialLine/UpdateTruckSpecialline", r -> {
            Line l = mineLine(r, r.intParam("ItemId", 0));
            if (l == null) {
                return fail(2, "专线不存在");
            }
            synchronized (this) {
                fill(l, r);
            }
            return ok(null);
        });
        s.on("/SpecialLine/TruckPublished", r -> {
            Line l = mineLine(r, r.intParam("itemId", 0));
            if (l == null) {
                return fail(2, "专线不存在");
            }
            l.Published = 0;
            return ok(null);
        });
        s.on("/goods/AddSpecialLineGoods", this::addGoods);
        s.on("/Order/AddSpecialByGooder", this::createOrder);
    }
}
