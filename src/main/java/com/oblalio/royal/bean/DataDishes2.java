/*
 * Holds a state, a name, a message and a list of DishesInfo entries. All are set once in the
 * constructor and read through getters; there are no setters.
 */
package com.oblalio.royal.bean;

import java.util.ArrayList;

/**
 * 网络请求返回的菜品详情数据
 */
public class DataDishes2 {

    String state = null;
    String name = null;
    String message = null;
    ArrayList<DishesInfo> list = null;

    public DataDishes2(String state, String name, String message, ArrayList<DishesInfo> list) {
        this.state = state;
        this.name = name;
        this.message = message;
        this.list = list;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DishesInfo> getList() {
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
        // Unlike DataDishes.toString, this one includes message and the list, which is printed
        // through the list's own toString.
        return "DataDishes2{" +
                "state='" + state + '\'' +
                ", name='" + name + '\'' +
                ", message='" + message + '\'' +
                ", list=" + list +
                '}';
    }
}
