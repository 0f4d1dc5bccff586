/*
 * Shows a vertical list of room entries taken from Config.RoomMap and filters it with a radio
 * group of area names. The adapter is built once over the list object that Config.RoomMap holds at
 * that moment. Each filter change clears that same object and asks Config.getRoomData for a fresh
 * set. It then copies back either all entries or only those whose name equals the chosen area, and
 * tells the adapter to redraw.
 */
package com.oblalio.royal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.TextBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.utils.ConversionUtil;

import java.util.ArrayList;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;
import recyclerview.base.ViewHolder;

public class Fragment2 extends Fragment {
    private Context mContext = null;
    private RecyclerView mRecyclerView = null;
    /**
     * The same list object the adapter was given; it is never replaced, only cleared and refilled,
     * so the adapter always draws its current contents.
     */
    private ArrayList<TextBean> mList = null;
    private CommonAdapter mAdapter = null;
    private RadioGroup mRadioGroup=null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment2, container, false);
        setRecyclerViewChuShi(view);
        setRadioView(view);
        return view;
    }
    public void setRecyclerViewChuShi(View view){
        mRecyclerView = (RecyclerView) view.findViewById(R.id.roomlist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mList=Config.RoomMap;
        mAdapter = new  CommonAdapter<TextBean>(mContext, R.layout.item_text_three, mList) {
            @Override
            protected void convert(ViewHolder holder, TextBean textBean, int position) {
                holder.setText(R.id.name,textBean.getName());
                holder.setText(R.id.date, ConversionUtil.dateToStr(textBean.getDate()));
                holder.setText(R.id.type,textBean.getRuntime());
                holder.setText(R.id.discount,textBean.getResertype());
                holder.setText(R.id.time,textBean.getDiscount());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Taps and long presses are received but have no effect.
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
    //标签查询
    public void setRadioView(View view){
        mRadioGroup=(RadioGroup) view.findViewById(R.id.top_room);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // radio0 passes null, which means no filter; an id not listed here leaves the list
                // unchanged.
                switch (i){
                    case R.id.radio0://全部房间
                        onRefreshList(null);
                        break;
                    case R.id.radio1://皇家院房间
                        onRefreshList("皇家院");
                        break;
                    case R.id.radio2://紫薇园房间
                        onRefreshList("紫薇园");
                        break;
                    case R.id.radio3://玫瑰园房间
                        onRefreshList("玫瑰园");
                        break;
                    case R.id.radio4://桂花园房间
                        onRefreshList("桂花园");
                        break;

                }
            }
        });
    }
    //刷新列表
    private void onRefreshList(String name){
        // After this clear, Config.RoomMap is pointed at a new list while mList keeps the
        // adapter's old object, so the loop copies from the fresh data into the list the adapter
        // draws. For example, if the new set holds five entries named as the chosen area, five
        // rows remain.
        mList.clear();
        Config.RoomMap=Config.getRoomData(mContext,20);
        for(TextBean item: Config.RoomMap){
            if(name!=null){
                // Exact string match, so an entry whose name is null throws here whenever a filter
                // is set.
                if(item.getName().equals(name)){
                    mList.add(item);
                }
            }else{
                mList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
