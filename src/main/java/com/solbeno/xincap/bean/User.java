/*
 * Holds the logged-in user's ids and a list of navigation entries, each an id and title pair.
 * reset clears all three in place, so the same list object stays in use.
 */
package com.solbeno.xincap.bean;

import java.util.ArrayList;
import java.util.List;

public class User {
    public String userId;
    public String merchantId;
    public List<NavigationInfo> mNavigationInfoList = new ArrayList<NavigationInfo>();

    public void reset() {
        userId = null;
        merchantId = null;
        mNavigationInfoList.clear();
    }

    public static class NavigationInfo {
        public String id;
        public String title;

        public NavigationInfo(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
