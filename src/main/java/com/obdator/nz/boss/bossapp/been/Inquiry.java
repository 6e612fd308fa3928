/*
 * A getter-only request record that is Serializable, so it can be placed in an Intent extra or a
 * Bundle.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 求购信息：商品、心理价格、数量、发布时间与期限天数（最晚发货日 = 发布时间 + limitDays）和说明。
 */
public class Inquiry implements Serializable {
    private String id;
    private String productName;
    /**
     * A double, so display code decides its own rounding.
     */
    private double maxPrice;
    private String productUnit;
    /** "yyyy-MM-dd HH:mm:ss" 或毫秒时间戳 */
    private String publishTime;
    private int limitDays;
    private int buyCount;
    private String content;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getLimitDays() {
        return limitDays;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Prints only id, productName, maxPrice and buyCount. For id 7, name urea, price 12.5 and
        // count 3 it gives Inquiry{id='7', productName='urea', maxPrice=12.5, buyCount=3}.
        return "Inquiry{" +
                "id='" + id + '\'' +
                ", productName='" + productName + '\'' +
                ", maxPrice=" + maxPrice +
                ", buyCount=" + buyCount +
                '}';
    }
}
