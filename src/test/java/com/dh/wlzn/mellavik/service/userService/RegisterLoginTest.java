/*
 * Walks the account flow through the app's own service classes against BackendServer. It fetches a
 * challenge, asks for an SMS code with it, and registers with the code read back from the server's
 * Accounts area. It then logs in with the md5 password and tries again with a wrong one. The
 * service calls return raw strings. Some are compared directly with "2", and the rest go through
 * FromJsonUtils.
 */
package com.dh.wlzn.mellavik.service.userService;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.RegisterUser;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering with an SMS code, logging in, refused with the server's message on a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void registersThenLogsInAndIsRefusedOnWrongPassword() {
        Context context = RuntimeEnvironment.getApplication();
        String phone = "13800138000";
        VerificationService_ verification = VerificationService_.getInstance_(context);
        // The challenge's RandomNumber and Code are sent back unchanged. The backend in this test
        // refuses to send an SMS unless Code matches the code it stored for that RandomNumber.
        RandNumABc rand = verification.getRandNumABc(RequestHttpUtil.RandNumABc);
        VerifyCode code = new VerifyCode();
        code.setPhone(phone);
        code.setRandomNumber(rand.getRandomNumber());
        code.setCode(rand.getCode());
        assertEquals("2", verification.getVerification(code, RequestHttpUtil.VerifyCodeNewUrl));

        RegisterUser registerUser = new RegisterUser();
        registerUser.setUserName(phone);
        // The password goes over the wire as its md5 hex. The same digest is used at login, where
        // the backend compares it case-insensitively.
        registerUser.setPassword(EncryptUtil.md5("secret1"));
        // No phone receives the SMS, so the code is read from the server's record of the last code
        // sent to this number.
        registerUser.setVerifyCode(server.area(Accounts.class).smsCode(phone));
        assertEquals("2", RegisterService_.getInstance_(context).register(registerUser, RequestHttpUtil.registerUrl));

        User user = new User();
        user.setPhone(phone);
        user.setPassword(EncryptUtil.md5("secret1"));
        // Raw types are used, so Data is cast to BaseLoginResponse to read the phone number back.
        ResponseResult result = new FromJsonUtils(BaseLoginResponse.class,
                new LoginService().login(user, RequestHttpUtil.loginUrl)).fromJson();
        assertEquals(1, result.getState());
        assertEquals(phone, ((BaseLoginResponse) result.getData()).Phone);

        user.setPassword(EncryptUtil.md5("wrong1"));
        // For a failed login, checkState returns the server's Msg.
        assertEquals("密码输入错误", FromJsonUtils.checkState(new LoginService().login(user, RequestHttpUtil.loginUrl)));
    }
}
