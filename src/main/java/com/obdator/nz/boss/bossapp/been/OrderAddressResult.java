/*
 * Wraps a status and one consignee address, split into province, city, county and street parts
 * plus an area code. No method joins the parts, so the caller must read and combine each one.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 收货地址。
 */
public class OrderAddressResult {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String consigneeId;
        /**
         * The consignee business name is kept apart from the person's name in consigneeName.
         */
        private String consigneeBusName;
        private String consigneeName;
        private String consigneePhone;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String consigneeAddress;
        /**
         * Stored as a string, so leading zeros in an area code are kept.
         */
        private String areaCode;

        public String getConsigneeId() {
            return consigneeId;
        }

        public String getConsigneeBusName() {
            return consigneeBusName;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public String getAreaCode() {
            return areaCode;
        }
    }
}
