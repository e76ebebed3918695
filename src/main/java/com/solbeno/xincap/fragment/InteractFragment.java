/*
 * Reuses ActivityFragment's list and its load-on-create flow but fetches the topic list instead.
 */
package com.solbeno.xincap.fragment;

import com.solbeno.xincap.App;
import com.solbeno.xincap.volley.VolleyHelper;

/**
 * 话题列表，显示方式与活动列表相同
 */
public class InteractFragment extends ActivityFragment {
    @Override
    public void reloadData() {
        VolleyHelper.getTopicList(mContext, App.mUser.merchantId, showTitles(mListView), null);
    }
}
