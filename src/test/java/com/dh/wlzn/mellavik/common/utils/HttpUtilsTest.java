/*
 * Runs HttpUtils against a JDK HttpServer on 127.0.0.1. Its one handler answers each request with
 * a line made of the method, the address, the body and the Cookie header. Each test can therefore
 * assert the exact request HttpUtils sent: a form-encoded POST, a cookie carried over from a
 * login, and null when nothing listens.
 */
package com.dh.wlzn.mellavik.common.utils;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which base reads back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, the body and the Cookie header; /login also sets the session cookie.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before replying, so it can be echoed.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            if (exchange.getRequestURI().getPath().equals("/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/; HttpOnly");
            }
            // The reply reads as method, address, body and cookie=. When no Cookie header is sent,
            // getFirst gives null and the reply reads cookie=null.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8")
                    + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie")).getBytes("UTF-8");
            // A fixed response length is declared, matching the bytes written next.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsAMapAsAnEncodedForm() {
        // A LinkedHashMap keeps insertion order, so the encoded form must read Phone first and
        // then Note.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("Phone", "13800000000");
        params.put("Note", "货 & 车");
        // The UTF-8 bytes of each Chinese character are percent-encoded, each space becomes +, and
        // & becomes %26.
        assertEquals("POST /Goods/Publish Phone=13800000000&Note=%E8%B4%A7+%26+%E8%BD%A6 cookie=null",
                HttpUtils.doPost(base + "/Goods/Publish", params));
    }

    @Test
    public void sendsTheLoginCookieOnLaterCalls() {
        HttpUtils.doPost(base + "/login", "Phone=1");
        // The session cookie is read from the login response and installed before the next call.
        // The Path and HttpOnly attributes the server set must not be sent back.
        HttpUtils.setCookie(HttpUtils.saveCookie());
        // The id is appended to the address as a path segment. The empty body of a GET leaves two
        // spaces before cookie=.
        assertEquals("GET /Truck/Details/7  cookie=sid=abc", HttpUtils.doGet(base + "/Truck/Details", "7"));
    }

    @Test
    public void givesNullWhenTheConnectionIsRefused() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        // The port is bound and then closed, so a connection there is refused, and doGet must
        // return null rather than throw.
        socket.close();
        assertNull(HttpUtils.doGet("http://127.0.0.1:" + port + "/User/Login"));
    }
}
