/*
 * Holds one material entry: a dosage, a name, three string ids, an order number and a version. All
 * are set in the constructor and only read back through getters.
 */
package com.oblalio.royal.bean;

public class MaterialList {

    String dosage = null;
    String contentid = null;
    String mwikipediaid = null;
    String name = null;
    /**
     * ordernum and version are ints while the ids are Strings. Nothing in this class sorts entries
     * by ordernum.
     */
    int ordernum = 0;
    String id = null;
    int version = 0;

    public MaterialList(String dosage, String contentid, String mwikipediaid, String name, int ordernum, String id, int version) {
        this.dosage = dosage;
        this.contentid = contentid;
        this.mwikipediaid = mwikipediaid;
        this.name = name;
        this.ordernum = ordernum;
        this.id = id;
        this.version = version;
    }

    public String getDosage() {
        return dosage;
    }

    public String getContentid() {
        return contentid;
    }

    public String getMwikipediaid() {
        return mwikipediaid;
    }

    public String getName() {
        return name;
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
