/*
 * Shows a fixed list of three entries with dividers, each with a picture, a name and a line of
 * text. The entries are built in code, not read from storage, and tapping one only shows a toast
 * with its position.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.ChuShiBean;

import java.util.ArrayList;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class MyCollectionActivity extends BaseActivity {
    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    private ArrayList<ChuShiBean> mChuShiBean = null;
    private CommonAdapter mAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        mContext = this;
        // The list is built before initView runs, and the title is set last.
        setRecyclerViewChuShi();
        initView();
        setTitle("我的收藏");
    }


    @Override
    public void initView() {
        super.initView();
    }

    /**
     * Each ChuShiBean holds a name, a description and a mipmap resource id; convert shows the
     * image in userphoto and the two strings in username and userinfo.
     */
    public void setRecyclerViewChuShi() {
        mRecyclerView = (RecyclerView) findViewById(R.id.colleclist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));//添加分隔线

        // Each call builds a new list with exactly these three entries in this order, so the
        // adapter always has three rows.
        mChuShiBean = new ArrayList<ChuShiBean>();
        mChuShiBean.add(new ChuShiBean("双人套餐", "皇家特供情侣套餐", R.mipmap.img1));
        mChuShiBean.add(new ChuShiBean("家庭套餐", "美满家庭5人套餐", R.mipmap.img4));
        mChuShiBean.add(new ChuShiBean("亲子套餐", "温馨亲子3人套餐", R.mipmap.img5));
        mAdapter = new CommonAdapter<ChuShiBean>(mContext, R.layout.item_list_auther_layout, mChuShiBean) {
            @Override
            protected void convert(ViewHolder holder, ChuShiBean bean, int position) {

                holder.setImageResource(R.id.userphoto, bean.getUserphotoId());
                holder.setText(R.id.username, bean.getUsername());
                holder.setText(R.id.userinfo, bean.getUserinfo());
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions are zero-based, so the first entry shows "pos = 0" and the third shows
                // "pos = 2".
                Toast.makeText(mContext, "pos = " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }
}
