/*
 * Info page with a banner text view and a news list, both loaded from the server for the shared
 * user's merchant. reloadData sends the two requests independently, so either view may fill first.
 * isTouchBanner lets a caller test a screen point against the banner's current bounds.
 */
package com.solbeno.xincap.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.solbeno.xincap.App;
import com.solbeno.xincap.R;
import com.solbeno.xincap.volley.VolleyHelper;

import org.json.JSONObject;

public class InfoFragment extends BaseFragment {
    private TextView mBanner;
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_fragment, container, false);
        mBanner = (TextView) view.findViewById(R.id.banner);
        mListView = (ListView) view.findViewById(R.id.list);
        reloadData();
        return view;
    }

    public void reloadData() {
        VolleyHelper.getBannerList(mContext, App.mUser.merchantId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The banner's titles are joined on one line; for example, [A, B] becomes "A  |
                // B".
                mBanner.setText(TextUtils.join("  |  ", titles(response)));
            }
        }, null);
        VolleyHelper.getNewsList(mContext, App.mUser.merchantId, showTitles(mListView), null);
    }

    public boolean isTouchBanner(int x, int y) {
        // Before onCreateView there is no banner, so no point can hit it.
        if (mBanner == null) {
            return false;
        }
        int[] location = new int[2];
        // Uses screen coordinates, so x and y must be raw screen positions. A banner at (0,100)
        // sized 720x200 contains (10,150) but not (10,300), because the bottom edge is exclusive.
        mBanner.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + mBanner.getWidth(),
                location[1] + mBanner.getHeight()).contains(x, y);
    }
}
