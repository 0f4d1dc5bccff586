/*
 * Holds one reservation or room entry, filled by one of three constructors or by setters and then
 * read through getters. Several getters substitute defaults instead of returning raw values: a
 * negative price reads as zero, a missing date reads as the current time, and a missing or empty
 * name or chef name reads as fixed fallback text. Config builds lists of these beans from string
 * resources.
 */
package com.oblalio.royal.bean;

import java.util.Date;

public class TextBean {
    private int state = 0;
    private int Id = 0;
    private String name = null;
    private Date date = null;
    private String time = null;
    private String discount = null;
    private String runtime = null;
    private String resertype = null;
    private String chfename = null;
    private int reservationType = 0;
    private int reservationPro = 0;
    private String reservationPhone = null;
    private String addantherinfo = null;
    /**
     * Stored as given by setPrice; only the getter clamps it.
     */
    private int price = 0;

    public TextBean() {
    }
    /**
     * The parameter order (id, name, discount, runtime, resertype) differs from the field order,
     * so callers must match arguments by position against this list.
     */
    public TextBean(int id,String name,String discount,String runtime,String resertype){
        Id = id;
        this.discount = discount;
        this.runtime = runtime;
        this.resertype = resertype;
        this.name = name;
    }
    public TextBean(int Id,String name,Date date,String time,String discount){
        this.Id = Id;
        this.name = name;
        this.date = date;
        this.time = time;
        this.discount = discount;
    }
    /**
     * This form sets no id, so Id stays 0 and runtime, resertype and chfename stay null.
     */
    public TextBean(String name,Date date,String time,String discount,int reservationType,int reservationPro,String reservationPhone,String addantherinfo){
        this.name = name;
        this.date = date;
        this.time = time;
        this.discount = discount;
        this.reservationType = reservationType;
        this.reservationPro = reservationPro;
        this.reservationPhone = reservationPhone;
        this.addantherinfo = addantherinfo;
    }

    /**
     * Negative stored prices read as 0: setPrice(-5) then getPrice() gives 0, while setPrice(12)
     * gives 12.
     */
    public int getPrice() {
        return price>0?price:0;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A null or zero-length chef name reads as a fixed default string, so callers never get null
     * here and cannot tell an empty value from an unset one.
     */
    public String getChfename() {
        return chfename!=null&&chfename.length()>0?chfename:"自动匹配厨师";
    }

    public void setChfename(String chfename) {
        this.chfename = chfename;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getResertype() {
        return resertype;
    }

    public void setResertype(String resertype) {
        this.resertype = resertype;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * When no date was set, a new Date of the current moment is made on every call and not stored,
     * so two calls can return different times.
     */
    public Date getDate() {
        return date!=null?date:new Date();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getReservationType() {
        return reservationType;
    }

    public void setReservationType(int reservationType) {
        this.reservationType = reservationType;
    }

    public int getReservationPro() {
        return reservationPro;
    }

    public void setReservationPro(int reservationPro) {
        this.reservationPro = reservationPro;
    }

    public String getReservationPhone() {
        return reservationPhone;
    }

    public void setReservationPhone(String reservationPhone) {
        this.reservationPhone = reservationPhone;
    }

    public String getAddantherinfo() {
        return addantherinfo;
    }

    public void setAddantherinfo(String addantherinfo) {
        this.addantherinfo = addantherinfo;
    }

    /**
     * Same fallback rule as getChfename: after setName("") or setName(null) this returns the fixed
     * default string.
     */
    public String getName() {
        return name!=null&&name.length()>0?name:"自动匹配餐厅";
    }
}
