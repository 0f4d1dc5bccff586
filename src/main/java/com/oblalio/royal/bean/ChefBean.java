/*
 * Holds a chef's name, a description and an int image value; the constructor sets all three and
 * each can be changed through its setter.
 */
package com.oblalio.royal.bean;

/**
 * 总厨实体对象
 */
public class ChefBean {

    String chefeName = null;
    String chefeDesc = null;
    /**
     * The image is kept as an int here, unlike the string image ids in the dish beans.
     */
    int chefeImg = 0;

    public ChefBean(String name, String desc, int img){
        this.chefeName = name;
        this.chefeDesc = desc;
        this.chefeImg = img;
    }

    public String getChefeName() {
        return chefeName;
    }

    public void setChefeName(String chefeName) {
        this.chefeName = chefeName;
    }

    public String getChefeDesc() {
        return chefeDesc;
    }

    public void setChefeDesc(String chefeDesc) {
        this.chefeDesc = chefeDesc;
    }

    public int getChefeImg() {
        return chefeImg;
    }

    public void setChefeImg(int chefeImg) {
        this.chefeImg = chefeImg;
    }



}
