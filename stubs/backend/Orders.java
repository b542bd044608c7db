// Stand-in for the app's backend, orders area: a trucker applying for goods and a shipper ordering a
// truck or shipping on a carrier's dedicated line (with the integrity deposit paid from the wallet),
// confirming (the other side pays the same deposit) and cancelling orders (the applicant's deposit goes back), the
// order lists (all orders and the role queues), paying the freight unit price, the pay-password
// check, and the trucks' reported positions.
package backend;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Orders implements BackendServer.Area {

    /** 1 waiting for the other side, 2 confirmed, 3 freight paid, 4 completed, 9 cancelled */
    public static class Order {
        public int Id;
        public int GoodsId;
        public int TruckId;
        public int ShipperId;
        public int TruckerId;
        /** who applied: 4 the shipper (货找车), 2 the trucker (车找货) */
        public int ApplyRole;
        /** the dedicated line the shipper's goods go on (a line order; 0 for others) */
        public int LineId;
        public int State = 1;
        public String Shipmentfee;
        public int CerMoney;
        public String Note;
        public String Addtime;

        /** The side that applied (and paid the deposit with its application). */
        public int applicant() {
            return ApplyRole == 2 ? TruckerId : ShipperId;
        }

        /** The side that confirms the application (and pays the same deposit then). */
        public int confirmer() {
            return ApplyRole == 2 ? ShipperId : TruckerId;
        }
    }

    public static class Position {
        public int UserId;
        public String Location;
        public String LocationTime;
    }

    public final List<Order> orders = new ArrayList<>();
    public final List<Position> positions = new ArrayList<>();
    private BackendServer server;

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized Order order(int id) {
        for (Order o : orders) {
            if (o.Id == id) {
                return o;
            }
        }
        return null;
    }

    /** The order's goods: published goods, or those shipped on a dedicated line. */
    private Goods.Item goods(Order o) {
        return o.LineId > 0 ? server.area(InvoicesLines.class).goodsOnLine(o.GoodsId) : server.area(Goods.class).goods(o.GoodsId);
    }

    /** A new order between the goods' owner and the trucker (or the line's carrier); the applicant pays the deposit. */
    synchronized Object create(Request r, int applyRole, String fee, InvoicesLines.Line line) {
        Accounts.Account a = server.area(Accounts.class).user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        Goods.Item g = line != null ? server.area(InvoicesLines.class).goodsOnLine(r.intParam("GoodsId", 0))
                : server.area(Goods.class).goods(r.intParam("GoodsId", 0));
        if (g == null) {
            return fail(2, "货源不存在");
        }
        int cer = r.intParam("CerMoney", 0);
        if (cer > 0) {
            if (a.Payword == null || !a.Payword.equalsIgnoreCase(r.param("Payword"))) {
                return fail(2, "支付密码错误");
            }
            if (a.WalletDetail.Balance < cer) {
                return fail(2, "钱包余额不足");
            }
            a.WalletDetail.Balance -= cer;
        }
        Order o = new Order();
        o.Id = orders.size() + 1;
        o.GoodsId = g.Id;
        o.TruckId = line == null ? r.intParam("TruckId", 0) : 0;
        o.LineId = line == null ? 0 : line.ItemId;
        o.ApplyRole = applyRole;
        o.ShipperId = g.UserId;
        o.TruckerId = applyRole == 2 ? a.UserId : line != null ? line.UserId : server.area(Trucks.class).ownerOf(o.TruckId);
        o.Shipmentfee = number(fee) > 0 || number(g.ExpectationPrice) == 0 ? fee : g.ExpectationPrice;
        o.CerMoney = cer;
        o.Note = r.param("Note");
        o.Addtime = now();
        orders.add(0, o);
        return ok(null);
    }

    private static Map<String, Object> person(Accounts.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (a != null) {
            m.put("UserId", a.UserId);
            m.put("Name", a.TrueName.isEmpty() ? a.Phone : a.TrueName);
            m.put("Phone", a.Phone);
            m.put("Address", a.Area);
            m.put("Classes", a.Classes);
            m.put("IsAuth", a.AuthState == 1);
            m.put("IsCer", a.AuthState == 1);
            m.put("IsDHStar", a.IsVip);
        }
        return m;
    }

    /** The names of the steps, in the app's words (its order state constants). */
    private static final Map<Integer, String> STEP_NAMES = new LinkedHashMap<>();
    static {
        STEP_NAMES.put(1, "确认交易");
        STEP_NAMES.put(2, "等待处理申请");
        STEP_NAMES.put(3, "创建合同");
        STEP_NAMES.put(4, "等待创建合同");
        STEP_NAMES.put(11, "运输途中");
    }

    /** The order as the viewer sees it: the app's neworder.ListData and order.OrderStateInfo. */
    private Map<String, Object> view(Order o, int viewer) {
        Accounts accounts = server.area(Accounts.class);
        Goods.Item g = goods(o);
        boolean applicant = viewer == o.applicant();
        int step;
        switch (o.State) {
            case 1: step = applicant ? 2 : 1; break;
            case 2: step = viewer == o.ShipperId ? 3 : 4; break;
            case 3: step = 11; break;
            case 4: step = 21; break;
            default: step = 0;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("Id", o.Id);
        order.put("IsSpecialLine", o.LineId > 0 ? 2 : 0);
        order.put("Addtime", o.Addtime);
        order.put("Shipmentfee", o.Shipmentfee);
        order.put("ContactName", g.ContactName);
        order.put("Phone", g.Phone);
        order.put("CarMoney", viewer == o.TruckerId && o.ApplyRole == 4 ? o.CerMoney : 0);
        order.put("GoodMoney", viewer == o.ShipperId && o.ApplyRole == 2 ? o.CerMoney : 0);
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("Id", g.Id);
        goods.put("GoodsName", g.GoodsName);
        goods.put("GoodsWeight", g.GoodsWeight == null ? "" : String.valueOf(g.GoodsWeight));
        goods.put("UnitType", g.UnitType);
        goods.put("StartPlace", g.StartPlace);
        goods.put("EndPlace", g.EndPlace);
        goods.put("DuringCitys", g.DuringCitys == null ? "" : g.DuringCitys);
        goods.put("ShipmentTime", g.ShipmentTime);
        goods.put("ShipmentTimes", g.ShipmentTime);
        goods.put("Addtime", g.Addtime);
        goods.put("GoodsUrl", g.GoodsUrl);
        goods.put("ExpectationPrice", g.ExpectationPrice);
        goods.put("ValueAddedService", g.ValueAddedService);
        Map<String, Object> truck = new LinkedHashMap<>();
        truck.put("Id", o.TruckId);
        Map<String, Object> car = server.area(Trucks.class).vehicleOf(o.TruckId);
        if (car != null) {
            truck.put("CarNumber", car.get("CarNumber"));
            truck.put("TruckType", car.get("VehicleType"));
            truck.put("TruckLength", car.get("VehicleLength"));
            truck.put("LoadLimit", car.get("LoadLimit"));
        }
        truck.put("StartPlace", g.StartPlace);
        truck.put("EndPlace", g.EndPlace);
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("ContactId", o.Id);
        contact.put("ActualPayment", number(o.Shipmentfee));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("OrderInfo", order);
        m.put("GoodModel", goods);
        m.put("GooderModel", person(accounts.user(o.ShipperId)));
        m.put("TruckerModel", person(accounts.user(o.TruckerId)));
        if (o.LineId == 0) { // a line order goes on the carrier's line, with no truck of its own
            m.put("TruckModel", truck);
        }
        m.put("SpecialLineTruck", server.area(InvoicesLines.class).line(o.LineId));
        m.put("ContactInfo", contact);
        m.put("ApplyRole", o.ApplyRole);
        m.put("TradeStatus", o.State == 1 ? 1 : 2);
        m.put("TradeStatusList", step == 0 ? new int[0] : new int[] { step });
        m.put("TradeStatusString", o.State == 9 ? "已取消" : o.State == 4 ? "已完成交易" : STEP_NAMES.getOrDefault(step, ""));
        followContract(o, viewer, m);
        return m;
    }

    /** The app's names of the contract's steps (order.OrderStateConst). */
    private static final String[] CONTRACT_STEPS = { "", "", "", "", "", "确认合同", "等待确认合同", "等待预付运费", "",
            "预付运费到平台", "退回保证金", "", "等待寄回回单", "创建回单", "等待确认回单", "确认回单", "交易完成", "申请维权", "维权中" };

    private static double number(String s) {
        return s != null && s.matches("[0-9.]+") ? Double.parseDouble(s) : 0;
    }

    /** Whether the viewer paid the order's deposit and the contract's end leaves it to be refunded. */
    private static boolean refundDue(Order o, Contracts.Contract c, int viewer) {
        return o.CerMoney > 0 && !c.DepositRefunded && viewer == o.applicant();
    }

    private boolean complained(Order o) {
        for (Map<String, Object> c : server.area(Contracts.class).complaints) {
            if (String.valueOf(o.Id).equals(c.get("OrderId"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the viewer has rated the order. */
    private boolean rated(Order o, int viewer) {
        for (Map<String, Object> c : server.area(Contracts.class).comments) {
            if (c.get("UserId").equals(viewer) && c.get("OrderId").equals(o.Id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Once the order has a contract, the contract's state decides each side's trade status and step
     * (what the detail's order and contract tabs test), the order's freight is the contract's, and
     * ContactInfo and ReceiverModel carry the contract's own fields. A cancelled contract leaves the
     * order waiting for a new one, unless the viewer's deposit is still to be refunded.
     */
    private void followContract(Order o, int viewer, Map<String, Object> m) {
        Contracts.Contract c = server.area(Contracts.class).contracts.get(o.Id);
        boolean shipper = viewer == o.ShipperId;
        int[] status = null;
        switch (c == null ? 0 : c.State) {
            case 1: status = new int[] { 2, shipper ? 6 : 5 }; break;
            case 2: status = new int[] { 3, shipper ? 9 : 7 }; break;
            case 3: status = new int[] { 5, shipper ? 12 : 13 }; break;
            case 4: status = shipper ? new int[] { 6, 15 } : new int[] { 5, 14 }; break;
            // a line order's detail offers the rating at 7 (with 16 among more than one step), then the complaint
            case 5: status = o.LineId > 0 && !rated(o, viewer) ? new int[] { 7, 15, 16 } : new int[] { 8, complained(o) ? 18 : 17 }; break;
            case 9: status = refundDue(o, c, viewer) ? new int[] { 3, 10 } : null; break;
            default: break;
        }
        if (status == null) {
            return;
        }
        m.put("TradeStatus", status[0]);
        m.put("TradeStatusList", Arrays.copyOfRange(status, 1, status.length));
        m.put("TradeStatusString", CONTRACT_STEPS[status[status.length - 1]]);
        Map<String, String> f = c.Fields;
        double fee = number(f.get("ShipmentFee"));
        @SuppressWarnings("unchecked")
        Map<String, Object> order = (Map<String, Object>) m.get("OrderInfo");
        order.put("Shipmentfee", String.valueOf(fee));
        @SuppressWarnings("unchecked")
        Map<String, Object> contact = (Map<String, Object>) m.get("ContactInfo");
        contact.put("Shipmentfee", fee);
        contact.put("ActualPayment", fee);
        contact.put("CarActualPayment", fee);
        contact.put("TotalFreight", fee);
        contact.put("OilRatio", number(f.get("OilRatio")));
        contact.put("ValueOfGoods", number(f.get("ValueOfGoods")));
        Goods.Item g = goods(o);
        contact.put("Quantity", f.getOrDefault("Quantity", g.GoodsWeight + g.UnitType));
        contact.put("ShipmentTime", f.getOrDefault("StartTime", "").isEmpty() ? g.ShipmentTime : f.get("StartTime"));
        contact.put("EndTime", f.get("EndTime"));
        contact.put("IsOnLine", "true".equals(f.get("IsOnLine")));
        contact.put("IsBackShipmentPaper", "true".equals(f.get("IsBackShipmentPaper")));
        contact.put("DistanceType", (int) number(f.get("DistanceState")));
        contact.put("PayType", (int) number(f.get("PayType")));
        contact.put("IsNeedSafe", (int) number(f.get("InsuranceState")));
        contact.put("GoodsTotal", number(f.get("AllGoods")));
        contact.put("shippinginfoTotal", String.valueOf(f.containsKey("ShipmentDetailList")
                ? JsonParser.parseString(f.get("ShipmentDetailList")).getAsJsonArray().size() : 0));
        contact.put("OperateUserName", person(server.area(Accounts.class).user(c.GoodsUserId)).get("Name"));
        contact.put("DeliveryNumber", f.get("DeliveryNumber"));
        contact.put("oilCardNumber", f.get("OilCarNumber"));
        contact.put("AddresseeAddress", f.getOrDefault("AddresseeName", "") + "*" + f.getOrDefault("AddresseePhone", "") + "*"
                + f.getOrDefault("AddresseeAddress", ""));
        contact.put("TrackingNumber", c.TrackingNumber);
        contact.put("ExpressCompanyName", c.ExpressCompanyName);
        contact.put("Thumb", c.ReceiptImage);
        contact.put("IsReceiveGoods", c.State == 4 ? 3 : c.State == 5 ? 4 : 0);
        Map<String, Object> receiver = new LinkedHashMap<>();
        receiver.put("Name", f.get("ReceiveName"));
        receiver.put("Phone", f.get("ReceivePhone"));
        receiver.put("Address", f.get("ReceiveAddress"));
        m.put("ReceiverModel", receiver);
    }

    /**
     * The flag the role queue (by its path) gives the order for the viewer, as the queue screens test
     * it, where the order's contract decides: 0 keeps the order out of that queue, null leaves it to
     * the order's own state. An order waiting for its (first or next) contract is the shipper's to make;
     * it waits for payment only once it has a contract whose freight is due.
     */
    private Integer queueFlag(Order o, int viewer, String queue) {
        Contracts.Contract c = server.area(Contracts.class).contracts.get(o.Id);
        boolean shipper = viewer == o.ShipperId;
        int state = c == null ? 0 : c.State;
        if (queue.endsWith("listwaittransfer")) {
            if (state == 1) {
                return shipper ? 2048 : 1024;
            }
            if (state != 0 && state != 9) {
                return 0;
            }
            return o.State == 2 ? shipper ? 16 : 32 : null;
        }
        if (queue.endsWith("listwaitpay")) {
            return state == 2 ? (shipper ? 0x100 : 0x40) : (state == 9 || state == 5) && refundDue(o, c, viewer) ? 0x8000 : 0;
        }
        if (c == null) {
            return null;
        }
        if (queue.endsWith("listgoodreceipt")) {
            return state == 3 ? (shipper ? 0x20000 : 0x40000) : state == 4 ? (shipper ? 0x100000 : 0x80000) : 0;
        }
        if (queue.endsWith("listordercomplete")) {
            return state == 5 ? (complained(o) ? 4194304 : 2097152) : 0;
        }
        return null;
    }

    /**
     * The orders of the given states; the role queues (flag given) carry the goods and the truck in
     * OrderInfo and the trade-status flag that the viewer's queue screen tests for the order's state,
     * as the app's order.OrderStateInfo.
     */
    private synchronized Object list(Request r, List<Integer> states, BiFunction<Order, Integer, Integer> flag) {
        int user = r.userId();
        if (user == 0) {
            return fail(5, "请先登录");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : orders) {
            Integer contractFlag = flag != null ? queueFlag(o, user, BackendServer.norm(r.exchange.getRequestURI().getPath())) : null;
            if ((o.ShipperId == user || o.TruckerId == user) && (contractFlag == null ? states.contains(o.State) : contractFlag > 0)
                    && (flag == null || o.LineId == 0) // the role queues hold no line orders
                    && (r.param("OrderId").isEmpty() || String.valueOf(o.Id).equals(r.param("OrderId")))
                    && goods(o).GoodsName.contains(r.param("GoodName"))) {
                Map<String, Object> m = view(o, user);
                if (!String.valueOf(((Map<?, ?>) m.getOrDefault("TruckModel", new LinkedHashMap<>())).get("CarNumber")).contains(r.param("CarNumber"))) {
                    continue;
                }
                if (flag != null) {
                    Goods.Item g = goods(o);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> order = (Map<String, Object>) m.get("OrderInfo");
                    order.put("GoodsName", g.GoodsName);
                    order.put("GoodsWeight", g.GoodsWeight == null ? "" : String.valueOf(g.GoodsWeight));
                    order.put("UnitType", g.UnitType);
                    order.put("StartPlace", g.StartPlace);
                    order.put("EndPlace", g.EndPlace);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> truck = (Map<String, Object>) m.get("TruckModel");
                    order.put("CarNumber", truck.get("CarNumber"));
                    order.put("TruckType", truck.get("TruckType"));
                    order.put("TruckLength", truck.get("TruckLength"));
                    m.put("TradeStatus", contractFlag != null ? contractFlag : flag.apply(o, user));
                }
                out.add(m);
            }
        }
        return ok(page(out, r));
    }

    /** Confirm or cancel: the id comes in the query or in the body. */
    private synchronized Object step(Request r, boolean confirm) {
        int user = r.userId();
        Order o = order(r.intId());
        if (user == 0) {
            return fail(5, "请先登录");
        }
        if (o == null || (o.ShipperId != user && o.TruckerId != user)) {
            return fail(2, "订单不存在");
        }
        if (o.State != 1) {
            return fail(2, "订单已处理");
        }
        if (confirm) {
            if (user == o.applicant()) {
                return fail(2, "请等待对方确认");
            }
            Accounts.Account a = server.area(Accounts.class).user(user);
            if (a.WalletDetail.Balance < o.CerMoney) {
                return fail(2, "钱包余额不足");
            }
            a.WalletDetail.Balance -= o.CerMoney;
            o.State = 2;
            if (o.LineId > 0) { // a line order goes at once, at the line's price: the carrier's receipt comes next
                o.State = 3;
                server.area(Contracts.class).onLine(o);
            }
        } else {
            o.State = 9;
            if (o.CerMoney > 0) {
                server.area(Accounts.class).user(o.applicant()).WalletDetail.Balance += o.CerMoney;
            }
        }
        return ok(null);
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.on("/Goods/Publish2", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (!s.area(FuelChild.class).mayPublish(a.UserId)) {
                return fail(2, "您的发布权限已被主账号关闭");
            }
            Goods.Item g = s.area(Goods.class).publish(a, r);
            g.Published = false;
            Map<String, Object> truck = s.area(Trucks.class).published(r.intParam("TruckId", 0));
            if (truck != null) {
                g.StartPlaceId = (Integer) truck.get("StartPlaceId");
                g.EndPlaceId = (Integer) truck.get("EndPlaceId");
                g.StartPlace = (String) truck.get("StartPlace");
                g.EndPlace = (String) truck.get("EndPlace");
                g.DuringCitys = (String) truck.get("DuringCitys");
            }
            return ok(String.valueOf(g.Id));
        });
        s.on("/Order/AddByTrucker", r -> create(r, 2, r.param("ShipmentFee"), null));
        s.on("/Order/AddByGooder", r -> create(r, 4, r.param("Shipmentfee"), null));
        s.on("/Order/NewListOrder", r -> list(r, "1".equals(r.param("OrderState")) ? Arrays.asList(4, 9) : Arrays.asList(1, 2, 3), null));
        // queue flags: 4 the applicant waits for confirmation, 2 the other side confirms; once
        // confirmed 16 the shipper makes the contract, 32 the trucker waits for it; 0x100 the shipper
        // pays, 0x40 the trucker waits for the payment; 0x2000 in transit, 16384 completed, 65536 to evaluate
        s.on("/Order/ListWaitTransfer", r -> list(r, Arrays.asList(1, 2), (o, u) -> o.State == 1
                ? (u == o.applicant() ? 4 : 2) : u == o.TruckerId ? 32 : 16));
        s.on("/Order/ListWaitPay", r -> list(r, Arrays.asList(2), (o, u) -> u == o.TruckerId ? 0x40 : 0x100));
        s.on("/Order/ListGoodReceipt", r -> list(r, Arrays.asList(3), (o, u) -> 0x2000));
        s.on("/Order/ListOrderComplete", r -> list(r, Arrays.asList(4), (o, u) -> 16384));
        s.on("/Order/ListOrderComment", r -> list(r, Arrays.asList(4), (o, u) -> 65536));
        s.on("/Order/ConfirmOrder", r -> step(r, true));
        s.on("/Order/CancelOrder", r -> step(r, false));
        s.on("/User/CheckPayword", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            return a != null && a.Payword != null && a.Payword.equalsIgnoreCase(r.param("Payword")) ? ok(true) : fail(2, "支付密码错误");
        });
        s.on("/Shipment/PayUnitPrice", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            Order o = order(r.intParam("shipId", 0));
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (a.Payword == null || !a.Payword.equalsIgnoreCase(r.param("payword"))) {
                return fail(2, "支付密码错误");
            }
            Contracts.Contract c = s.area(Contracts.class).contracts.get(r.intParam("shipId", 0));
            if (c != null && c.State >= 3 && c.State != 9) {
                return fail(2, "运费已支付");
            }
            if (o == null || o.ShipperId != a.UserId || o.State != 2) {
                return fail(2, "合同状态不能付款");
            }
            double fee = c != null ? c.fee() : number(o.Shipmentfee);
            if (a.WalletDetail.Balance < fee) {
                return fail(2, "钱包余额不足");
            }
            a.WalletDetail.Balance -= fee;
            o.State = 3;
            if (c != null && c.State == 2) {
                c.State = 3;
                s.area(Contracts.class).inTransit(o);
            }
            return ok(null);
        });
        s.on("/Location/ReportLocation", r -> {
            Position p = new Position();
            p.UserId = r.userId();
            p.Location = r.param("Latitude") + "," + r.param("Longitude");
            p.LocationTime = now();
            synchronized (this) {
                positions.add(0, p);
            }
            return ok(null);
        });
        s.on("/Location/LocationInfo", r -> {
            List<Position> out = new ArrayList<>();
            synchronized (this) {
                for (Position p : positions) {
                    if (p.UserId == r.intParam("userId", 0)) {
                        out.add(p);
                    }
                }
            }
            return ok(out);
        });
    }
}
