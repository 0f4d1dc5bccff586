/*
 * Shows who is signed in, reading the shared login state from Constant once, when the screen is
 * created.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.oblalio.royal.R;

import webtools.config.Constant;

/**
 * 我的账户：已登录显示用户名，否则显示游客
 */
public class MyAccountActivity extends BaseActivity {
    private TextView accountName = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        initView();
        setTitle("我的账户");
        accountName = (TextView) findViewById(R.id.account_name);
        // A login or logout while this screen is open is not shown until the screen is created
        // again.
        if (Constant.isLogin) {
            accountName.setText(Constant.username);
        } else {
            accountName.setText("游客");
        }
    }
}
