/*
 * Hosts MainFragment directly in the window's content view without a layout. It opens the system
 * settings screen when the fragment reports a personal center tap.
 */
package com.solbeno.xincap.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solbeno.xincap.fragment.MainFragment;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainFragment mainFragment = new MainFragment();
        mainFragment.setOnPersonalCenterClickListener(new MainFragment.OnPersonalCenterClickListener() {
            @Override
            public void OnPersonalCenterClick() {
                startActivity(new Intent(mContext, SystemSetActivity.class));
            }
        });
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, mainFragment).commit();
    }
}
