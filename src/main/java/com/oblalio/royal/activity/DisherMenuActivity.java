/*
 * Shows a two-column grid of fixed dish categories and opens DisherListActivity to search the
 * tapped one. onCreate sets the layout and calls initView, which wires the title bar, sets the
 * title and then builds the grid, so the list is ready before any tap. Categories are hard-coded,
 * each tagged 1 to 4 alongside the foodpackage drawable of the same number.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.DataBean;

import java.util.ArrayList;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class DisherMenuActivity extends BaseActivity {

    private Context mContext = null;
    private RecyclerView mRecyclrView = null;
    private CommonAdapter mAdapter = null;
    private ArrayList<DataBean> disherlist = null;

    /**
     * Starts this screen with a plain Intent; this screen reads no extras.
     */
    public static void enterActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, DisherMenuActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishermenu);

        mContext = this;
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("菜品分类");
        // Runs after super.initView and setTitle, so the title bar is in place before the grid is
        // built.
        setRecyclerViewChuShi();
    }

    @Override
    public void setTitle(String Title) {
        super.setTitle(Title);
    }


    public void setRecyclerViewChuShi() {
        // Twenty-one entries in four groups of 4, 8, 8 and 1. 下午茶 appears in both the first and
        // the second group, so both of those tiles send the same query.
        disherlist = new ArrayList<>();
        disherlist.add(new DataBean("", "早餐", R.drawable.foodpackage1, 1));
        disherlist.add(new DataBean("", "午餐", R.drawable.foodpackage1, 1));
        disherlist.add(new DataBean("", "晚餐", R.drawable.foodpackage1, 1));
        disherlist.add(new DataBean("", "下午茶", R.drawable.foodpackage1, 1));

        disherlist.add(new DataBean("", "小吃", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "甜点", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "烧烤", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "汤锅", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "日本料理", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "韩国料理", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "西餐", R.drawable.foodpackage2, 2));
        disherlist.add(new DataBean("", "下午茶", R.drawable.foodpackage2, 2));

        disherlist.add(new DataBean("", "鲁菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "川菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "粤菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "苏菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "闽菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "徽菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "湘菜", R.drawable.foodpackage3, 3));
        disherlist.add(new DataBean("", "浙菜", R.drawable.foodpackage3, 3));

        disherlist.add(new DataBean("", "饮品", R.drawable.foodpackage4, 4));


        mRecyclrView = (RecyclerView) findViewById(R.id.recyclerview);
        // Two columns, so the 21 tiles fill ten full rows and a last row holding one tile.
        mRecyclrView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Dividers in both orientations draw lines between rows and between columns of the grid.
        mRecyclrView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mRecyclrView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL));


        mAdapter = new CommonAdapter<DataBean>(mContext, R.layout.item_disher_menu, disherlist) {
            @Override
            protected void convert(ViewHolder holder, DataBean bean, int position) {
                // The image is set as a background resource, and the same text that labels the
                // tile is what a tap sends as the search query.
                holder.setBackgroundRes(R.id.item_img, bean.getImgid());
                holder.setText(R.id.item_name, bean.getDescribe());
            }

        };
        mRecyclrView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent mIntent = new Intent(mContext, DisherListActivity.class);
                // position indexes disherlist, the list the adapter was built from, so it matches
                // the tapped tile as long as that list stays unchanged.
                mIntent.putExtra("queryString", disherlist.get(position).getDescribe());
                // Sent as a String, so position 4 becomes "4".
                mIntent.putExtra("position", position + "");
                mContext.startActivity(mIntent);


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

}
