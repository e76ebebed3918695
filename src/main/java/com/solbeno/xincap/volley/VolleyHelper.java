/*
 * Sends the app's server requests through one shared Volley queue. Each public method names an
 * endpoint constant from RequestUrl and passes its arguments as name/value pairs to get. get
 * builds a parameter map, has RequestUrl.getSolbeNoUrl produce the final URL and queues a JSON
 * GET. Volley calls the caller's listeners on the main thread.
 */
package com.solbeno.xincap.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solbeno.xincap.constants.RequestUrl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class VolleyHelper {
    /**
     * Created on first use from the application context, so the queue does not hold on to any
     * activity.
     */
    private static RequestQueue sRequestQueue;

    // params: 参数名与参数值依次排列
    private static void get(Context context, String url, Listener<JSONObject> listener,
                            ErrorListener errorListener, String... params) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        Map<String, String> map = new HashMap<String, String>();
        // Pairs are read two at a time, so params must have an even length; an odd count throws on
        // the last index. A repeated name keeps its last value. For example,
        // ("mobile","1","password","p") maps mobile to 1 and password to p.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        String verifiedUrl = RequestUrl.getSolbeNoUrl(url, map, true);
        // No request body is sent; every parameter travels in the URL.
        sRequestQueue.add(new JsonObjectRequest(Request.Method.GET, verifiedUrl, null, listener, errorListener));
    }

    /**
     * The mobile and password are sent as URL parameters of a GET request.
     */
    public static void login(Context context, String mobile, String password,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.LOGIN, listener, errorListener, "mobile", mobile, "password", password);
    }

    /**
     * Passes no pairs, so the parameter map is empty.
     */
    public static void getAppVersion(Context context, Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.GETAPPVERSION, listener, errorListener);
    }

    /**
     * Sends four pairs; the map built from them does not keep the order of this call.
     */
    public static void complain(Context context, String userId, String objId, String type, String content,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.COMPLAIN_URL, listener, errorListener,
                "userId", userId, "objId", objId, "type", type, "content", content);
    }

    public static void addAdvice(Context context, String userId, String content,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.POST_SYSTEM_ADDSUGGEST, listener, errorListener, "userId", userId, "content", content);
    }

    public static void getContact(Context context, String merchantId,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.GET_SYSTEM_GETABOUTUS, listener, errorListener, "merchantId", merchantId);
    }

    public static void getBannerList(Context context, String merchantId,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.GET_BANNER_LIST_URL, listener, errorListener, "merchantId", merchantId);
    }

    public static void getNewsList(Context context, String merchantId,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.GET_NEW_LIST_URL, listener, errorListener, "merchantId", merchantId);
    }

    public static void getActivityList(Context context, String merchantId,
                                       Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.FIND_BY_PAGE, listener, errorListener, "merchantId", merchantId);
    }

    public static void getTopicList(Context context, String merchantId,
                                    Listener<JSONObject> listener, ErrorListener errorListener) {
        get(context, RequestUrl.LIST_SKETCH_TOPIC, listener, errorListener, "merchantId", merchantId);
    }
}
