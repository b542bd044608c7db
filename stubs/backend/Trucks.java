// Stand-in for the app's backend, trucks area: each user's vehicles and drivers, the published empty
// trucks (searched by route, type, size, load and via-cities), the platform vehicle library and the
// vehicle types with their sizes.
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

public class Trucks implements BackendServer.Area {

    /** Vehicle types (Id, TypeName) with their sizes (Id, Length), as the app's CarType/CarSize. */
    private static final Object[][] TYPES = {
            { 1, "厢式货车", new Object[][] { { 11, "4.2" }, { 12, "6.8" }, { 13, "9.6" } } },
            { 2, "平板货车", new Object[][] { { 21, "9.6" }, { 22, "13" } } },
            { 3, "自卸货车", new Object[][] { { 31, "尺寸不限" } } },
    };

    private final List<Map<String, Object>> vehicles = new ArrayList<>();
    private final List<Map<String, Object>> trucks = new ArrayList<>();
    private final List<Map<String, Object>> drivers = new ArrayList<>();
    private int lastId;
    private BackendServer server;

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object[] type(int id) {
        for (Object[] t : TYPES) {
            if ((Integer) t[0] == id) {
                return t;
            }
        }
        return null;
    }

    private static String size(int id) {
        String[] typeAndSize = typeAndSize(id);
        return typeAndSize == null ? null : typeAndSize[1];
    }

    /** The name of the type a size id belongs to and the size's length; null for an unknown size. */
    static String[] typeAndSize(int sizeId) {
        for (Object[] t : TYPES) {
            for (Object[] s : (Object[][]) t[2]) {
                if ((Integer) s[0] == sizeId) {
                    return new String[] { (String) t[1], (String) s[1] };
                }
            }
        }
        return null;
    }

    private static List<Object> typeSizes() {
        List<Object> l = new ArrayList<>();
        for (Object[] t : TYPES) {
            List<Object> sizes = new ArrayList<>();
            for (Object[] s : (Object[][]) t[2]) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Id", s[0]);
                m.put("Length", s[1]);
                sizes.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", t[0]);
            m.put("TypeName", t[1]);
            m.put("Sizes", sizes);
            l.add(m);
        }
        return l;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, int id) {
        for (Map<String, Object> m : l) {
            if (m.get("Id").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** The owner of a published truck, 0 when there is none. */
    public synchronized int ownerOf(int truckId) {
        Map<String, Object> t = find(trucks, truckId);
        return t == null ? 0 : (Integer) t.get("UserId");
    }

    /** The owner's part of a vehicle or published truck: name, phone, company, stars and marks. */
    private void owner(Map<String, Object> m, int userId) {
        Accounts.Account a = server.area(Accounts.class).user(userId);
        m.put("UserId", userId);
        m.put("ContactName", a.TrueName.isEmpty() ? a.Phone : a.TrueName);
        m.put("Phone", a.Phone);
        m.put("IsCompany", a.enterprise());
        m.put("Classes", a.Classes);
        m.put("IsAuth", a.AuthState == 1);
        m.put("IsCer", false);
        m.put("IsDHStar", a.IsVip);
    }

    /** Fills a vehicle from the AddCar form; null when it is valid, else the refusal. */
    private Object fill(Map<String, Object> v, Request r) {
        String number = r.param("CarNumber").trim();
        Object[] type = type(r.intParam("VehicleTypeId", 0));
        String size = size(r.intParam("VehicleSizeId", 0));
        if (number.length() < 3) {
            return fail(2, "车牌号不正确");
        }
        if (type == null || size == null) {
            return fail(2, "请选择车型和车长");
        }
        if (r.doubleParam("LoadLimit") <= 0) {
            return fail(2, "载重必须大于0");
        }
        for (Map<String, Object> o : vehicles) {
            if (o != v && o.get("CarNumber").equals(number)) {
                return fail(7, "该车辆已存在");
            }
        }
        v.put("CarNumber", number);
        v.put("VehicleTypeId", type[0]);
        v.put("VehicleType", type[1]);
        v.put("VehicleSizeId", r.intParam("VehicleSizeId", 0));
        v.put("VehicleLength", size);
        v.put("LoadLimit", r.param("LoadLimit"));
        v.put("Volume", r.doubleParam("Volume"));
        v.put("ClassificationCode", r.param("ClassificationCode"));
        v.put("LicenseTypeCode", r.param("LicenseType"));
        v.put("RoadTransportCertificateNumber", r.param("RoadTransportCertificateNumber"));
        v.put("Owner", r.param("Owner"));
        v.put("PermitNumber", r.param("PermitNumber"));
        v.put("TrailerNum", r.param("TrailerNum"));
        Common common = server.area(Common.class);
        String photo1 = common.takeImage(r.userId(), 16);
        String photo2 = common.takeImage(r.userId(), 32);
        if (photo1 != null) {
            v.put("TruckUrl", photo1);
        }
        if (photo2 != null) {
            v.put("TruckUrl45", photo2);
        }
        return null;
    }

    /** The user a list is for: the UserId sent (child accounts), else the session's user. */
    private static int listUser(Request r) {
        int u = r.intParam("UserId", 0);
        return u > 0 ? u : r.userId();
    }

    private List<Map<String, Object>> vehiclesOf(int userId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> v : vehicles) {
            if (v.get("UserId").equals(userId)) {
                l.add(v);
            }
        }
        return l;
    }

    /** Whether the area is the searched one or lies within it (0 = anywhere). */
    private boolean within(int areaId, int searched) {
        if (searched == 0) {
            return true;
        }
        Common common = server.area(Common.class);
        String name = common.areaName(areaId);
        String in = common.areaName(searched);
        return areaId == searched || !in.isEmpty() && (name + " ").startsWith(in + " ");
    }

    private List<Map<String, Object>> search(Request r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : trucks) {
            Map<String, Object> v = find(vehicles, (Integer) t.get("VehicleId"));
            if (v == null || !within((Integer) t.get("StartPlaceId"), r.intParam("StartPlaceId", 0))
                    || !within((Integer) t.get("EndPlaceId"), r.intParam("EndPlaceId", 0))
                    || r.intParam("UserId", 0) != 0 && !t.get("UserId").equals(r.intParam("UserId", 0))
                    || !server.area(Common.class).near(r, (Double) t.get("Latitude"), (Double) t.get("Longitude"))) {
                continue;
            }
            int type = r.intParam("VehicleTypeId", 0);
            int size = r.intParam("VehicleSizeId", 0);
            if (type != 0 && !v.get("VehicleTypeId").equals(type) || size != 0 && !v.get("VehicleSizeId").equals(size)
                    || Double.parseDouble((String) v.get("LoadLimit")) < r.doubleParam("LoadedLimit")) {
                continue;
            }
            boolean via = true;
            for (String city : r.param("DuringCitys").split("[,，\\s]+")) {
                via &= city.isEmpty() || ((String) t.get("DuringCitys")).contains(city);
            }
            if (via) {
                l.add(truck(t));
            }
        }
        return l;
    }

    /** A published truck as the app reads it (CarEntity in lists, CarDetail in the detail). */
    private Map<String, Object> truck(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>(t);
        Map<String, Object> v = find(vehicles, (Integer) t.get("VehicleId"));
        owner(m, (Integer) t.get("UserId"));
        Common common = server.area(Common.class);
        m.put("StartPlace", common.areaName((Integer) t.get("StartPlaceId")));
        m.put("EndPlace", common.areaName((Integer) t.get("EndPlaceId")));
        m.put("DuringCitys", common.areaNames((String) t.get("DuringCitys")));
        if (v != null) {
            m.put("CarNumber", v.get("CarNumber"));
            m.put("TruckType", v.get("VehicleType"));
            m.put("TruckLength", v.get("VehicleLength"));
            m.put("LoadLimit", v.get("LoadLimit"));
            m.put("Volume", v.get("Volume"));
            m.put("TruckUrl", v.get("TruckUrl"));
            m.put("TruckUrl45", v.get("TruckUrl45"));
        }
        return m;
    }

    /** A vehicle of the library with its owner and where it was last seen. */
    private Map<String, Object> vehicle(Map<String, Object> v) {
        Map<String, Object> m = new LinkedHashMap<>(v);
        owner(m, (Integer) v.get("UserId"));
        m.put("TruckType", v.get("VehicleType"));
        m.put("TruckLength", v.get("VehicleLength"));
        Map<String, Object> last = null;
        for (Map<String, Object> t : trucks) {
            if (t.get("VehicleId").equals(v.get("Id"))) {
                last = t;
            }
        }
        if (last != null) {
            m.put("Latitude", last.get("Latitude"));
            m.put("Longitude", last.get("Longitude"));
            m.put("AreaId", last.get("StartPlaceId"));
            m.put("AreaName", server.area(Common.class).areaName((Integer) last.get("StartPlaceId")));
        }
        return m;
    }

    private Object publish(Request r) {
        Map<String, Object> v = find(vehicles, r.intParam("VehicleId", 0));
        if (v == null || !v.get("UserId").equals(r.userId())) {
            return fail(2, "请选择车辆");
        }
        Common common = server.area(Common.class);
        int start = r.intParam("StartPlaceId", 0);
        int end = r.intParam("EndPlaceId", 0);
        if (common.areaName(start).isEmpty() || common.areaName(end).isEmpty()) {
            return fail(2, "地区id不正确");
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("Id", ++lastId);
        t.put("UserId", r.userId());
        t.put("VehicleId", v.get("Id"));
        t.put("StartPlaceId", start);
        t.put("EndPlaceId", end);
        t.put("DuringCitys", r.param("DuringCitys"));
        t.put("Note", r.param("Note"));
        // without a position the truck stands at its starting place
        boolean placed = r.doubleParam("Latitude") != 0 || r.doubleParam("Longitude") != 0;
        t.put("Latitude", placed ? r.doubleParam("Latitude") : common.centre(start)[0]);
        t.put("Longitude", placed ? r.doubleParam("Longitude") : common.centre(start)[1]);
        t.put("Addtime", now());
        trucks.add(0, t);
        return ok(null);
    }

    private BackendServer.Envelope addDriver(Request r, Map<String, Object> d) {
        if (r.param("DriverName").trim().isEmpty()) {
            return fail(2, "请输入司机姓名");
        }
        if (!r.param("DriverPhone").matches("1\\d{10}")) {
            return fail(2, "手机号码格式不正确");
        }
        d.put("wmd_driverName", r.param("DriverName").trim());
        d.put("wmd_driverPhone", r.param("DriverPhone"));
        d.put("wmd_driverQualification", r.param("DriverQualification"));
        return ok(null);
    }

    private interface Locked {
        Object run(Request r);
    }

    /** Handlers that need a logged-in user; they run one at a time over the lists. */
    private BackendServer.Handler user(Locked h) {
        return r -> {
            if (r.userId() == 0) {
                return fail(5, "请先登录");
            }
            synchronized (this) {
                return h.run(r);
            }
        };
    }

    /** The published truck with this id as the app reads it (route, car number), or null. */
    public synchronized Map<String, Object> published(int id) {
        Map<String, Object> t = find(trucks, id);
        return t == null ? null : truck(t);
    }

    /** The vehicle with this id, or null. */
    public Map<String, Object> vehicle(int id) {
        return find(vehicles, id);
    }

    /** All vehicles, in the order they were added. */
    public synchronized List<Map<String, Object>> vehicles() {
        return new ArrayList<>(vehicles);
    }

    /** The vehicle an order names by a vehicle's id or a published truck's (one sequence numbers both), or null. */
    public synchronized Map<String, Object> vehicleOf(int truckId) {
        Map<String, Object> t = find(trucks, truckId);
        return find(vehicles, t == null ? truckId : (Integer) t.get("VehicleId"));
    }

    @Override
    public void register(BackendServer s) {
        server = s;
        s.area(Common.class).count("TruckInfoNumber", () -> trucks.size());
        s.area(Common.class).count("TruckNumber", () -> vehicles.size());
        s.on("/Truck/TypeSize", r -> ok(typeSizes()));
        s.on("/Vehicle/Add", user(r -> {
            Map<String, Object> v = new LinkedHashMap<>();
            Object refused = fill(v, r);
            if (refused != null) {
                return refused;
            }
            v.put("Id", ++lastId);
            v.put("UserId", r.userId());
            v.put("IsDefault", vehiclesOf(r.userId()).isEmpty());
            v.put("Addtime", now());
            vehicles.add(v);
            return ok(null);
        }));
        s.on("/Vehicle/Update", user(r -> {
            Map<String, Object> v = find(vehicles, r.intParam("TruckId", 0));
            if (v == null || !v.get("UserId").equals(r.userId())) {
                return fail(8, "车辆不存在");
            }
            Object refused = fill(v, r);
            return refused != null ? refused : ok(null);
        }));
        s.on("/Vehicle/List", user(r -> ok(page(vehiclesOf(listUser(r)), r))));
        s.on("/Vehicle/Delete", user(r -> {
            Map<String, Object> v = find(vehicles, r.intId());
            if (v == null || !v.get("UserId").equals(r.userId())) {
                return fail(8, "车辆不存在");
            }
            vehicles.remove(v);
            trucks.removeIf(t -> t.get("VehicleId").equals(v.get("Id")));
            return ok(null);
        }));
        s.on("/Vehicle/ListLibrary", user(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> v : vehicles) {
                Map<String, Object> m = vehicle(v);
                if (within(m.get("AreaId") == null ? 0 : (Integer) m.get("AreaId"), r.intParam("AreaId", 0))) {
                    l.add(m);
                }
            }
            return ok(page(l, r));
        }));
        s.on("/Vehicle/VehicleDetails", user(r -> {
            Map<String, Object> v = find(vehicles, r.intParam("id", 0));
            return v == null ? fail(8, "车辆不存在") : ok(vehicle(v));
        }));
        s.on("/Truck/Publish", user(this::publish));
        s.on("/Truck/List", r -> {
            synchronized (this) {
                return ok(page(search(r), r));
            }
        });
        s.on("/Truck/SelfList", user(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> t : trucks) {
                if (t.get("UserId").equals(r.userId())) {
                    l.add(truck(t));
                }
            }
            return ok(page(l, r));
        }));
        s.on("/Truck/Details", r -> {
            synchronized (this) {
                Map<String, Object> t = find(trucks, r.intId());
                return t == null ? fail(8, "该车源不存在") : ok(truck(t));
            }
        });
        s.on("/Driver/List", user(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> d : drivers) {
                if (d.get("wmd_userid").equals(r.userId())) {
                    l.add(d);
                }
            }
            return ok(page(l, r));
        }));
        s.on("/Driver/Add", user(r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            BackendServer.Envelope result = addDriver(r, d);
            if (result.State == 1) {
                d.put("Id", ++lastId);
                d.put("wmd_id", d.get("Id"));
                d.put("wmd_userid", r.userId());
                d.put("wmd_stauts", 1);
                drivers.add(d);
            }
            return result;
        }));
        s.on("/Driver/Update", user(r -> {
            Map<String, Object> d = find(drivers, r.intParam("DriverId", 0));
            if (d == null || !d.get("wmd_userid").equals(r.userId())) {
                return fail(8, "司机不存在");
            }
            return addDriver(r, d);
        }));
        s.on("/Driver/Delete", user(r -> {
            Map<String, Object> d = find(drivers, r.intId());
            if (d == null || !d.get("wmd_userid").equals(r.userId())) {
                return fail(8, "司机不存在");
            }
            drivers.remove(d);
            return ok(null);
        }));
    }
}
