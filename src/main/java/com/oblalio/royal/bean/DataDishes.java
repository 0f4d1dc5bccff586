/*
 * Holds one response: a state, a name, a message and a list of DishesBean entries, all set once in
 * the constructor and read through getters. DishesBean describes one dish. Thirteen of its fields
 * are strings filled by its long constructor. It also has three local fields, a collection flag, a
 * Date and a creation time, that only its setters change.
 */
package com.oblalio.royal.bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * 对应分类下的菜品
 */
public class DataDishes {

    String state = null;
    String name = null;
    String message = null;
    ArrayList<DishesBean> list = null;

    public String getMessage() {
        return message;
    }

    public ArrayList<DishesBean> getList() {
        return list;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The label printed is "MyData", not the class name, and message and list are left out.
        return "MyData{" +
                "state='" + state + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public DataDishes(String state, String name, String message, ArrayList<DishesBean> list) {
        this.state = state;
        this.name = name;
        this.message = message;
        this.list = list;
    }

    /**
     * list示例
     */
    public static class DishesBean {

        /**
         * All thirteen fields from here to authorimageid are Strings, counts included, so a caller
         * that needs a number must parse it.
         */
        String hasVideo = null;
        String imageid = null;
        String collectCount = null;
        String description = null;
        String likeCount = null;
        String authorid = null;
        String type = null;
        String commentCount = null;
        String authorname = null;
        String name = null;
        String exclusive = null;
        String id = null;
        String authorimageid = null;
        /**
         * The last three fields are not in either constructor and start as false, null and 0.
         */
        boolean isCollection = false;
        Date mDate = null;
        long cretetime = 0;

        public long getCretetime() {
            return cretetime;
        }

        public void setCretetime(long cretetime) {
            this.cretetime = cretetime;
        }

        public Date getmDate() {
            // getmDate never returns null. With no date set it returns a new Date for the current
            // moment, a fresh one on each call, so two calls can give different times.
            if (mDate != null){
                return mDate;
            }else {
                return new Date();
            }
        }

        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        public void setmDate(Date mDate) {
            this.mDate = mDate;
        }

        /**
         * The empty constructor leaves every field at its default. Among the string fields only
         * id, name and imageid can be filled afterwards through setters.
         */
        public DishesBean() {
        }

        /**
         * All thirteen parameters are Strings matched by position, so swapping two arguments still
         * compiles.
         */
        public DishesBean(String hasVideo, String imageid, String collectCount, String description, String likeCount, String authorid, String type, String commentCount, String authorname, String name, String exclusive, String id, String authorimageid) {
            this.hasVideo = hasVideo;
            this.imageid = imageid;
            this.collectCount = collectCount;
            this.description = description;
            this.likeCount = likeCount;
            this.authorid = authorid;
            this.type = type;
            this.commentCount = commentCount;
            this.authorname = authorname;
            this.name = name;
            this.exclusive = exclusive;
            this.id = id;
            this.authorimageid = authorimageid;
        }

        public String getHasVideo() {
            return hasVideo;
        }

        public String getImageid() {
            return imageid;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public String getDescription() {
            return description;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getType() {
            return type;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getName() {
            return name;
        }

        public String getExclusive() {
            return exclusive;
        }

        public String getId() {
            return id;
        }

        public String getAuthorimageid() {
            return authorimageid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageid(String imageid) {
            this.imageid = imageid;
        }

    }
}
