// Stand-in for the app's backend, common area: uploads (stored, bound to user and imgType, served back
// by URL), home counts, banner images, areas, and the web pages the app opens.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntSupplier;

import javax.imageio.ImageIO;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class Common implements BackendServer.Area {
    /** How far (km) from the map's position goods and trucks count as nearby. */
    public static final double NEAR_KM = 100;

    private final List<Request.Part> files = new ArrayList<>();
    /** "userId:imgType" -> URL of the user's last upload of that type */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private final Map<String, IntSupplier> counts = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final List<Map<String, Object>> areas = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> areaById = new LinkedHashMap<>();

    /** Stores a file and returns the path that serves it. */
    public synchronized String store(Request.Part p) {
        files.add(p);
        return "/Upload/" + files.size();
    }

    /** Stores an uploaded file and returns the URL that serves it, on the host the app used. */
    public String store(Request r, Request.Part p) {
        return r.base() + store(p);
    }

    /** URL of the user's last upload of this imgType (null if none). */
    public String image(int userId, int imgType) {
        return uploads.get(userId + ":" + imgType);
    }

    /** Same, and forgets it: the photo goes to the object the user creates now. */
    public String takeImage(int userId, int imgType) {
        return uploads.remove(userId + ":" + imgType);
    }

    /** A public notice for the home screen's notice bar (newest first). */
    public synchronized void notice(String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("Content", content);
        notices.add(0, n);
    }

    /** An area reports one of the home counts (GoodNumber, TruckInfoNumber, TruckNumber). */
    public void count(String name, IntSupplier s) {
        counts.put(name, s);
    }

    private int count(String name) {
        IntSupplier s = counts.get(name);
        return s == null ? 0 : s.getAsInt();
    }

    /** Name of an area from its root down ("" when unknown). */
    public String areaName(int id) {
        String name = "";
        for (Map<String, Object> a = areaById.get(id); a != null; a = areaById.get(Integer.valueOf((String) a.get("PId")))) {
            if (!name.startsWith(a.get("Text") + " ") && !name.equals(a.get("Text"))) {
                name = (a.get("Text") + " " + name).trim();
            }
        }
        return name;
    }

    /** Area ids as the app sends via-cities ("440106|310115|") as their names, "、" between them. */
    public String areaNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split("\\|")) {
            if (id.trim().matches("\\d+") && !areaName(Integer.parseInt(id.trim())).isEmpty()) {
                names.append(names.length() == 0 ? "" : "、").append(areaName(Integer.parseInt(id.trim())));
            }
        }
        return names.toString();
    }

    /** The area's centre as {latitude, longitude}; {0, 0} for an unknown area. */
    public double[] centre(int id) {
        Map<String, Object> a = areaById.get(id);
        return a == null ? new double[2] : new double[] { Double.parseDouble((String) a.get("Latitude")), Double.parseDouble((String) a.get("Longitude")) };
    }

    /** Whether the point lies within NEAR_KM of the position a list request sends (Latitude, Longitude); any point does when none is sent. */
    public boolean near(Request r, double latitude, double longitude) {
        double lat = r.doubleParam("Latitude");
        double lng = r.doubleParam("Longitude");
        if (lat == 0 && lng == 0) {
            return true;
        }
        double km = 111.2 * Math.hypot(latitude - lat, (longitude - lng) * Math.cos(Math.toRadians(lat)));
        return km <= NEAR_KM;
    }

    private Map<String, Object> area(int id, String text, String py, double lng, double lat, int parent) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("Id", id);
        a.put("CarNum", "0");
        a.put("Text", text);
        a.put("PId", String.valueOf(parent));
        a.put("Code", String.valueOf(id));
        a.put("PyName", py);
        a.put("Longitude", String.valueOf(lng));
        a.put("Latitude", String.valueOf(lat));
        a.put("Children", new ArrayList<Map<String, Object>>());
        areaById.put(id, a);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> siblings = parent == 0 ? areas : (List<Map<String, Object>>) areaById.get(parent).get("Children");
        siblings.add(a);
        return a;
    }

    private void seedAreas() {
        area(110000, "北京市", "beijing", 116.40, 39.90, 0);
        area(110100, "北京市", "beijing", 116.40, 39.90, 110000);
        area(110101, "东城区", "dongcheng", 116.42, 39.93, 110100);
        area(110105, "朝阳区", "chaoyang", 116.44, 39.92, 110100);
        area(110108, "海淀区", "haidian", 116.30, 39.96, 110100);
        area(310000, "上海市", "shanghai", 121.47, 31.23, 0);
        area(310100, "上海市", "shanghai", 121.47, 31.23, 310000);
        area(310101, "黄浦区", "huangpu", 121.49, 31.23, 310100);
        area(310115, "浦东新区", "pudongxinqu", 121.54, 31.22, 310100);
        area(420000, "湖北省", "hubei", 114.31, 30.59, 0);
        area(420100, "武汉市", "wuhan", 114.31, 30.59, 420000);
        area(420103, "江汉区", "jianghan", 114.27, 30.60, 420100);
        area(420111, "洪山区", "hongshan", 114.34, 30.50, 420100);
        area(440000, "广东省", "guangdong", 113.27, 23.13, 0);
        area(440100, "广州市", "guangzhou", 113.26, 23.13, 440000);
        area(440104, "越秀区", "yuexiu", 113.27, 23.13, 440100);
        area(440106, "天河区", "tianhe", 113.36, 23.12, 440100);
        area(440300, "深圳市", "shenzhen", 114.06, 22.54, 440000);
        area(440304, "福田区", "futian", 114.05, 22.54, 440300);
        area(440305, "南山区", "nanshan", 113.93, 22.53, 440300);
    }

    private void seedBanner() throws IOException {
        BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        int[] green = new int[640 * 240];
        Arrays.fill(green, 0x4EB84A);
        img.setRGB(0, 0, 640, 240, green, 0, 640);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("DownLoadUrl", store(new Request.Part("banner.png", "image/png", png.toByteArray())));
        b.put("Remark", "banner");
        b.put("SortIndex", "1");
        b.put("Jump2Url", "");
        b.put("IsDel", false);
        b.put("CreateTime", "2024-01-01 00:00:00");
        banners.add(b);
    }

    private static final String[][] PAGES = {
            { "/StaticHtml/GoodStar", "物流之星" },
            { "/StaticHtml/index", "积分规则" },
            { "/StaticHtml/Requests", "常见问题" },
            { "/StaticHtml/TradeFlow", "交易流程" },
            { "/StaticHtml/IdCardQuery", "身份证查询" },
            { "/Protocol/Order", "订单约定书" },
            { "/Protocol/Service", "软件服务协议" },
            { "/Protocol/ProjectProfile", "项目介绍" },
            { "/Protocol/Platform2Deliver", "运输服务合同（平台与发货方）" },
            { "/Protocol/Platform2DeliverTwo", "运输服务合同（平台与发货方）" },
            { "/Protocol/Platform2Driver", "运输服务合同（平台与承运方）" },
            { "/Protocol/Platform2DriverTwo", "运输服务合同（平台与承运方）" },
            { "/Protocol/PlatformDriverNoFirst", "运输服务合同（承运方）" },
            { "/Protocol/PlatformDriverNoLast", "运输服务合同（承运方）" },
            { "/Protocol/ShortSecure", "公路险短程投保条款" },
            { "/Protocol/LongSecure", "公路险全程投保条款" },
            { "/ins-3th.html", "车辆险投保条款" },
            { "/ins-ghx.html", "公航险投保条款" },
            { "/ins-gsx.html", "公水险投保条款" },
            { "/ins-gtx.html", "公铁险投保条款" },
            { "/carInsurance.html", "车辆险理赔流程" },
            { "/roadInsurance.html", "公路险理赔流程" },
            { "/employerInsurance.html", "雇主险理赔流程" },
            { "/aviationrInsurance.html", "公航险理赔流程" },
            { "/teamInsurance.html", "团体意外险理赔流程" },
            { "/piccCar.html", "车辆险理赔流程" },
            { "/piccCarInsurance.html", "投保条款须知" },
            { "/childAccoutAgreement.html", "子账号服务协议" },
            { "/mobile/user.php", "商城" },
    };

    /** The transport contract of an order, filled from its own data (null when there is no such order). */
    private static String contractText(BackendServer s, int orderId) {
        Orders.Order o = s.area(Orders.class).order(orderId);
        if (o == null) {
            return null;
        }
        Accounts.Account shipper = s.area(Accounts.class).user(o.ShipperId);
        Accounts.Account trucker = s.area(Accounts.class).user(o.TruckerId);
        Goods.Item g = s.area(Goods.class).goods(o.GoodsId);
        Contracts.Contract c = s.area(Contracts.class).contracts.get(orderId);
        String fee = c == null ? o.Shipmentfee : c.Fields.getOrDefault("ShipmentFee", o.Shipmentfee);
        return "<p>订单编号：" + o.Id + "</p>"
                + "<p>发货方（甲方）：" + (shipper.TrueName.isEmpty() ? shipper.Phone : shipper.TrueName) + "，电话：" + shipper.Phone + "</p>"
                + "<p>承运方（乙方）：" + (trucker == null ? "" : (trucker.TrueName.isEmpty() ? trucker.Phone : trucker.TrueName) + "，电话：" + trucker.Phone) + "</p>"
                + "<p>货物：" + g.GoodsName + "，" + g.GoodsWeight + g.UnitType + "</p>"
                + "<p>运输路线：" + g.StartPlace + "-" + g.EndPlace + "</p>"
                + "<p>运费：" + fee + "元</p>"
                + "<p>甲方将上述货物交由乙方承运，运费由甲方预付至平台；乙方将货物安全运达收货人并寄回回单，甲方签收回单后平台将运费支付给乙方。</p>";
    }

    @Override
    public void register(BackendServer s) {
        seedAreas();
        s.on("/Upload", r -> {
            Request.Part p;
            synchronized (this) {
                p = r.intId() > 0 && r.intId() <= files.size() ? files.get(r.intId() - 1) : null;
            }
            return p == null ? fail(8, "文件不存在") : new BackendServer.Bytes(p.data, p.type);
        });
        s.on("/Common/UploadImage", r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            Request.Part p = r.file("file");
            if (p == null) {
                return fail(2, "请选择图片");
            }
            String url = store(r, p);
            uploads.put(r.userId() + ":" + r.intParam("imgType", 0), url);
            return new BackendServer.Envelope(1, "上传图片成功", url);
        });
        s.on("/common/NewMessage", r -> {
            synchronized (this) {
                return ok(new ArrayList<>(notices.subList(0, Math.min(10, notices.size()))));
            }
        });
        s.on("/Common/GetMainNumber", r -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            for (String k : new String[] { "GoodNumber", "TruckInfoNumber", "TruckNumber" }) {
                m.put(k, count(k));
            }
            return ok(m);
        });
        try {
            seedBanner();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.on("/Banner/json", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : banners) {
                list.add(new LinkedHashMap<>(b));
                list.get(list.size() - 1).put("DownLoadUrl", r.base() + b.get("DownLoadUrl"));
            }
            return ok(list);
        });
        s.on("/Common/AreasJson", r -> ok(areas));
        s.on("/Common/GetStrByLeafId", r -> ok(areaName(r.intId())));
        for (String[] page : PAGES) {
            s.on(page[0], r -> {
                String text = page[0].startsWith("/Protocol/Platform") ? contractText(s, r.intParam("orderId", 0)) : null;
                if (text != null) {
                    return new BackendServer.Html(page[1], text);
                }
                String body = "";
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    body += "<p>" + e.getKey() + ": " + e.getValue() + "</p>";
                }
                return new BackendServer.Html(page[1], body);
            });
        }
    }
}
