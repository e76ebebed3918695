/*
 * Checks both forms of getSolbeNoUrl: with true, every parameter plus openid and systime travels
 * in the query and verify must equal getVerify over them; with false and a body, verify must equal
 * getVerifyString over openid, systime and the body.
 */
package com.solbeno.xincap.constants;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestUrlTest {
    @Test
    public void queryFormCarriesEveryParameterAndBodyFormSignsTheBody() {
        Map<String, String> params = new HashMap<String, String>();
        // A value with spaces and '&' checks that the query is encoded, so it parses back
        // unchanged.
        params.put("content", "太吵 & 太慢");
        Uri uri = Uri.parse(RequestUrl.getSolbeNoUrl(RequestUrl.LOGIN, params, true));
        Map<String, String> sent = new HashMap<String, String>();
        for (String name : uri.getQueryParameterNames()) {
            sent.put(name, uri.getQueryParameter(name));
        }
        // verify is removed first, so sent holds only the signed parameters.
        String verify = sent.remove("verify");
        params.put("openid", RequestUrl.OPEN_ID);
        params.put("systime", sent.get("systime"));
        assertEquals(params, sent);
        assertEquals(RequestUrl.getVerify(sent), verify);
        // The URL must start with the LOGIN address followed directly by '?'.
        assertEquals(RequestUrl.LOGIN + "?", uri.toString().substring(0, RequestUrl.LOGIN.length() + 1));

        uri = Uri.parse(RequestUrl.getSolbeNoUrl(RequestUrl.COMPLAIN_URL, new HashMap<String, String>(), false, "{}"));
        assertEquals(RequestUrl.getVerifyString(Arrays.asList("openid:" + RequestUrl.OPEN_ID,
                "systime:" + uri.getQueryParameter("systime"), "{}")), uri.getQueryParameter("verify"));
    }
}
