// Stand-in for the app's backend, wallet area: bank cards, withdrawals, the pay password, the bill
// records, transfers to child accounts, and the recharge orders of Alipay, UnionPay, WeChat pay and
// the Sft cashier (each order is recorded unpaid: no payment provider answers here).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

/**
 * Registers wallet handlers on a BackendServer and keeps cards, bill records and Sft payer
 * profiles in in-memory lists, with one shared nextId counter that numbers all three. Handlers
 * that need a login look the account up through the Accounts area and fail with code 5 when there
 * is none. Withdrawals and transfers compare the pay password with Payword ignoring case, then
 * check and debit the balance under that account's lock, and only after that write their records.
 * Record queries walk the list newest first, filtering by user, by kind and, unless 0, by
 * RecordType. owner lets a parent read a child's records, and withChildren adds the children only
 * when callers read their own. A recharge returns "order" plus the new record's Pid, so Pid 7
 * gives "order7", and the Sft pre-order reads 7 back from the text after that five-letter prefix
 * as its ChargeId.
 */
public class Wallet implements BackendServer.Area {

    /** Bank cards: ItemId, UserId, CardNumber, BankName, BankBindPhone. */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** Records: UserId, Kind (recharge, withdraw, flow), RecordType (flow: 1 income, 2 spend), Money, ... */
    public final List<Map<String, Object>> records = new ArrayList<>();
    /** Sft payer profiles (Sfadd fields). */
    public final List<Map<String, Object>> sftAddresses = new ArrayList<>();
    private int nextId = 1;

    public synchronized Map<String, Object> record(int userId, String kind, int recordType, double money, String method, int state) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Pid", nextId++);
        m.put("UserId", userId);
        m.put("Kind", kind);
        m.put("RecordType", recordType);
        m.put("Money", money);
        m.put("PayMethod", method);
        m.put("RecordState", state);
        m.put("PayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("Currency", "人民币");
        records.add(m);
        return m;
    }

    private List<Map<String, Object>> records(int userId, String kind, int recordType) {
        return records(Collections.singletonList(userId), kind, recordType);
    }

    private synchronized List<Map<String, Object>> records(List<Integer> users, String kind, int recordType) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, Object> m = records.get(i);
            if (users.contains((int) m.get("UserId")) && m.get("Kind").equals(kind) && (recordType == 0 || (int) m.get("RecordType") == recordType)) {
                l.add(m);
            }
        }
        return l;
    }

    private static boolean payword(Accounts.Account a, String md5) {
        return a.Payword != null && a.Payword.equalsIgnoreCase(md5);
    }

    /** A recharge order: recorded unpaid, its reference handed to the payment provider. */
    private Object recharge(Request r, String method, String amountParam) {
        Accounts.Account a = r.server.area(Accounts.class).user(r);
        if (a == null) {
            return fail(5, "请先登录");
        }
        double amount = r.doubleParam(amountParam);
        if (amount <= 0) {
            return fail(2, "请输入正确的金额");
        }
        Map<String, Object> rec = record(a.UserId, "recharge", 1, amount, method, 0);
        return "order" + rec.get("Pid");
    }

    @Override
    public void register(BackendServer s) {
        s.on("/Wallet/BankList", r -> {
            int uid = r.userId();
            List<Map<String, Object>> l = new ArrayList<>();
            synchronized (this) {
                for (Map<String, Object> c : cards) {
                    if ((int) c.get("UserId") == uid) {
                        l.add(c);
                    }
                }
            }
            // no card is a failed look-up: the withdrawal screen takes a successful list's first card
            return l.isEmpty() ? fail(8, "没有银行卡") : ok(l);
        });
        s.on("/Wallet/BindBankCard", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            String phone = r.param("BankBindPhone");
            String code = s.area(Accounts.class).smsCode(phone);
            if (code == null || !code.equals(r.param("Printverif"))) {
                return fail(2, "验证码错误");
            }
            if (r.param("CardNumber").isEmpty() || r.param("BankName").isEmpty()) {
                return fail(2, "请填写银行卡信息");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            synchronized (this) {
                c.put("ItemId", nextId++);
                c.put("UserId", a.UserId);
                c.put("CardNumber", r.param("CardNumber"));
                c.put("BankName", r.param("BankName"));
                c.put("BankBindPhone", phone);
                cards.add(c);
            }
            return ok(null);
        });
        s.on("/Wallet/UnBundling", r -> {
            int uid = r.userId();
            int id = r.intId();
            synchronized (this) {
                if (cards.removeIf(c -> (int) c.get("ItemId") == id && (int) c.get("UserId") == uid)) {
                    return ok(null);
                }
            }
            return fail(2, "银行卡不存在");
        });
        s.on("/Wallet/Withdrawals", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (!payword(a, r.param("Payword"))) {
                return fail(2, "支付密码错误");
            }
            double amount = r.doubleParam("Amount");
            synchronized (a) {
                if (amount <= 0 || amount > a.WalletDetail.Balance) {
                    return fail(2, "余额不足");
                }
                a.WalletDetail.Balance -= amount;
            }
            Map<String, Object> rec = record(a.UserId, "withdraw", 0, amount, "银行卡", 0);
            rec.put("BankName", r.param("BankName"));
            rec.put("CardNumber", r.param("CardNumber"));
            return ok(null);
        });
        // First setting of the pay password (no SMS code).
        s.on("/Wallet/ModifyPayword", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            if (a.PaywordSetted) {
                return fail(2, "支付密码已设置");
            }
            if (r.param("PayPassword").isEmpty() || !r.param("PayPassword").equals(r.param("PayPasswordAgain"))) {
                return fail(2, "两次输入的密码不一致");
            }
            a.Payword = r.param("PayPassword");
            a.PaywordSetted = true;
            return ok(null);
        });
        // Reset with the SMS code sent to the user's phone.
        s.on("/Wallet/UpdatePayword", r -> {
            Accounts.Account a = s.area(Accounts.class).user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            String code = s.area(Accounts.class).smsCode(a.Phone);
            if (code == null || !code.equals(r.param("VerifyCode"))) {
                return fail(2, "验证码错误");
            }
            if (r.param("PayPassword").isEmpty() || !r.param("PayPassword").equals(r.param("PayPasswordAgain"))) {
                return fail(2, "两次输入的密码不一致");
            }
            a.Payword = r.param("PayPassword");
            a.PaywordSetted = true;
            return ok(null);
        });
        s.on("/Wallet/RechargeRecord", r -> ok(page(records(owner(r), "recharge", 0), r)));
        s.on("/Wallet/WithdrawRecord", r -> ok(page(records(owner(r), "withdraw", 0), r)));
        // spending unless income is asked for (a child's bills send recordType 0)
        s.on("/Wallet/WaterFlow", r -> ok(page(records(owner(r), "flow", r.intParam("recordType", 0) == 1 ? 1 : 2), r)));
        s.on("/Wallet/WaterFlowMoney", r -> ok(page(records(owner(r), "flow", r.intParam("recordType", 1)), r)));
        s.on("/Wallet/LookAllWaterFlow", r -> ok(page(records(withChildren(r), "flow", 2), r)));
        s.on("/Wallet/LookAllWater", r -> ok(page(records(withChildren(r), "flow", 1), r)));
        s.on("/Wallet/TransferMoney", r -> {
            Accounts accounts = s.area(Accounts.class);
            Accounts.Account a = accounts.user(r);
            if (a == null) {
                return fail(5, "请先登录");
            }
            Accounts.Account to = accounts.byPhone(r.param("phone"));
            if (to == null || to.ParentId != a.UserId) {
                return fail(2, "该用户不是您的子账号");
            }
            if (!payword(a, r.param("payPassword"))) {
                return fail(2, "支付密码不正确");
            }
            double amount = r.doubleParam("amount");
            synchronized (a) {
                if (amount <= 0 || amount > a.WalletDetail.Balance) {
                    return fail(2, "余额不足");
                }
                a.WalletDetail.Balance -= amount;
            }
            synchronized (to) {
                to.WalletDetail.Balance += amount;
            }
            record(a.UserId, "flow", 2, amount, "转账", 3);
            record(to.UserId, "flow", 1, amount, "转账", 3);
            return new BackendServer.Envelope(1, "转账成功", null);
        });
        s.on("/Alipay/PayInfo4Android", r -> {
            Object o = recharge(r, "支付宝", "amount");
            return o instanceof String ? ok("out_trade_no=\"" + o + "\"&total_fee=\"" + r.param("amount") + "\"") : o;
        });
        s.on("/Alipay/AlipayOrderNumber", r -> {
            Object o = recharge(r, "支付宝", "amount");
            return o instanceof String ? ok(o) : o;
        });
        s.on("/UnionPay/UnionPaySerialNumber", r -> {
            Object o = recharge(r, "银联", "amount");
            return o instanceof String ? ok(o) : o;
        });
        s.on("/WechatPay/CreateOrder", r -> {
            Object o = recharge(r, "微信", "price");
            if (!(o instanceof String)) {
                return o;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("AppId", "wx-app");
            p.put("PartnerId", "partner");
            p.put("PrepayId", o);
            p.put("NonceStr", UUID.randomUUID().toString().replace("-", ""));
            p.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("Package", "Sign=WXPay");
            p.put("Sign", "");
            return ok(p);
        });
        s.on("/CashierDesk/SftPay/PreOrder", r -> {
            Object o = recharge(r, "善付通", "Amount");
            if (!(o instanceof String)) {
                return o;
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("ChargeId", Long.parseLong(((String) o).substring(5)));
            p.put("OrderNo", o);
            return ok(p);
        });
        s.on("/SftPay/CreateAddress", r -> {
            if (r.param("AdrsTrueName").isEmpty() || r.param("AdrsCertValue").isEmpty()) {
                return fail(2, "请填写姓名和证件号码");
            }
            Map<String, Object> m = new LinkedHashMap<>(r.params);
            synchronized (this) {
                m.put("AdrsId", nextId++);
                sftAddresses.add(m);
            }
            return ok(null);
        });
        s.on("/SftPay/GetAddressList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            synchronized (this) {
                for (Map<String, Object> m : sftAddresses) {
                    if (r.param("AdrsGuid").equals(m.get("AdrsGuid"))) {
                        l.add(m);
                    }
                }
            }
            return ok(page(l, r));
        });
        s.on("/SftPay/DelAddress", r -> {
            String id = r.param("AdrsId");
            synchronized (this) {
                if (sftAddresses.removeIf(m -> String.valueOf(m.get("AdrsId")).equals(id) && r.param("AdrsGuid").equals(m.get("AdrsGuid")))) {
                    return ok(null);
                }
            }
            return fail(2, "地址不存在");
        });
    }

    /** The user asked for; for the caller's own id, its child accounts too (as /Wallet/LookAllOrdreList). */
    private static List<Integer> withChildren(Request r) {
        List<Integer> users = new ArrayList<>();
        users.add(owner(r));
        if (users.get(0) == r.userId()) {
            for (Accounts.Account c : r.server.area(FuelChild.class).children(r.userId())) {
                users.add(c.UserId);
            }
        }
        return users;
    }

    /** The user whose records are asked for: a child account's (userId) for its parent, else the session's. */
    private static int owner(Request r) {
        int child = r.intParam("userId", 0);
        if (child != 0) {
            Accounts.Account c = r.server.area(Accounts.class).user(child);
            if (c != null && c.ParentId == r.userId()) {
                return child;
            }
        }
        return r.userId();
    }
}
