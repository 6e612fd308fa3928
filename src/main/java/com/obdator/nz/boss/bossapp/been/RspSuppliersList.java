/*
 * Holds a supplier list result: a status, a paging object and a list of SupplierData rows, each a
 * flat record of text fields. All members are plain getters and setters with no checks, so null or
 * empty values pass through unchanged. The data list is returned as the same reference that was
 * set. SupplierData is a non-static inner class, so each row needs an enclosing RspSuppliersList
 * instance to be built.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class RspSuppliersList {
    private RspState status;
    private List<SupplierData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    /**
     * Null until set. A null list and an empty list are different states that callers must handle
     * separately.
     */
    public List<SupplierData> getData() {
        return data;
    }

    public void setData(List<SupplierData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Every field is a String, including createTime, so any date handling or ordering by time must
     * parse the text first. No format is enforced here.
     */
    public class SupplierData implements Serializable{
        private String id;  //供应商ID
        private String companyName;  //公司名称
        /**
         * Kept separately from companyName and not derived from it anywhere here, so it is only as
         * current as the last setSortLetters call.
         */
        private String sortLetters;  //公司名称拼音
        private String tel;   //联系电话
        private String contact;   //联系人
        private String address;   //地址
        private String saleProducts;   //提供商品
        private String busScope;    //经营范围
        private String createTime;   //创建时间
        /**
         * Stored as given; this class does not check that it is unique across rows.
         */
        private String supplyOnlyCode;   //供应商唯一编码
        private String pesLicenseNum;   //许可证号
        private String supplyImgName;  //供应商打印名称

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSaleProducts() {
            return saleProducts;
        }

        public void setSaleProducts(String saleProducts) {
            this.saleProducts = saleProducts;
        }

        public String getBusScope() {
            return busScope;
        }

        public void setBusScope(String busScope) {
            this.busScope = busScope;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSupplyOnlyCode() {
            return supplyOnlyCode;
        }

        public void setSupplyOnlyCode(String supplyOnlyCode) {
            this.supplyOnlyCode = supplyOnlyCode;
        }

        public String getPesLicenseNum() {
            return pesLicenseNum;
        }

        public void setPesLicenseNum(String pesLicenseNum) {
            this.pesLicenseNum = pesLicenseNum;
        }

        public String getSupplyImgName() {
            return supplyImgName;
        }

        public void setSupplyImgName(String supplyImgName) {
            this.supplyImgName = supplyImgName;
        }
    }
}
