/*
 * A plain mutable pair whose setters store any value, including null, without checks.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 商品二级分类：编码与名称。
 */
public class GoodSecondType {
    /**
     * The code and name are independent; nothing keeps them consistent with each other.
     */
    private String secondCategoryCode;
    private String secondCategoryName;

    public String getSecondCategoryCode() {
        return secondCategoryCode;
    }

    public void setSecondCategoryCode(String secondCategoryCode) {
        this.secondCategoryCode = secondCategoryCode;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }
}
