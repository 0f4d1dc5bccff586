/*
 * Recipe search result: a list of entries with id, name, image id and author name. The fields have
 * only getters, so when Gson parses this class, as JsonGenericsSerializator does for its target
 * class, the JSON keys must match the field names.
 */
package com.oblalio.royal.bean;

import java.util.ArrayList;

/**
 * 搜索菜谱返回的数据
 */
public class QueryBean {
    ArrayList<ContentList> contentList = null;

    public ArrayList<ContentList> getContentList() {
        return contentList;
    }

    public static class ContentList {
        String id = null;
        String name = null;
        String imageid = null;
        String authorname = null;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageid() {
            return imageid;
        }

        public String getAuthorname() {
            return authorname;
        }
    }
}
