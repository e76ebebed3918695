/*
 * Shows the titles from the server's activity list in a ListView built in code. onCreateView calls
 * reloadData, which is the hook subclasses override to fetch a different list into the same view.
 */
package com.solbeno.xincap.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbeno.xincap.App;
import com.solbeno.xincap.volley.VolleyHelper;

public class ActivityFragment extends BaseFragment {
    protected ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(mContext);
        reloadData();
        return mListView;
    }

    public void reloadData() {
        // Passes no error listener, so a failed request shows no message here.
        VolleyHelper.getActivityList(mContext, App.mUser.merchantId, showTitles(mListView), null);
    }
}
