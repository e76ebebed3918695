/*
 * Serves canned JSON replies from a loopback JDK HttpServer on a system-chosen port, with the data
 * read once from stubs/server-data.json. handle collapses repeated slashes in the path and decodes
 * the query. A plain string entry is returned without the verify check. Other paths need a
 * matching verify; then login and complaint or feedback consult the users array, and other keyed
 * entries are wrapped as content. Each reply is sent with status 200.
 */
package com.solbeno.xincap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: a JDK HttpServer on 127.0.0.1, the app's HTTP proxy. It answers from
 * stubs/server-data.json, refuses a wrong verify, and keeps the complaints and feedback sent.
 */
public class StubServer implements HttpHandler {
    private final JSONObject mData;
    public final int port;
    /** Each complaint or feedback kept: its parameters and "path". */
    public final List<Map<String, String>> kept = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public StubServer() throws Exception {
        mData = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        port = server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Object data = mData.opt(path);
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String reply;
        if (data instanceof String) {
            reply = (String) data;
        } else if (!verified(params)) {
            reply = "{\"code\":\"1\",\"msg\":\"校验失败\"}";
        } else if (path.equals("/user/login")) {
            JSONObject user = user("mobile", params.get("mobile"));
            reply = user == null || !user.optString("password").equals(params.get("password"))
                    ? "{\"code\":\"1\",\"msg\":\"手机号或密码错误\"}"
                    : "{\"code\":\"0\",\"content\":{\"userId\":\"" + user.optString("userId")
                    + "\",\"merchantId\":\"" + user.optString("merchantId") + "\"}}";
        } else if (path.equals("/complain/complain") || path.equals("/user/addAdvice")) {
            reply = "{\"code\":\"1\",\"msg\":\"用户不存在\"}";
            if (user("userId", params.get("userId")) != null) {
                params.put("path", path);
                kept.add(params);
                reply = "{\"code\":\"0\",\"msg\":\"成功\"}";
            }
        } else if (data != null) {
            reply = "{\"code\":\"0\",\"content\":" + data + "}";
        } else {
            reply = "{\"code\":\"1\",\"msg\":\"接口不存在\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject user(String key, String value) {
        JSONArray users = mData.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString(key).equals(value)) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** verify must be the SHA-1 hex of the other parameters' sorted "key:value" strings. */
    private static boolean verified(Map<String, String> params) {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("verify")) {
                pairs.add(entry.getKey() + ":" + entry.getValue());
            }
        }
        Collections.sort(pairs);
        return DigestUtils.sha1Hex(String.join("", pairs)).equals(params.get("verify"));
    }
}
