/*
 * Read-only banner record with a title, an image URL, a target URL and an open flag; it has only
 * getters, so a parser fills the fields.
 */
package webtools.bean;

/**
 * 网络广告条，由 Gson 生成
 */
public class GoldBanner {
    private String title = null;
    private String imgurl = null;
    private String url = null;
    //点击时是否打开链接
    private boolean open = false;

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpen() {
        return open;
    }
}
