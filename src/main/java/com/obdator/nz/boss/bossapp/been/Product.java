/*
 * Serializable description of one product. It holds identifiers, a category, the manufacturer
 * name, packing details and several licence and standard numbers. It also holds show-image URLs at
 * two sizes plus a label URL, a free-form properties map, a proRegCerNum map and a list of
 * ProductLabelData labels. All accessors pass references straight through, so a map or list handed
 * in or returned stays shared with the caller. toString prints every field and nests the maps and
 * the label list through their own toString.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Product implements Serializable {
    private String id;
    private String code;
    private String category;
    /**
     * Free-form String-to-String map. Keys and values are not checked here, and the map type the
     * caller supplies decides ordering and whether nulls are allowed.
     */
    private Map<String, String> properties;
    private String proEnterpriseName;
    private String packSpec;

    private String productName;
    /**
     * Unlike the other number fields, this is a map rather than a single String, so a product can
     * carry several entries; looking up a missing key returns null.
     */
    private Map<String, String> proRegCerNum;
    private String miniPackage;
    private String licenseNumber;
    private String exeStanNum;
    private String productLabelUrl;
    /**
     * productShowUrl and productShowMediumUrl are independent, so one may be set while the other
     * is null, and a caller picking one cannot assume the other is present.
     */
    private String productShowUrl;
    private String productShowMediumUrl;
    /**
     * proLicenseNumber and licenseNumber are separate fields with no link between them.
     */
    private String proLicenseNumber;
    private String categoryName;

    /**
     * Label entries are kept as a caller-supplied list. This field stays null until
     * setProductLabelList is called.
     */
    private List<ProductLabelData> productLabelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProEnterpriseName() {
        return proEnterpriseName;
    }

    public void setProEnterpriseName(String proEnterpriseName) {
        this.proEnterpriseName = proEnterpriseName;
    }

    public String getPackSpec() {
        return packSpec;
    }

    public void setPackSpec(String packSpec) {
        this.packSpec = packSpec;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Map<String, String> getProRegCerNum() {
        return proRegCerNum;
    }

    public void setProRegCerNum(Map<String, String> proRegCerNum) {
        this.proRegCerNum = proRegCerNum;
    }

    public String getMiniPackage() {
        return miniPackage;
    }

    public void setMiniPackage(String miniPackage) {
        this.miniPackage = miniPackage;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getExeStanNum() {
        return exeStanNum;
    }

    public void setExeStanNum(String exeStanNum) {
        this.exeStanNum = exeStanNum;
    }

    public String getProductLabelUrl() {
        return productLabelUrl;
    }

    public void setProductLabelUrl(String productLabelUrl) {
        this.productLabelUrl = productLabelUrl;
    }

    public String getProductShowUrl() {
        return productShowUrl;
    }

    public void setProductShowUrl(String productShowUrl) {
        this.productShowUrl = productShowUrl;
    }

    public String getProLicenseNumber() {
        return proLicenseNumber;
    }

    public void setProLicenseNumber(String proLicenseNumber) {
        this.proLicenseNumber = proLicenseNumber;
    }

    public String getProductShowMediumUrl() {
        return productShowMediumUrl;
    }

    public void setProductShowMediumUrl(String productShowMediumUrl) {
        this.productShowMediumUrl = productShowMediumUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the stored map itself, so editing the result edits this product.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public List<ProductLabelData> getProductLabelList() {
        return productLabelList;
    }

    public void setProductLabelList(List<ProductLabelData> productLabelList) {
        this.productLabelList = productLabelList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while maps and lists are not. A null String
        // therefore prints as 'null' inside quotes and a null map prints as bare null; an empty
        // product starts with Product{id='null', code='null'.
        return "Product{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", category='" + category + '\'' +
                ", proEnterpriseName='" + proEnterpriseName + '\'' +
                ", packSpec='" + packSpec + '\'' +
                ", productName='" + productName + '\'' +
                ", proRegCerNum=" + proRegCerNum +
                ", miniPackage='" + miniPackage + '\'' +
                ", licenseNumber='" + licenseNumber + '\'' +
                ", exeStanNum='" + exeStanNum + '\'' +
                ", productLabelUrl='" + productLabelUrl + '\'' +
                ", productShowUrl='" + productShowUrl + '\'' +
                ", proLicenseNumber='" + proLicenseNumber + '\'' +
                ", productShowMediumUrl='" + productShowMediumUrl + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", properties=" + properties +
                ", productLabelList=" + productLabelList +
                '}';
    }
}
