/*
 * Holds one dish's full details: strings for ids, names, text, tags and times; lists of
 * MaterialList, StepList and TipList entries; and a Videos object carrying a URL. Everything is
 * set in one sixteen-argument constructor and only read afterwards, since the outer class has no
 * setters. Videos is a non-static inner class, so making one needs an enclosing DishesInfo
 * instance.
 */
package com.oblalio.royal.bean;

import java.util.ArrayList;

/**
 * 教学流程bean
 */
public class DishesInfo {

    String hasVideo = null;
    String imageid = null;
    ArrayList<MaterialList> materialList = null;
    String description = null;
    ArrayList<StepList> stepList = null;
    Videos video = null;
    String authorid = null;
    String version = null;
    String url = null;
    String tags = null;
    String gettime = null;
    ArrayList<TipList> tipList = null;
    String authorname = null;
    String name = null;
    String exclusive = null;
    String id = null;

    /**
     * Parameters are matched purely by position and many adjacent ones are Strings, so a swapped
     * argument still compiles.
     */
    public DishesInfo(String hasVideo, String imageid, ArrayList<MaterialList> materialList, String description, ArrayList<StepList> stepList, Videos video, String authorid, String version, String url, String tags, String gettime, ArrayList<TipList> tipList, String authorname, String name, String exclusive, String id) {
        this.hasVideo = hasVideo;
        this.imageid = imageid;
        this.materialList = materialList;
        this.description = description;
        this.stepList = stepList;
        this.video = video;
        this.authorid = authorid;
        this.version = version;
        this.url = url;
        this.tags = tags;
        this.gettime = gettime;
        this.tipList = tipList;
        this.authorname = authorname;
        this.name = name;
        this.exclusive = exclusive;
        this.id = id;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getImageid() {
        return imageid;
    }

    public ArrayList<MaterialList> getMaterialList() {
        return materialList;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<StepList> getStepList() {
        return stepList;
    }

    /**
     * Returns whatever object was passed to the constructor, null included.
     */
    public DishesInfo.Videos getVideo() {
        return video;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getTags() {
        return tags;
    }

    public String getGettime() {
        return gettime;
    }

    public ArrayList<TipList> getTipList() {
        return tipList;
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

    /**
     * Being non-static, Videos is created as outerInstance.new Videos(url). Its url is the only
     * value in this class that has a setter.
     */
    public class Videos{
        String url = null;

        public Videos(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
