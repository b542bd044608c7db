/*
 * Shared setup for the truck tests: a carrier logged in by posting to the login URL, plus vehicles
 * and published trucks created through CarService_ rather than the screens. Each call that reaches
 * the backend expects state "2" and fails the test otherwise. In every test shown, login runs
 * before the other helpers and leaves the session cookie set on HttpUtils.
 */
package com.dh.wlzn.mellavik.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.car.AddCar;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarInfo;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Truck tests' helper: a logged-in user, a vehicle and a published truck made through CarService, waits. */
public final class TrucksTestSupport {

    private TrucksTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A carrier (role 5, authenticated) logged in as the login screen does: cookie and preferences. */
    public static Accounts.Account login(BackendServer server, String phone) {
        // The account is made on the backend with the md5 of secret1, and its role and AuthState
        // are set directly before the login request.
        Accounts.Account a = server.area(Accounts.class).add(phone, EncryptUtil.md5("secret1"));
        a.UserRole = 5;
        a.AuthState = 1;
        Map<String, Object> user = new HashMap<>();
        user.put("Phone", phone);
        user.put("Password", EncryptUtil.md5("secret1"));
        // The same md5 is posted as the password, so the login is expected to answer "2".
        assertEquals("2", FromJsonUtils.checkState(HttpUtils.doPost(RequestHttpUtil.loginUrl, user)));
        // The cookie saveCookie returns is set back on HttpUtils for the later service calls.
        HttpUtils.setCookie(HttpUtils.saveCookie());
        SPUtils.put(context(), "Phone", phone);
        // The same phone, role 5 and AuthState 1 go into preferences, as the login screen would
        // store them.
        SPUtils.put(context(), "role", 5);
        SPUtils.put(context(), "AuthState", 1);
        return a;
    }

    /** Adds a 9.6 m box truck (type 1, size 13) of 18 t and returns its id. */
    public static int addVehicle(String number) {
        AddCar car = new AddCar();
        car.setCarNumber(number);
        car.setVehicleTypeId(1);
        car.setVehicleSizeId(13);
        car.setLoadLimit("18");
        CarService_ service = CarService_.getInstance_(context());
        assertEquals("2", service.addCar(car, RequestHttpUtil.addCar));
        List<CarEntity> mine = service.getMyCarLIst(new ChildcarlistPage(), RequestHttpUtil.myCarListUrl);
        // The new vehicle is taken as the last entry of the account's list; an empty list would
        // throw here.
        return mine.get(mine.size() - 1).getId();
    }

    /** Publishes the vehicle empty from Beijing Chaoyang to Shanghai Pudong, standing at the given position. */
    public static void publish(int vehicleId, double latitude, double longitude) {
        CarInfo info = new CarInfo();
        info.setVehicleId(vehicleId);
        info.setStartPlaceId(110105);
        info.setEndPlaceId(310115);
        info.setLatitude(latitude);
        info.setLongitude(longitude);
        assertEquals("2", CarService_.getInstance_(context()).pubCar(info, RequestHttpUtil.pubCar));
    }
}
