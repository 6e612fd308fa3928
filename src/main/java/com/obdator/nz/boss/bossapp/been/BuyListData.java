/*
 * A read-only row of a purchase-request list: only getters exist, and nothing in the class assigns
 * the fields.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 求购列表中的一条：求购 id、商品（id、分类、名称、厂家）、数量、单位和发布时间。
 */
public class BuyListData {
    private String id;
    private String productName;
    private String manufacturer;
    /**
     * Kept as text; this class does not parse or format it.
     */
    private String createTime;
    /**
     * An int, so the requested quantity is a whole number, and it reads 0 when never set.
     */
    private int buyCount;
    private String productUnit;
    private String productId;
    private String category;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getProductId() {
        return productId;
    }

    public String getCategory() {
        return category;
    }
}
