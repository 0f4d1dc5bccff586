/*
 * Static page: sets the about layout, runs the base class initView, then sets the title text.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.oblalio.royal.R;

/**
 * 关于我们，介绍文字在布局的字符串资源里
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        setTitle("关于我们");
    }
}
