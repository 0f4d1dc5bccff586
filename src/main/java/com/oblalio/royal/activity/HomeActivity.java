/*
 * Entry screen: it fills the shared Config lists from the database, then hands a three-tab
 * fragment pager to the layout. Other screens push the user name through the static setUserInfo,
 * which writes to the TextView saved here.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.config.Config;
import com.oblalio.royal.config.ReservaDishesDBDao;
import com.oblalio.royal.fragment.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：三个标签页（菜品中心、首页、我的）
 */
public class HomeActivity extends AppCompatActivity {
    /**显示用户名，由登录状态更新**/
    private static TextView userName = null;
    private ViewPager mViewPager = null;

    /**
     * 显示用户名，主页面还没创建时不做任何事
     */
    public static void setUserInfo(String name) {
        if (userName != null) {
            userName.setText(name);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Saved statically so setUserInfo can reach it from outside this activity; it points at
        // the view of the most recently created instance.
        userName = (TextView) findViewById(R.id.home_username);
        // 各页面用到的数据先准备好
        loadDishes();
        Config.RoomMap = Config.getRoomData(this, 20);
        mViewPager = (ViewPager) findViewById(R.id.home_pager);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * 从数据库读出保存的菜品，按状态放入收藏、学习计划、已学列表
     */
    private void loadDishes() {
        // The connection is closed right after the read, before the lists are filled; a null
        // result leaves all three lists unchanged.
        ReservaDishesDBDao dao = new ReservaDishesDBDao(this);
        dao.openDataBase();
        List<HistoryBean> list = dao.queryDataList();
        dao.closeDataBase();
        if (list == null) {
            return;
        }
        for (HistoryBean bean : list) {
            ArrayList<HistoryBean> target = null;
            // States outside 1 to 3 leave target null, so such records are skipped.
            if (bean.getState() == 1) {
                target = Config.cllection;
            } else if (bean.getState() == 2) {
                target = Config.studydishes;
            } else if (bean.getState() == 3) {
                target = Config.studieddishes;
            }
            // contains uses HistoryBean.equals, which compares ids only, so a second onCreate or a
            // repeated record adds nothing twice; the lists are static and keep their entries
            // across activity instances.
            if (target != null && !target.contains(bean)) {
                target.add(bean);
            }
        }
    }
}
