// The Find tab's part of the backend stand-in: the freight-enterprise directory (the users whose
// enterprise authentication passed) and the lookup page for traffic violations.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Find implements BackendServer.Area {

    /** An authenticated enterprise in the app's Enterprise form (UserId, Company, Phone, ...). */
    private static Map<String, Object> enterprise(Accounts.Account a) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("UserId", a.UserId);
        e.put("Company", ((Map<?, ?>) a.AuthDetailEnterprise).get("CompanyName"));
        e.put("Phone", a.Phone);
        e.put("Introduce", "");
        e.put("Address", a.Area);
        e.put("Business", "");
        e.put("ImgUrl", a.UserThumb);
        e.put("Classes", a.Classes);
        e.put("IsDHStar", a.IsVip);
        e.put("IsAuth", true);
        return e;
    }

    @Override
    public void register(BackendServer s) {
        // The directory, or (with userId) the one enterprise of that user.
        s.on("/User/ListCompany", r -> {
            int userId = r.intParam("userId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Accounts.Account a : s.area(Accounts.class).all()) {
                if (a.AuthState == 1 && a.AuthDetailEnterprise != null && (userId == 0 || a.UserId == userId)) {
                    list.add(enterprise(a));
                }
            }
            return ok(page(list, r));
        });
        s.on("/StaticHtml/IllegalQuery", r -> new BackendServer.Html("违章查询", ""));
    }
}
