/*
 * Holds one user or chef entry with an optional dish, a dish id or address, and a collection flag
 * and date. Each of the five constructors fills a different set of fields. Any field a constructor
 * skips keeps its default: null for objects, 0 for ints and false for the flag. Readers must
 * therefore expect nulls or zeros depending on which constructor made the bean.
 */
package com.oblalio.royal.bean;

import java.util.Date;

/**
 * 用户和厨师实体对象
 */
public class ChuShiBean {

    /**菜品名**/
    private String userDishes = null;
    /**用户名**/
    private String username = null;
    /**厨师信息**/
    private String userinfo = null;
    /**厨师头像id**/
    private int userphotoId = 0;
    /**厨师头像地址**/
    private String userphotoUrl = null;
    /**菜品地址**/
    private String dishesUrl = null;
    /**菜品id**/
    private int dishesId = 0;
    /**是否收藏**/
    private boolean isCollection = false;
    /**收藏时间**/
    private Date collectionDate = null;

    /**
     * 收藏页面实体
     * @param userDishes    菜品
     * @param userphotoId   图片id
     * @param collectionDate    收藏时间
     */
    public ChuShiBean(String userDishes, int userphotoId, Date collectionDate){
        // Sets only the dish name, photo id and date. Username, userinfo and both addresses stay
        // null, and dishesId stays 0.
        this.userDishes = userDishes;
        this.userphotoId = userphotoId;
        this.collectionDate = collectionDate;
    }

    /**
     * Name, info and photo id only. No dish, dish id or date is set.
     */
    public ChuShiBean(String username, String userinfo, int userphotoId){
        this.username = username;
        this.userinfo = userinfo;
        this.userphotoId = userphotoId;
    }

    /**
     * 厨师原始数据展示
     * @param username
     * @param userinfo
     * @param userphotoId
     * @param userDishes
     * @param dishesId
     */
    public ChuShiBean(String username, String userinfo, int userphotoId, String userDishes, int dishesId){
        // Same as the next constructor except that the dish is given as an int id. dishesUrl stays
        // null here.
        this.userDishes = userDishes;
        this.username = username;
        this.userinfo = userinfo;
        this.userphotoId = userphotoId;
        this.dishesId = dishesId;
    }

    /**
     * 厨师不全原始数据
     * @param username
     * @param userinfo
     * @param userphotoId
     * @param userDishes
     * @param dishesUrl
     */
    public ChuShiBean(String username, String userinfo, int userphotoId, String userDishes, String dishesUrl){
        // The dish is given as an address, so dishesId stays 0.
        this.userDishes = userDishes;
        this.username = username;
        this.userinfo = userinfo;
        this.userphotoId = userphotoId;
        this.dishesUrl = dishesUrl;
    }

    /**
     * The photo is given as an address, so userphotoId stays 0 and every dish field stays empty.
     */
    public ChuShiBean(String username, String userinfo, String userphotoUrl){
        this.username = username;
        this.userinfo = userinfo;
        this.userphotoUrl = userphotoUrl;
    }

    /**
     * @return
     * 是否收藏
     */
    public boolean isCollection() {
        return isCollection;
    }

    /**
     * @param collection
     * 设置收藏状态
     */
    public void setCollection(boolean collection) {
        // Changes only the flag. collectionDate is not touched, so the caller must set it
        // separately through setCollectionDate.
        isCollection = collection;
    }

    /**
     * @return
     * 收藏时对应的时间
     */
    public Date getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(Date collectionDate) {
        this.collectionDate = collectionDate;
    }

    /**
     * @return 菜品id
     */
    public int getDishesId() {
        return dishesId;
    }

    public void setDishesId(int dishesId) {
        this.dishesId = dishesId;
    }

    /**
     * @return
     * 菜品地址
     */
    public String getDishesUrl() {
        return dishesUrl;
    }

    public void setDishesUrl(String dishesUrl) {
        this.dishesUrl = dishesUrl;
    }

    public String getUserDishes() {
        return userDishes;
    }

    public void setUserDishes(String userDishes) {
        this.userDishes = userDishes;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }

    public int getUserphotoId() {
        return userphotoId;
    }

    public void setUserphotoId(int userphotoId) {
        this.userphotoId = userphotoId;
    }

    public String getUserphotoUrl() {
        return userphotoUrl;
    }

    public void setUserphotoUrl(String userphotoUrl) {
        this.userphotoUrl = userphotoUrl;
    }



}
