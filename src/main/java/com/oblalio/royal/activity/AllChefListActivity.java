/*
 * Shows a fixed list of chefs, built from string arrays and drawables, in a vertical list with
 * dividers. onCreate sets the layout, fills the list, then calls initView. initView wires the back
 * button and shows the app name as the title, since nothing here sets another title.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.ChefBean;
import com.oblalio.royal.bean.ChuShiBean;

import java.util.ArrayList;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class AllChefListActivity extends BaseActivity {
    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    private ArrayList<ChuShiBean> mChuShiBean = null;
    private CommonAdapter mAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_recycler);

        mContext = this;
        // The list uses none of the title views, so building it before initView is fine.
        setRecyclerViewChuShi();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setTitle(String Title) {
        super.setTitle(Title);
    }

    public void setRecyclerViewChuShi() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mrecyclerview);
        // LinearLayoutManager defaults to vertical, which matches the vertical divider added next.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));//纵向

        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));


        // The name, description and image arrays are parallel: entry i of each forms one chef. The
        // loop runs over the names, so the other two need at least as many entries; with five
        // images, a sixth name would throw ArrayIndexOutOfBoundsException.
        String[] chfeNameArray = getResources().getStringArray(R.array.chfe_info_name);
        String[] chfeDescArray = getResources().getStringArray(R.array.chfe_info_desc);
        int[] chfeImgValue = {R.drawable.chef1,
                R.drawable.chef2,
                R.drawable.chef3,
                R.drawable.chef4,
                R.drawable.chef5,};


        ArrayList<ChefBean> mData = new ArrayList<>();
        for (int i = 0; i < chfeNameArray.length; i++) {
            ChefBean chefBean = new ChefBean(chfeNameArray[i], chfeDescArray[i], chfeImgValue[i]);
            mData.add(chefBean);
        }

        // Each row binds the chef's image, name and description into item_list_auther_layout, the
        // same row layout DisherListActivity uses.
        mAdapter = new CommonAdapter<ChefBean>(mContext, R.layout.item_list_auther_layout, mData) {
            @Override
            protected void convert(ViewHolder holder, ChefBean data, int position) {
                holder.setImageResource(R.id.userphoto, data.getChefeImg());
                holder.setText(R.id.username, data.getChefeName());
                holder.setText(R.id.userinfo, data.getChefeDesc());
            }

        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }
}
