/*
 * Holds one retail order as flat fields: status codes, product, unit price, quantity, freight,
 * discount and the amounts due and paid. Money fields are doubles, and the order id is a boxed
 * Integer.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 零售交易订单：订单编号、状态、商品、单价、数量和金额。在订单详情与发货页面之间作为 Serializable 传递。
 */
public class TradeOrder implements Serializable {
    /**
     * Boxed Integer, so String.valueOf on a missing id gives "null" rather than 0.
     */
    private Integer id;
    private String orderCode;
    /** 0 待付款，1 待发货，2 待收货，3 已收货 */
    private int orderStatus;
    /** 2、3 已失效，4–6 不显示状态 */
    private int orderResult;
    private String productName;
    private String manufacturer;
    private double price;
    private String productUnit;
    /**
     * Boxed Double, so it can be null; unboxing it for arithmetic without a null check throws
     * NullPointerException.
     */
    private Double buyCount;
    private int productId;
    private String productCategory;
    private double freight;
    private double discount;
    /**
     * Amount due and amount paid are separate fields; neither is computed here from price, count,
     * freight and discount.
     */
    private double payableAmount;
    private double paidAmount;

    public Integer getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderResult() {
        return orderResult;
    }

    public String getProductName() {
        return productName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public double getPrice() {
        return price;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public Double getBuyCount() {
        return buyCount;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public double getFreight() {
        return freight;
    }

    public double getDiscount() {
        return discount;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }
}
