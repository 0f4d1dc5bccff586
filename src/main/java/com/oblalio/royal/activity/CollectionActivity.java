/*
 * Reuses the study-plan screen for favourites: it keeps the parent's view setup, changes the title
 * and swaps the list source through getDishes.
 */
package com.oblalio.royal.activity;

import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;

import java.util.ArrayList;

/**
 * 我的收藏：和学习计划同一个页面，数据换成Config.cllection
 */
public class CollectionActivity extends StudyPlanActivity {

    @Override
    public void initView() {
        super.initView();
        setTitle("我的收藏");
    }

    @Override
    protected ArrayList<HistoryBean> getDishes() {
        return Config.cllection;
    }
}
