/*
 * Nested shape of the video list response: each itemList entry holds data, whose titlePgc, playUrl
 * and cover.detail SetSkinActivity feeds to its player.
 */
package com.oblalio.royal.bean;

import java.util.ArrayList;

/**
 * 视频列表返回的数据
 */
public class VideosBean {
    /**
     * Stays null when the parsed JSON has no itemList key.
     */
    ArrayList<ItemList> itemList = null;

    public ArrayList<ItemList> getItemList() {
        return itemList;
    }

    public static class ItemList {
        Data data = null;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        String titlePgc = null;
        Cover cover = null;
        String playUrl = null;

        public String getTitlePgc() {
            return titlePgc;
        }

        public Cover getCover() {
            return cover;
        }

        public String getPlayUrl() {
            return playUrl;
        }
    }

    public static class Cover {
        /** 封面图片地址 **/
        String detail = null;

        public String getDetail() {
            return detail;
        }
    }
}
