/*
 * Feeds FromJsonUtils three bodies: a success with State 1, a failure with State 2 and a message,
 * and a page that is not JSON. fromJson must give a ResponseResult with State, Msg and Data typed
 * by the class passed in, or null when the body is not JSON. checkState must give "2" for the
 * success, the Msg for the failure, and the unchanged body when it is not JSON.
 */
package com.dh.wlzn.mellavik.common.utils;

import com.dh.wlzn.mellavik.entity.UnreadMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FromJsonUtilsTest {

    @Test
    public void parsesTheDataOfASuccess() {
        String json = "{\"State\":1,\"Msg\":\"操作成功\",\"Data\":\"42\"}";
        ResponseResult<String> result = new FromJsonUtils<String>(String.class, json).fromJson();
        assertEquals(1, result.getState());
        assertEquals("42", result.getData());
        assertEquals("2", FromJsonUtils.checkState(json));
    }

    @Test
    public void keepsTheMessageOfAFailure() {
        String json = "{\"State\":2,\"Msg\":\"密码输入错误\",\"Data\":null}";
        // Data is null in this body, so the result's Data must stay null even though a class is
        // given.
        ResponseResult<UnreadMessage> result = new FromJsonUtils<UnreadMessage>(UnreadMessage.class, json).fromJson();
        assertEquals(2, result.getState());
        assertEquals("密码输入错误", result.getMsg());
        assertNull(result.getData());
        assertEquals("密码输入错误", FromJsonUtils.checkState(json));
    }

    @Test
    public void givesNullForABodyThatIsNotJson() {
        String body = "<html>Service Unavailable</html>";
        assertNull(new FromJsonUtils<UnreadMessage>(UnreadMessage.class, body).fromJson());
        assertEquals(body, FromJsonUtils.checkState(body));
    }
}
