/*
 * Shows the shared Config.coleecdishes list as a two-column grid with each dish's name, a
 * formatted date and an image, and opens DishesActivity for the tapped dish. A hint layout is
 * hidden when the list has entries; when the list is empty the hint keeps the visibility the
 * layout gives it.
 */
package com.oblalio.royal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblalio.royal.R;
import com.oblalio.royal.activity.DishesActivity;
import com.oblalio.royal.bean.DataDishes;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.utils.ConversionUtil;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class Fragment4 extends Fragment {
    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    private CommonAdapter mAdapter = null;
    private LinearLayout blookToast=null;//提示信息布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment4, container, false);
        setRecyclerViewChuShi(view);
        return view;
    }
    public void setRecyclerViewChuShi(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mymenulist);
        blookToast=(LinearLayout)view.findViewById(R.id.blook_toast);
        // Checked once, when the view is created; later changes to the list do not update the hint
        // here.
        if(Config.coleecdishes.size()>0){
            blookToast.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        // The adapter is given the shared list directly, so the positions passed to onItemClick
        // index the same list that Config.coleecdishes holds.
        mAdapter = new  CommonAdapter<DataDishes.DishesBean>(mContext, R.layout.item_collec,  Config.coleecdishes) {
            @Override
            protected void convert(ViewHolder holder, DataDishes.DishesBean bean, int position) {
                //收藏日期
                String time= ConversionUtil.dateToStrLong(bean.getmDate());
                holder.setText(R.id.dishestime,time);
                holder.setText(R.id.dishesname,bean.getName());
                //菜式图片
                String dishesurl="http://pic.ecook.cn/web/"+bean.getImageid()+".jpg!m720";
                holder.setWebloadImage(R.id.dishesimg,dishesurl);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DataDishes.DishesBean bean= Config.coleecdishes.get(position);
                //查看步骤
                Intent mIntent=new Intent(mContext, DishesActivity.class);
                // Passes id, image id and name with fixed 0 and 0L, the same HistoryBean shape the
                // home grid sends to its detail screen.
                mIntent.putExtra("history",new HistoryBean(bean.getId(),bean.getImageid(),bean.getName(),0,0L));
                mContext.startActivity(mIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }
}
