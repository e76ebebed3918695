/*
 * Builds a request URL from its parameters, with a verify value computed by
 * RequestUrl.getVerifyString.
 */
package com.solbeno.xincap.utils;

import android.net.Uri;

import com.solbeno.xincap.constants.RequestUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VerifyUtil {
    /**
     * 参数作查询串，verify 为各 key:value 串（及请求体）的校验串
     */
    public static String generateVerifiedUrl(String url, Map<String, String> params, String body) {
        List<String> list = new ArrayList<String>();
        StringBuffer stringbuffer = new StringBuffer(url).append("?");
        // The list gets raw key:value pairs while the URL gets encoded values. For example, {id:
        // "a b"} adds "id=a%20b&" to the URL and "id:a b" to the list. Every pair ends with &, so
        // verify follows directly; with no params the result is url?verify=….
        for (Map.Entry<String, String> entry : params.entrySet()) {
            list.add(entry.getKey() + ":" + entry.getValue());
            stringbuffer.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
        }
        if (body != null) {
            list.add(body);
        }
        return stringbuffer.append("verify=").append(RequestUrl.getVerifyString(list)).toString();
    }
}
