/*
 * Value holder for one banner or category entry; each constructor fills only its own subset of
 * fields and leaves the rest at null or 0.
 */
package com.oblalio.royal.bean;

/**
 * 轮播图和菜品分类的条目：本地图片资源imgid，或网络图片imgurl
 */
public class DataBean {
    String title = null;
    String describe = null;
    /**
     * A non-zero imgid marks a local drawable; MyViewHolder falls back to imgurl only when it is
     * 0.
     */
    int imgid = 0;
    int type = 0;
    String imgurl = null;
    String url = null;

    public DataBean(String title, String describe, int imgid, int type) {
        this.title = title;
        this.describe = describe;
        this.imgid = imgid;
        this.type = type;
    }

    public DataBean(String title, int imgid) {
        this.title = title;
        this.imgid = imgid;
    }

    public DataBean(String title, String imgurl, String url) {
        this.title = title;
        this.imgurl = imgurl;
        this.url = url;
    }

    public String getDescribe() {
        return describe;
    }

    public int getImgid() {
        return imgid;
    }

    public String getImgurl() {
        return imgurl;
    }
}
