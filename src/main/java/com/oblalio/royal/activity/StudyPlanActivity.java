/*
 * Lists the HistoryBean entries returned by getDishes as a vertical list with dividers; by default
 * these come from the shared Config.studydishes, and each row shows a formatted time, a title and
 * a picture. onCreate builds the list once. onResume re-checks the empty-state view and redraws
 * the rows, since the shared list may change while the user is on another screen. getDishes is the
 * one source for the adapter, the empty check and item taps, so a subclass can override it to show
 * a different list. Tapping a row opens DishesActivity with that entry.
 */
package com.oblalio.royal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;

import java.util.ArrayList;
import java.util.Date;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

import webtools.utils.DateUtil;

/**
 * 学习计划
 */
public class StudyPlanActivity extends BaseActivity {
    /**上下文对象**/
    private Context mContext = null;
    /**容器**/
    private RecyclerView mRecyclerView = null;
    /**适配器**/
    private CommonAdapter mAdapter = null;
    /**无任何计划时显示**/
    private LinearLayout blookToast = null;

    /**
     * @param context
     * 起始启动函数
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, StudyPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the finished-study screen: a list view plus an empty-state view.
        setContentView(R.layout.activity_collection);
        mContext = this;
        initView();
        setRecyclerViewChuShi();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("学习计划");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns here, rows and the empty-state view are redrawn from
        // Config.studydishes, which may have changed on another screen.
        if (mAdapter != null){
            // Unlike the build step, which can only hide it, this line sets the empty-state view
            // both ways: GONE when there are entries, VISIBLE when there are none.
            blookToast.setVisibility(getDishes().size() > 0 ? View.GONE : View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(String data){
        super.setTitle(data);
    }

    /**
     * 列表的数据源，收藏页面换成Config.cllection
     */
    protected ArrayList<HistoryBean> getDishes() {
        // Returns the shared static list itself, not a copy.
        return Config.studydishes;
    }

    /**
     * 菜品展示名单
     */
    public void setRecyclerViewChuShi(){
        mRecyclerView =  findViewById(R.id.mymenulist);
        blookToast = findViewById(R.id.blook_toast);
        // The empty-state view is checked here, when the list is built, and again on each resume.
        if (getDishes().size() > 0){
            blookToast.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // One divider decoration between the rows of this vertical list.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // The adapter is given the list that getDishes returns at this moment.
        mAdapter = new CommonAdapter<HistoryBean>(mContext, R.layout.item_collec_study, getDishes()) {
            @Override
            protected void convert(ViewHolder holder, HistoryBean chuShiBean, int position) {
                // Here the time is formatted with DateUtil.getFormatDate, not the ConversionUtil
                // format used on the grid screen.
                String time = DateUtil.getFormatDate(new Date(chuShiBean.getTime()));
                holder.setText(R.id.dishestime, time);
                holder.setText(R.id.dishesname, chuShiBean.getTitle());
                String dishesurl = "http://pic.ecook.cn/web/" + chuShiBean.getImgid() + ".jpg!m720";
                holder.setWebloadImage(R.id.dishesimg, dishesurl);
            }
        };

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent mIntent = new Intent(mContext, DishesActivity.class);
                // The entry is read through getDishes at the tapped position, so an override must
                // return the list the adapter shows, in the same order.
                mIntent.putExtra("history", getDishes().get(position));
                mContext.startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


}
