/*
 * Holds one step record as seven values set by the constructor and read through getters. There are
 * no setters, but the fields are package-private, so other classes in this package can still write
 * them directly.
 */
package com.oblalio.royal.bean;

public class StepList {
    String imageid = null;
    String contentid = null;
    String details = null;
    int ordernum = 0;
    String id = null;
    int time = 0;
    int version = 0;

    /**
     * Each argument is copied into the field of the same name without validation, so null strings
     * and zero or negative numbers are kept exactly as passed.
     */
    public StepList(String imageid, String contentid, String details, int ordernum, String id, int time, int version) {
        this.imageid = imageid;
        this.contentid = contentid;
        this.details = details;
        this.ordernum = ordernum;
        this.id = id;
        this.time = time;
        this.version = version;
    }

    public String getImageid() {
        return imageid;
    }

    public String getContentid() {
        return contentid;
    }

    public String getDetails() {
        return details;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public String getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public int getVersion() {
        return version;
    }
}
