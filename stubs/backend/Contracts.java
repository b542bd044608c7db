// Stand-in for the app's backend, contracts area: shipping addresses, the electronic contract of an
// order (create, sign, cancel, freight prepaid with the pay password, deposit refund), delivery
// receipts, ratings and complaints.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Contracts implements BackendServer.Area {

    /** A shipping contact of a user; the public fields are the app's RaddressInfo. */
    public static class Address {
        public int Id;
        public String Name;
        public String Phone;
        public String Address;
        public String DetaildAddress;
        public int IsDefault;
        transient int owner;
    }

    /** The contract of an order: the fields as sent, its state and who signed it. */
    public static class Contract {
        public int OrderId;
        public int GoodsUserId;
        public int TruckerId;
        public int DriverId;
        /** 1 created, 2 signed, 3 freight paid, 4 receipt uploaded, 5 receipt signed, 9 cancelled */
        public int State = 1;
        public boolean DepositRefunded;
        public Map<String, String> Fields = new LinkedHashMap<>();
        public String ReceiptImage;
        public String TrackingNumber;
        public String ExpressCompanyName;

        /** The freight the contract names (0 when it names none). */
        public double fee() {
            return Double.parseDouble("0" + Fields.getOrDefault("ShipmentFee", ""));
        }
    }

    public final List<Address> addresses = new ArrayList<>();
    public final Map<Integer, Contract> contracts = new LinkedHashMap<>();
    /** Ratings and complaints as received: user id, OrderId, and the rest of the form. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    public final List<Map<String, Object>> complaints = new ArrayList<>();
    private BackendServer server;
    private int nextId = 1;

    private Address address(int user, int id) {
        for (Address a : addresses) {
            if (a.Id == id && a.owner == user) {
                return a;
            }
        }
        return null;
    }

    private Object saveAddress(Request r, Address a) {
        if (r.param("Name").isEmpty() || r.param("Phone").isEmpty() || r.param("Address").trim().isEmpty()) {
            return fail(2, "请填写完整的收件信息");
        }
        a.Name = r.param("Name");
        a.Phone = r.param("Phone");
        a.Address = r.param("Address").trim();
        a.DetaildAddress = r.param("ConsigneeAddress");
        return ok(null);
    }

    private synchronized Object contractStep(Request r, int orderId, int from, int to, String wrong) {
        Contract c = contracts.get(orderId);
        if (r.userId() == 0) {
            return fail(5, "请先登录");
        }
        if (c == null) {
            return fail(2, "合同不存在");
        }
        if (c.State != from) {
            return fail(2, wrong);
        }
        c.State = to;
        return ok(null);
    }

    /** The order's freight is paid and its goods set off: the contract's consignee phone gets the delivery. */
    void inTransit(Orders.Order o) {
        Contract c = contracts.get(o.Id);
        Goods goods = server.area(Goods.class);
        goods.ship(o.Id, goods.goods(o.GoodsId), c.Fields.getOrDefault("ReceivePhone", ""), c.Fields.getOrDefault("CarNumber", ""), c.fee());
    }

    /** A confirmed line order goes at the line's price, with no contract to sign: its receipt is the carrier's to send back. */
    synchronized void onLine(Orders.Order o) {
        Contract c = new Contract();
        c.OrderId = o.Id;
        c.GoodsUserId = o.ShipperId;
        c.State = 3;
        c.Fields.put("ShipmentFee", o.Shipmentfee);
        contracts.put(o.Id, c);
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.on("/Shipment/ShipAddress", r -> {
            List<Address> mine = new ArrayList<>();
            synchronized (this) {
                for (Address a : addresses) {
                    if (a.owner == r.userId()) {
                        mine.add(a);
                    }
                }
            }
            return ok(page(mine, r));
        });
        s.on("/Shipment/AddAddress", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            Address a = new Address();
            Object out = saveAddress(r, a);
            if (out instanceof BackendServer.Envelope && ((BackendServer.Envelope) out).State == 1) {
                synchronized (this) {
                    a.Id = nextId++;
                    a.owner = r.userId();
                    addresses.add(a);
                }
            }
            return out;
        });
        s.on("/Shipment/UpAddress", r -> {
            Address a = address(r.userId(), r.intParam("AddressId", 0));
            return a == null ? fail(2, "地址不存在") : saveAddress(r, a);
        });
        s.on("/Shipment/DeleteAddress", r -> {
            Address a = address(r.userId(), r.intParam("AddressId", 0));
            if (a == null) {
                return fail(2, "地址不存在");
            }
            synchronized (this) {
                addresses.remove(a);
            }
            return ok(null);
        });
        s.on("/Shipment/UpdateAddress", r -> {
            Address a = address(r.userId(), r.intParam("AddressId", 0));
            if (a == null) {
                return fail(2, "地址不存在");
            }
            synchronized (this) {
                for (Address o : addresses) {
                    if (o.owner == a.owner) {
                        o.IsDefault = o == a ? 1 : 0;
                    }
                }
            }
            return ok(null);
        });
        s.on("/Shipment/Discountrate", r -> ok(new LinkedHashMap<>()));
        s.on("/Shipment/OilChange", r -> {
            List<Map<String, Object>> rates = new ArrayList<>();
            for (int percent = 0; percent <= 30; percent += 10) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("OilRate", percent / 100.0);
                m.put("ShipperRate", percent / 100.0);
                m.put("OilRateDisplay", percent + "%");
                rates.add(m);
            }
            return ok(rates);
        });
        s.on("/Shipment/Add", r -> {
            int orderId = r.intParam("OrderId", 0);
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            if (orderId == 0) {
                return fail(2, "订单不存在");
            }
            synchronized (this) {
                Contract old = contracts.get(orderId);
                if (old != null && old.State != 9) {
                    return fail(2, "该订单已有合同");
                }
                Contract c = new Contract();
                c.OrderId = orderId;
                c.GoodsUserId = r.userId();
                c.TruckerId = r.intParam("TruckId", 0);
                c.Fields.putAll(r.params);
                contracts.put(orderId, c);
            }
            return ok(null);
        });
        s.on("/Shipment/Confirm", r -> {
            Object out = contractStep(r, r.intId(), 1, 2, "合同不是待签署状态");
            Contract c = contracts.get(r.intId());
            if (c != null && c.State == 2 && c.DriverId == 0) {
                c.DriverId = r.intParam("DriverId", 0);
            }
            return out;
        });
        s.on("/Shipment/Cancel", r -> {
            Contract c = contracts.get(r.intId());
            return contractStep(r, r.intId(), c != null && c.State == 2 ? 2 : 1, 9, "合同已付款，不能取消");
        });
        s.on("/Shipment/PayShipmentFee", r -> {
            Accounts.Account a = server.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (a.Payword == null || !a.Payword.equalsIgnoreCase(r.param("payword"))) {
                return fail(2, "支付密码错误");
            }
            Contract c = contracts.get(r.intParam("orderid", 0));
            Orders.Order o = server.area(Orders.class).order(r.intParam("orderid", 0));
            if (o != null && o.State == 3) {
                return fail(2, "运费已支付");
            }
            double fee = c == null ? 0 : c.fee();
            if (c != null && c.State == 2 && a.WalletDetail.Balance < fee) {
                return fail(2, "钱包余额不足");
            }
            Object out = contractStep(r, r.intParam("orderid", 0), 2, 3, "合同不是待付款状态");
            if (((BackendServer.Envelope) out).State == 1) {
                a.WalletDetail.Balance -= fee;
                if (o != null && o.State == 2) {
                    o.State = 3;
                    inTransit(o);
                }
            }
            return out;
        });
        s.on("/Shipment/BackCerMoney", r -> {
            int orderId = r.intParam("orderid", 0);
            Contract c = contracts.get(orderId);
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            if (c == null || c.State != 9 && c.State != 5) {
                return fail(2, "当前状态不能退还保证金");
            }
            if (c.DepositRefunded) {
                return fail(2, "保证金已退还");
            }
            c.DepositRefunded = true;
            Orders.Order o = server.area(Orders.class).order(orderId);
            if (o != null && o.CerMoney > 0 && o.State != 9) {
                server.area(Accounts.class).user(o.applicant()).WalletDetail.Balance += o.CerMoney;
                if (o.State != 1) { // the other side paid the same deposit when it confirmed
                    server.area(Accounts.class).user(o.confirmer()).WalletDetail.Balance += o.CerMoney;
                }
            }
            return ok(null);
        });
        s.on("/Receipt/Add", r -> {
            int orderId = r.intParam("ContactId", 0);
            String image = server.area(Common.class).image(r.userId(), 512);
            if (r.param("TrackingNumber").isEmpty() || r.param("ExpressCompanyName").isEmpty()) {
                return fail(2, "请填写快递信息");
            }
            if (image == null) {
                return fail(2, "请上传回单照片");
            }
            Object out = contractStep(r, orderId, 3, 4, "合同不是待上传回单状态");
            if (((BackendServer.Envelope) out).State == 1) {
                Contract c = contracts.get(orderId);
                c.ReceiptImage = server.area(Common.class).takeImage(r.userId(), 512);
                c.TrackingNumber = r.param("TrackingNumber");
                c.ExpressCompanyName = r.param("ExpressCompanyName");
            }
            return out;
        });
        s.on("/Receipt/ConfirmReceipt", r -> {
            Object out = contractStep(r, r.intParam("ShipId", 0), 4, 5, "回单尚未上传");
            Orders.Order o = server.area(Orders.class).order(r.intParam("ShipId", 0));
            if (((BackendServer.Envelope) out).State == 1 && o != null) {
                o.State = 4;
                server.area(InvoicesLines.class).order(o.ShipperId, o.Id, contracts.get(o.Id).fee());
            }
            return out;
        });
        s.on("/Comment/Create", r -> {
            int score = r.intParam("ServiceScore", 0);
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            if (score < 1 || score > 5) {
                return fail(2, "请选择评价星级");
            }
            synchronized (this) {
                for (Map<String, Object> c : comments) {
                    if (c.get("UserId").equals(r.userId()) && c.get("OrderId").equals(r.intParam("OrderId", 0))) {
                        return fail(2, "您已评价过该订单");
                    }
                }
                Map<String, Object> c = new LinkedHashMap<>(r.params);
                c.put("UserId", r.userId());
                c.put("OrderId", r.intParam("OrderId", 0));
                comments.add(c);
            }
            return ok(null);
        });
        s.on("/Shipment/ComplaintAdd", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            if (r.param("Content").isEmpty()) {
                return fail(2, "请填写维权说明");
            }
            List<String> images = new ArrayList<>();
            for (int i = 0; i <= r.intParam("ImgCount", 0); i++) {
                String url = server.area(Common.class).takeImage(r.userId(), i);
                if (url != null) {
                    images.add(url);
                }
            }
            Map<String, Object> c = new LinkedHashMap<>(r.params);
            c.put("UserId", r.userId());
            c.put("Images", images);
            synchronized (this) {
                complaints.add(c);
            }
            return ok(null);
        });
        s.on("/Common/DeleteImage", r -> {
            server.area(Common.class).takeImage(r.userId(), r.intParam("imgType", 0));
            return ok(null);
        });
    }
}
