/*
 * Builds a home screen with an auto-scrolling banner, a two-column grid of dishes and two header
 * buttons that open other screens. onCreateView inflates the layout, wires the buttons, fills the
 * banner from Config.goldBanners or four bundled images, and fills the grid from the shared static
 * Config.dishelist. When that shared list is null or empty it posts a request first, and the reply
 * stores the list in Config.dishelist and calls setRecyclerViewMenu again. Later views of this
 * fragment then reuse the stored list without a network call. Banner taps look up the matching
 * entry in Config.goldBanners by page position and ask for confirmation before downloading or
 * opening its link.
 */
package com.oblalio.royal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.viewpager.holder.HolderCreator;
import com.example.viewpager.holder.ViewHolder;
import com.example.viewpager.view.CircleViewPager;
import com.mingle.widget.LoadingView;
import com.oblalio.royal.R;
import com.oblalio.royal.activity.DisherMenuActivity;
import com.oblalio.royal.activity.DishesInfoActivity;
import com.oblalio.royal.activity.QueryActivity;
import com.oblalio.royal.activity.VideoWebActivity;
import com.oblalio.royal.bean.DataBean;
import com.oblalio.royal.bean.DataDishes;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.utils.JsonGenericsSerializator;
import com.oblalio.royal.utils.MyViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import recyclerview.CommonAdapter;
import recyclerview.MultiItemTypeAdapter;

import webtools.bean.GoldBanner;
import webtools.dialog.PromptDialog;
import webtools.jpush.ExampleApplication;
import webtools.service.DownFileService;

public class Fragment1 extends Fragment implements View.OnClickListener {
    private CircleViewPager mViewpager;
    /**
     * Banner pages, filled by setViewPager on each view creation and cleared in onDestroyView so
     * that a recreated view does not append a second copy of the pages.
     */
    private List<DataBean> mList = new ArrayList<>();
    private Context mContext = null;
    private RecyclerView dishesRecyclerView=null;
    private CommonAdapter dishesAdapter=null;
    private LoadingView mLoadingView=null;//加载框
    /**
     * Root view kept so that setRecyclerViewMenu can find the grid again when the network callback
     * runs after onCreateView has returned.
     */
    private View view=null;
    String TAG="Fragment1";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment1, container, false);
        mContext = getActivity();
        // initView must run before setData, because setData shows mLoadingView and initView is
        // what looks it up.
        initView(view);
        setViewPager(view);
        if(Config.dishelist==null||Config.dishelist.size()<1){//网络数据
            setData();
        }
        // Called even while the list is still empty: it then only sets the layout manager and
        // dividers, and the adapter is attached later from the network callback.
        setRecyclerViewMenu();
        return view;
    }
    private void initView(View view){
        mLoadingView=(LoadingView)view.findViewById(R.id.loadView);
        view.findViewById(R.id.menu_more).setOnClickListener(this);
        view.findViewById(R.id.menu_query).setOnClickListener(this);
    }
    //网络数据
    private void setData(){
        // Posts a form request with a fixed id, page and type, and parses the JSON reply into
        // DataDishes; the loading view stays visible until one of the two callbacks hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        String url = Config.RECIPE_HTTP_BASE + "getContentsBySubClassid.shtml";
        OkHttpUtils
                .post()//
                .url(url)
                .addParams("id", "7136465")
                .addParams("page", "0")
                .addParams("type", "0")
                .build()//
                .execute(new GenericsCallback<DataDishes>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingView.setVisibility(View.GONE);
                        Toast.makeText(mContext,"加载失败,请检查网络环境",Toast.LENGTH_SHORT).show();
                        Log.v(TAG,String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onResponse(DataDishes response, int id) {
                        mLoadingView.setVisibility(View.GONE);
                        // The shared static list becomes both the adapter's data and the list that
                        // onItemClick reads by position, so the two stay in step.
                        Config.dishelist=response.getList();
                        setRecyclerViewMenu();
                        Log.v(TAG,response.getName());
                    }
                });

    }
    //Banner
    private void setViewPager(View view) {
        mViewpager = (CircleViewPager) view.findViewById(R.id.viewpager);
        mViewpager.setIndicator(R.drawable.red_dot, R.drawable.red_dot_night);
        mViewpager.setDotWidth(8.0f);//小圆点的宽
        mViewpager.setIndicatorGravity(CircleViewPager.IndicatorGravity.END);
        mViewpager.isShowIndicator(true);//是否显示小圆点
        mViewpager.setInterval(3000);//轮播间隔3000毫秒
        mViewpager.setOnPageClickListener(new CircleViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                onClickBanner(position);
            }
            @Override
            public void onPageReturn(int position) {
            }
        });
        if(Config.goldBanners.size()>0){//网络广告
            for (GoldBanner goldBanner:Config.goldBanners) {
                // Network banners keep the order of Config.goldBanners, which is what lets
                // onClickBanner use the page position as an index into that list.
                mList.add(new DataBean(goldBanner.getTitle(),goldBanner.getImgurl(),goldBanner.getUrl()));
            }
        }else{//默认写死的广告
            mList.add(new DataBean("",R.mipmap.showimg1));
            mList.add(new DataBean("",R.mipmap.showimg2));
            mList.add(new DataBean("",R.mipmap.showimg3));
            mList.add(new DataBean("",R.mipmap.showimg4));
        }
        mViewpager.setPages(mList, new HolderCreator<ViewHolder>() {
            @Override
            public ViewHolder createViewHolder() {
                return new MyViewHolder();
            }
        });
    }
    //点击轮番广告
    private void onClickBanner(int position){
        try {
            if(Config.goldBanners!=null&&Config.goldBanners.size()>0){
                GoldBanner goldbean=Config.goldBanners.get(position);
                if(goldbean!=null&&goldbean.isOpen()){
                    // Declared final so that the dialog listeners below can capture it.
                    final String url=goldbean.getUrl();
                    String title=goldbean.getTitle();
                    // A null or empty title is swapped for a fallback message so the dialog always
                    // has text to show.
                    if(TextUtils.isEmpty(title)){
                        title="暂无提示信息";
                    }
                    if(url!=null&&url.length()>0){
                        if(url.contains(".apk")){//从网络下载apk文件
                            PromptDialog.showDialog(mContext, "提示", title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent startIntent = new Intent(mContext, DownFileService.class);
                                    startIntent.putExtra("url", url);
                                    mContext.startService(startIntent);
                                    PromptDialog.close();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PromptDialog.close();
                                }
                            });
                        }else{
                            PromptDialog.showDialog(mContext, "提示", title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new  Intent(mContext,VideoWebActivity.class);
                                    intent.putExtra("url",url);
                                    startActivity(intent);
                                    PromptDialog.close();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PromptDialog.close();
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExampleApplication.log(e.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pages so the next onCreateView starts from an empty list, and stops the
        // auto-scroll loop started by the banner.
        mList.clear();
        mViewpager.stopLoop();

    }

    /**
     * Can run twice for one view, once from onCreateView and once from the network reply. The
     * layout manager and adapter are simply replaced on each call, while the decoration count
     * check keeps the dividers from being added a second time. No adapter is set while
     * Config.dishelist is null or empty.
     */
    public void setRecyclerViewMenu() {
        dishesRecyclerView=(RecyclerView)view.findViewById(R.id.menulist);
        dishesRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        dishesRecyclerView.setNestedScrollingEnabled(false);
        if(dishesRecyclerView.getItemDecorationCount()==0){//再次调用时不重复添加分割线
            dishesRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL));
            dishesRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        if(Config.dishelist!=null&&Config.dishelist.size()>0){
            dishesAdapter = new CommonAdapter<DataDishes.DishesBean>(mContext, R.layout.item_grid_auther_layout, Config.dishelist) {
                @Override
                protected void convert(recyclerview.base.ViewHolder holder, DataDishes.DishesBean bean, int position) {
                    // Both image URLs are built from ids on the bean against a fixed image host;
                    // the dish image gets a size suffix and the author photo does not.
                    String photourl="http://pic.ecook.cn/web/"+bean.getAuthorimageid()+".jpg";
                    holder.setWebloadImage(R.id.userphoto,photourl);
                    holder.setText(R.id.username,bean.getAuthorname());
                    holder.setText(R.id.userinfo,bean.getName());
                    String dishesurl="http://pic.ecook.cn/web/"+bean.getImageid()+".jpg!m720";
                    holder.setWebloadImage(R.id.dishesimg,dishesurl);
                }
            };
            dishesRecyclerView.setAdapter(dishesAdapter);
            dishesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Reads the clicked dish from the shared list by adapter position and passes
                    // its id, image id and name to the detail screen in a HistoryBean; the last
                    // two arguments are fixed at 0 and 0L.
                    DataDishes.DishesBean dishesBean=Config.dishelist.get(position);
                    String id=dishesBean.getId();
                    String title=dishesBean.getName();
                    String imgid=dishesBean.getImageid();
                    HistoryBean historyBean=new HistoryBean(id,imgid,title,0,0L);
                    Intent mIntent=new Intent(mContext,DishesInfoActivity.class);
                    mIntent.putExtra("history",historyBean);
                    mContext.startActivity(mIntent);

                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two header buttons registered in initView reach this handler; any other id
        // falls through and is ignored.
        switch (v.getId()){
            case R.id.menu_more:
                //更多菜式
                Intent intent = new Intent(mContext, DisherMenuActivity.class);
                mContext.startActivity(intent);
                break;
            case  R.id.menu_query:
                //找菜谱
                Intent intent1 = new Intent(mContext, QueryActivity.class);
                mContext.startActivity(intent1);
                break;

        }
    }
}
