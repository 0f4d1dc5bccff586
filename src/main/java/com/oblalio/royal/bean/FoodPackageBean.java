/*
 * Describes a menu package: a title, an extra title, an int image value, an int price, a list of
 * DishesBean entries and a reservation flag. The constructor sets everything except the flag,
 * which starts false and changes only through setReservation.
 */
package com.oblalio.royal.bean;

import java.util.ArrayList;

/**
 * 菜单实体对象
 */
public class FoodPackageBean {

    boolean isReservation = false;  //默认没有预约
    String title = null;   //菜单title
    String addtitle = null;         //菜单补充title
    int imgid = 0;          //菜单图片
    /**
     * An int, so the price has no fraction part; its unit is not fixed by this class.
     */
    int price = 0;          //菜单价格
    ArrayList<DataDishes.DishesBean> packagefoods = null; //菜谱详情

    public FoodPackageBean(String title, String addtitle, int imgid, int price, ArrayList<DataDishes.DishesBean> packagefoods) {
        this.title = title;
        this.addtitle = addtitle;
        this.imgid = imgid;
        this.price = price;
        this.packagefoods = packagefoods;
    }

    public boolean isReservation() {
        return isReservation;
    }

    public void setReservation(boolean reservation) {
        isReservation = reservation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtitle() {
        return addtitle;
    }

    public void setAddtitle(String addtitle) {
        this.addtitle = addtitle;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public ArrayList<DataDishes.DishesBean> getPackagefoods() {
        // Returns the stored list itself, so changes made through it also change this bean.
        return packagefoods;
    }

    public void setPackagefoods(ArrayList<DataDishes.DishesBean> packagefoods) {
        this.packagefoods = packagefoods;
    }

}
