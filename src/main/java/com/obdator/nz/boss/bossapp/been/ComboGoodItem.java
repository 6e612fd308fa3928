/*
 * A read-only record: it has only getters, and no field is assigned in the class.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * One goods item inside a combo line of a sale.
 */
public class ComboGoodItem {
    private String goodsName;
    private String code;
    /**
     * A double, so fractional combo quantities such as 0.5 can be represented.
     */
    private double comboGoodNum;
    /**
     * Both an inventory unit and a sale unit are carried; nothing here converts between them.
     */
    private String inventoryUnit;
    private String packSpec;
    private String proEntName;
    private String saleUnit;

    public String getGoodsName() {
        return goodsName;
    }

    public String getCode() {
        return code;
    }

    public double getComboGoodNum() {
        return comboGoodNum;
    }

    public String getInventoryUnit() {
        return inventoryUnit;
    }

    public String getPackSpec() {
        return packSpec;
    }

    public String getProEntName() {
        return proEntName;
    }

    public String getSaleUnit() {
        return saleUnit;
    }
}
