/*
 * Keeps app-wide settings and shared data as public static fields: request base addresses, lists
 * that screens fill and read in place, and a study index. Because every field is mutable and
 * static, whatever one caller stores is seen by all others in the same process. Its helpers build
 * sample data: getRoomData makes TextBeans from random picks out of string-array resources, and
 * getfoodpageitem samples dishes from dishelist.
 */
package com.oblalio.royal.config;

import android.content.Context;

import com.oblalio.royal.R;
import com.oblalio.royal.bean.DataDishes;
import com.oblalio.royal.bean.HistoryBean;
import com.oblalio.royal.bean.QueryBean;
import com.oblalio.royal.bean.TextBean;
import com.oblalio.royal.bean.VideosBean;

import java.util.ArrayList;
import java.util.Random;

import webtools.bean.GoldBanner;

public class Config {
    public static String RECIPE_HTTP_BASE = "http://203.0.113.10/public/";
    public static String VIDEOS_MORE = "http://baobab.kaiyanapp.com/api/v3/videos?start=@2&num=10&categoryName=@1";
    public static String ImageBox = "http://gank.io/api/data/福利/@1/@2";
    /**
     * Shared mutable lists; code that adds to or clears them changes what every reader sees, and
     * nothing here synchronizes access.
     */
    public static ArrayList<VideosBean.ItemList> itemLists = new ArrayList<>();
    public static int studyindex = 0;
    public static ArrayList<GoldBanner> goldBanners = new ArrayList<>();
    /**
     * Starts null rather than empty, so readers must check for null; getfoodpageitem treats null
     * the same as an empty list.
     */
    public static ArrayList<DataDishes.DishesBean> dishelist = null;
    public static ArrayList<DataDishes.DishesBean> coleecdishes = new ArrayList<>();
    /**
     * Also starts null and is assigned elsewhere, unlike the neighbouring lists, which start
     * empty.
     */
    public static ArrayList<TextBean> RoomMap = null;
    public static ArrayList<HistoryBean> cllection = new ArrayList<>();
    public static ArrayList<HistoryBean> studydishes = new ArrayList<>();
    public static ArrayList<HistoryBean> studieddishes = new ArrayList<>();
    public static ArrayList<QueryBean.ContentList> ContentList = new ArrayList<>();
    public static String LIVE_BROADCAST_HTTP_BASE = "http://a8.tvesou.com/right/game_progress_list?version=204&time=1502034687&sign=4439065ef4268a60f3e9c8b8d5e1506c&channel=AppStore&os_ver=10.2.1&platform=ios";
    public static String RECORDING_HTTP_BASE = "http://a8.tvesou.com/right/game_result_list?version=204&time=1501947152&sign=500ff05f4d877fbf9a14689ceac4c5eb&channel=AppStore&os_ver=10.2.1&platform=ios";
    public static String Highlights_HTTP_BASE = "http://cdn.a8.tvesou.com/right/recommend_video_list?";
    public static String HEADLINE_HTTP_BASE = "http://www.buyinball.com/app-web/api/info/qry_infos?app_version=1.2.7&channel_no=360";
    public static String FOOTBALL_VIDEO_HTTP_BASE = "http://101.200.31.130:80/free_kicker/apis/video/getVideosByPage?api=v2&deviceId=ios&login_token=&lat=0.000000&lon=0.000000&login_user_id=0&referer=iosreferer&version=ios_3.2.1";
    public static String FOOTBALL_VIDEO_UUID = "uuid=41723BB4-EB3F-4C39-85B3-57578C09E997";
    public static String FOOTBALL_VIDEO_PIC_URL = "http://freekicker-img.oss-cn-beijing.aliyuncs.com";
    public static String HOT_MORE_HTTP = "http://cdn.a8.tvesou.com/right/hot_video_list?";
    public static String SCORE_ITEM_HTTP = "http://www.buyinball.com/app-web/api/match/qry_matchs?league_id=";
    public static String ANALYSIS_HTTP = "http://www.buyinball.com/app-web/api/match/get_team_matchs?match_id=";
    public static String ODDS_HTTP = "http://www.buyinball.com/app-web/api/odds/qry_odds?";
    public static String NBA_HTTP = "http://www.buyinball.com/forum/api/note/new_notes_info_query";

    /**
     * Reads four string arrays from resources and builds num beans with ids 0 to num-1. Each
     * string value is an independent random pick, so the same value can repeat. num of 0 or less
     * gives an empty list.
     */
    public static ArrayList<TextBean> getRoomData(Context mContext, int num) {
        ArrayList<TextBean> mTextBean = new ArrayList<>();
        String[] roomname = mContext.getResources().getStringArray(R.array.room_name);
        String[] runtime = mContext.getResources().getStringArray(R.array.run_time);
        String[] resertype = mContext.getResources().getStringArray(R.array.reser_type);
        String[] discount = mContext.getResources().getStringArray(R.array.discount);
        for (int i = 0; i < num; i++) {
            // Arguments are passed in the order name, runtime, resertype, discount to the
            // five-argument TextBean constructor, which assigns its own parameters in its declared
            // order.
            mTextBean.add(new TextBean(i, getRandomStr(roomname), getRandomStr(runtime), getRandomStr(resertype), getRandomStr(discount)));
        }
        return mTextBean;
    }

    /**
     * Picks a uniformly random element. An empty array makes nextInt(0) throw
     * IllegalArgumentException, so every resource array used must have at least one item.
     */
    private static String getRandomStr(String[] roomname) {
        Random random = new Random();
        int s = random.nextInt(roomname.length);
        String value = roomname[s];
        return value;
    }

    /**
     * Samples num dishes with replacement, so duplicates are possible: with 3 dishes and num 5,
     * some dish appears at least twice. Returns an empty list when dishelist is null or empty, and
     * also when num is 0 or less.
     */
    private static ArrayList<DataDishes.DishesBean> getfoodpageitem(int num) {
        ArrayList<DataDishes.DishesBean> bean = new ArrayList<DataDishes.DishesBean>();
        if (dishelist != null && dishelist.size() > 0) {
            Random random = new Random();
            for (int i = 0; i < num; i++) {
                int s = random.nextInt(dishelist.size());
                bean.add(dishelist.get(s));
            }
        }
        return bean;
    }
}
