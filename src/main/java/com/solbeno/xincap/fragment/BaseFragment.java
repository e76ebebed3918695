/*
 * Shared fragment base. It keeps the attached context and turns server responses into lists of
 * titles shown in a ListView.
 */
package com.solbeno.xincap.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Reads the "content" array and takes each element's title; a missing array gives an empty
     * list. For example, {"content":[{"title":"A"},{"title":"B"}]} gives [A, B].
     */
    protected static List<String> titles(JSONObject response) {
        List<String> titles = new ArrayList<String>();
        JSONArray array = response.optJSONArray("content");
        for (int i = 0; array != null && i < array.length(); i++) {
            titles.add(array.optJSONObject(i).optString("title"));
        }
        return titles;
    }

    protected Response.Listener<JSONObject> showTitles(final ListView listView) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each response replaces the adapter, so a reload shows only the newest titles.
                listView.setAdapter(new ArrayAdapter<String>(listView.getContext(),
                        android.R.layout.simple_list_item_1, titles(response)));
            }
        };
    }
}
