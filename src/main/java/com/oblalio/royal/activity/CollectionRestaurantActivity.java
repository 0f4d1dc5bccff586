/*
 * Shows the collection-restaurant layout with the shared title bar, titled 预约详情.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.oblalio.royal.R;

public class CollectionRestaurantActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectionrestaurant);
        initView();
        // Called after initView, which has already found titleText and shown the app name there.
        setTitle("预约详情");
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setTitle(String Title) {
        super.setTitle(Title);
    }
}
