/*
 * Builds a study screen with the same kind of auto-scrolling banner as the home screen and four
 * buttons for planning, records, the current study dish and the full dish menu. onCreateView wires
 * the buttons and then fills the banner from Config.goldBanners, falling back to four bundled
 * images. Each banner tap is resolved against Config.goldBanners by page position. The start
 * button reads the shared Config.studydishes and Config.studyindex to resume the dish in progress,
 * or opens the menu when there is nothing to resume.
 */
package com.oblalio.royal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.viewpager.holder.HolderCreator;
import com.example.viewpager.holder.ViewHolder;
import com.example.viewpager.view.CircleViewPager;
import com.oblalio.royal.R;
import com.oblalio.royal.activity.DisherMenuActivity;
import com.oblalio.royal.activity.DishesActivity;
import com.oblalio.royal.activity.StudyFinishActivity;
import com.oblalio.royal.activity.StudyPlanActivity;
import com.oblalio.royal.activity.VideoWebActivity;
import com.oblalio.royal.bean.DataBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.utils.MyViewHolder;

import java.util.ArrayList;

import webtools.bean.GoldBanner;
import webtools.dialog.PromptDialog;
import webtools.jpush.ExampleApplication;
import webtools.service.DownFileService;

public class Fragment3 extends Fragment implements View.OnClickListener {
    private CircleViewPager mViewpager;
    private Context mContext = null;
    /**
     * Created anew on each setViewPager call and cleared when the view is destroyed.
     */
    private ArrayList<DataBean> mList = null;
    /**
     * Stored because initView takes no argument and looks the buttons up from it, so it must be
     * assigned before initView runs.
     */
    private View view=null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment3, container, false);
        mContext = getActivity();
        initView();
        setViewPager(view);
        return view;
    }
    private void initView(){
        view.findViewById(R.id.menu_start).setOnClickListener(this);
        view.findViewById(R.id.menu_plan).setOnClickListener(this);
        view.findViewById(R.id.menu_record).setOnClickListener(this);
        view.findViewById(R.id.more_disher).setOnClickListener(this);

    }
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
        mList = new ArrayList<>();
        //判断是否从网络获取广告
        if(Config.goldBanners.size()>0){//网络广告
            for (GoldBanner goldBanner:Config.goldBanners) {
                // Pages keep the order of Config.goldBanners, so a page position is also a valid
                // index into that list.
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
                    final String url=goldbean.getUrl();
                    String title=goldbean.getTitle();
                    // A null or empty title is replaced by a fallback message so the dialog is
                    // never blank.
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
        // Clearing here and stopping the loop keep a destroyed view from holding pages or
        // scrolling in the background.
        mList.clear();
        mViewpager.stopLoop();

    }

    @Override
    public void onClick(View v) {
        // Only the four buttons registered in initView reach this switch.
        switch (v.getId()){
            case R.id.menu_plan:
                //学习计划
                StudyPlanActivity.enterActivity(mContext);
                break;
            case  R.id.menu_record:
                //成绩记录
                StudyFinishActivity.enterActivity(mContext);
                break;
            case R.id.menu_start:
                //开始学习
               if(Config.studydishes!=null&&Config.studydishes.size()>0){
                    DishesActivity.enterActivity(mContext,Config.studydishes.get(Config.studyindex));
               }else{
                   DisherMenuActivity.enterActivity(mContext);
               }
                break;
            case  R.id.more_disher:
                //更多菜式
                DisherMenuActivity.enterActivity(mContext);
                break;
        }
    }
}
