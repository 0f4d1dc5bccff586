/*
 * Supplies the three pages of the home pager. Position 1 gets Fragment3, position 2 gets
 * Fragment5, and any other position, including 0, gets Fragment1.
 */
package com.oblalio.royal.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"菜品中心", "首页", "我的"};
    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if(position==1){
            fragment = new Fragment3();
        }else if(position==2) {
            fragment = new Fragment5();
        }else {
            fragment =new Fragment1();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the length of mTitles, so adding a page means adding both a title and
        // a branch in getItem.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
