/*
 * Shows the HistoryBean entries of the shared Config.studieddishes as a two-column grid; each cell
 * shows a formatted time, a title and a picture built from the entry's image id. onCreate sets the
 * layout and title, then builds the grid once. onResume only tells the adapter to redraw, so edits
 * made elsewhere to this same shared list appear when the user comes back. Tapping a cell opens
 * DishesActivity with that entry.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.utils.ConversionUtil;

import java.util.Date;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

/**
 * 学习记录界面
 */
public class StudyFinishActivity extends BaseActivity {
    /**上下文对象**/
    private Context mContext = null;
    /**容器**/
    private RecyclerView mRecyclerView = null;
    /**适配器**/
    private CommonAdapter mAdapter = null;
    /**无任何记录时显示**/
    private LinearLayout blookToast = null;


    /**
     * @param context
     * 起始启动函数
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, StudyFinishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_collection layout, which holds both the list view and the
        // empty-state view.
        setContentView(R.layout.activity_collection);
        mContext = this;
        initView();
        setRecyclerViewChuShi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where the adapter has not been built yet.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("学习记录");
    }
    @Override
    public void setTitle(String data){
        super.setTitle(data);
    }

    /**
     * 菜品展示名单
     */
    public void setRecyclerViewChuShi(){

        mRecyclerView =  findViewById(R.id.mymenulist);

        blookToast = findViewById(R.id.blook_toast);

        // The empty-state view is hidden only when there are entries. With an empty list it keeps
        // whatever visibility the layout gives it.
        if (Config.studieddishes.size() > 0){
            blookToast.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new CommonAdapter<HistoryBean>(mContext, R.layout.item_collec, Config.studieddishes) {
            @Override
            protected void convert(ViewHolder holder, HistoryBean chuShiBean, int position) {
                // The entry's stored time is wrapped in a Date and formatted by
                // ConversionUtil.dateToStrLong.
                String time = ConversionUtil.dateToStrLong(new Date(chuShiBean.getTime()));
                holder.setText(R.id.dishestime, time);
                holder.setText(R.id.dishesname, chuShiBean.getTitle());
                // The picture address is a fixed web prefix, then the image id, then a fixed
                // suffix.
                String dishesurl = "http://pic.ecook.cn/web/" + chuShiBean.getImgid() + ".jpg!m720";
                holder.setWebloadImage(R.id.dishesimg, dishesurl);
            }
        };

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent mIntent = new Intent(mContext, DishesActivity.class);
                // The entry is taken from Config.studieddishes at the tapped position, so the
                // grid's rows must match this list in the same order.
                mIntent.putExtra("history", Config.studieddishes.get(position));
                mContext.startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


}
