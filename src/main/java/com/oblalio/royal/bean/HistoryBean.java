/*
 * Serializable dish record carrying an id, image id, title, state and time. Its identity is the
 * ids field alone, which lets list contains checks find the same dish stored twice.
 */
package com.oblalio.royal.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 菜品记录（收藏、学习计划、已学），通过Intent的"history"传递并存入数据库
 */
public class HistoryBean implements Serializable {
    /**
     * Sole key for equals and hashCode; changing it while the bean sits in a hash-based collection
     * would leave it under the old hash.
     */
    String ids = null;
    String imgid = null;
    String title = null;
    /** 1收藏 2学习计划 3已学 **/
    int state = 0;
    long time = 0L;

    public HistoryBean() {
    }

    public HistoryBean(String ids, String imgid, String title, int state, long time) {
        this.ids = ids;
        this.imgid = imgid;
        this.title = title;
        this.state = state;
        this.time = time;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 同一道菜只看ids，列表的contains()依此判断
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryBean)) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so all beans without ids match one
        // another; state, title and time are ignored.
        return TextUtils.equals(ids, ((HistoryBean) o).ids);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return ids == null ? 0 : ids.hashCode();
    }
}
