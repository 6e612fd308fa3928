/*
 * A Serializable, getter-only quote record. The price is a double, and updateTime stays a string
 * with no parsing here.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 对求购的一条报价：单价、单位和报价（更新）时间。
 */
public class InquiryReply implements Serializable {
    private double price;
    private String stockUnit;
    private String updateTime;

    public double getPrice() {
        return price;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
