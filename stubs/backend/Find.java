// The Find tab's part of the backend stand-in: the freight-enterprise directory and the lookup page
// for traffic violations.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Find implements BackendServer.Area {
    /** Enterprises in the app's Enterprise form (UserId, Company, Phone, ...), in order of listing. */
    private final List<Map<String, Object>> enterprises = new CopyOnWriteArrayList<>();

    /** Lists an enterprise of the given user in the directory. */
    public Map<String, Object> addEnterprise(int userId, String company, String phone, String introduce) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("UserId", userId);
        e.put("Company", company);
        e.put("Phone", phone);
        e.put("Introduce", introduce);
        e.put("Address", "");
        e.put("Business", "");
        e.put("IsAuth", true);
        enterprises.add(e);
        return e;
    }

    @Override
    public void register(BackendServer s) {
        // The directory, or (with userId) the one enterprise of that user.
        s.on("/User/ListCompany", r -> {
            int userId = r.intParam("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : enterprises) {
                if (userId == 0 || e.get("UserId").equals(userId)) {
                    list.add(e);
                }
            }
            return ok(page(list, r));
        });
        s.on("/StaticHtml/IllegalQuery", r -> new BackendServer.Html("违章查询", ""));
    }
}
