/*
 * Holds one tip record whose five values are set only through the constructor and read back
 * through getters. The fields are package-private and not final.
 */
package com.oblalio.royal.bean;

public class TipList {
    String contentid = null;
    String details = null;
    int ordernum = 0;
    String id = null;
    int version = 0;

    /**
     * Arguments are stored as passed, with no null or range checks.
     */
    public TipList(String contentid, String details, int ordernum, String id, int version) {
        this.contentid = contentid;
        this.details = details;
        this.ordernum = ordernum;
        this.id = id;
        this.version = version;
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

    public int getVersion() {
        return version;
    }
}
