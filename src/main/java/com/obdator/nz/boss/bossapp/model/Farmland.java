/*
 * Serializable holder for one customer's farmland details. All five values, including the total
 * area, are free text with no parsing or checks, so unset fields stay null. Formatting and
 * validation are up to the callers.
 */
package com.obdator.nz.boss.bossapp.model;

import java.io.Serializable;

/**
 * 客户田端信息
 */
public class Farmland implements Serializable {
    private String totalSurface;  //总面积
    private String mainCrops;  //主要作物
    private String mainProducts;  //主要产品
    private String address;  //地块位置
    private String memo;  //备注

    public String getTotalSurface() {
        return totalSurface;
    }

    public void setTotalSurface(String totalSurface) {
        this.totalSurface = totalSurface;
    }

    public String getMainCrops() {
        return mainCrops;
    }

    public void setMainCrops(String mainCrops) {
        this.mainCrops = mainCrops;
    }

    public String getMainProducts() {
        return mainProducts;
    }

    public void setMainProducts(String mainProducts) {
        this.mainProducts = mainProducts;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
