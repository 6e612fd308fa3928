/*
 * Serializable holder for one planting entry. All five values, including the time and the area,
 * are free text with no parsing or checks, so unset fields stay null. Formatting and validation
 * are up to the callers.
 */
package com.obdator.nz.boss.bossapp.model;

import java.io.Serializable;

/**
 * 客户的一项种植信息
 */
public class Planting implements Serializable {
    private String plantTime;  //种植时间
    private String plantCrop;  //种植作物
    private String plantSurface;  //种植面积
    private String mainProduct;  //主要产品
    private String memo;  //备注

    public String getPlantTime() {
        return plantTime;
    }

    public void setPlantTime(String plantTime) {
        this.plantTime = plantTime;
    }

    public String getPlantCrop() {
        return plantCrop;
    }

    public void setPlantCrop(String plantCrop) {
        this.plantCrop = plantCrop;
    }

    public String getPlantSurface() {
        return plantSurface;
    }

    public void setPlantSurface(String plantSurface) {
        this.plantSurface = plantSurface;
    }

    public String getMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(String mainProduct) {
        this.mainProduct = mainProduct;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
