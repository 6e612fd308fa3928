/*
 * Holds a nested advertisement listing as plain mutable fields: a StatusBean with code, status and
 * message, an untyped pagger, and a list of DataBean entries. Each DataBean carries a billcode and
 * a list of AdvertistingGroupInfoBean records, and each of those holds ItemListBean property/value
 * pairs. Every getter returns the stored reference and every setter overwrites it, with no
 * copying, checks or derived values, so a caller that changes a returned list changes this object
 * too. Fields that are never set keep Java defaults: null for references, 0 for ints and false for
 * booleans.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * Top of the tree. Callers reach advertisement entries through getData() and then each DataBean's
 * getAdvertistingGroupInfo(). Either list is null if it was never set, so both levels need a null
 * check before iterating.
 */
public class AdvertisementData {

    private StatusBean status;
    /**
     * Typed as Object, so whatever value is stored comes back unchanged and callers must cast or
     * inspect it themselves.
     */
    private Object pagger;
    private List<DataBean> data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public Object getPagger() {
        return pagger;
    }

    public void setPagger(Object pagger) {
        this.pagger = pagger;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an AdvertisementData instance. It keeps code and
     * status as separate ints, and nothing here links them to each other or to message.
     */
    public static class StatusBean {

        private int code;
        private int status;
        private String message;
        /**
         * hasMoreInfo and moreInfomation are independent fields; setting one neither sets nor
         * clears the other.
         */
        private boolean hasMoreInfo;
        private Object moreInfomation;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isHasMoreInfo() {
            return hasMoreInfo;
        }

        public void setHasMoreInfo(boolean hasMoreInfo) {
            this.hasMoreInfo = hasMoreInfo;
        }

        public Object getMoreInfomation() {
            return moreInfomation;
        }

        public void setMoreInfomation(Object moreInfomation) {
            this.moreInfomation = moreInfomation;
        }
    }

    /**
     * Static nested holder that pairs one billcode with a list of AdvertistingGroupInfoBean
     * entries; that list is stored and returned as the same reference.
     */
    public static class DataBean {

        private String billcode;
        private List<AdvertistingGroupInfoBean> advertistingGroupInfo;

        public String getBillcode() {
            return billcode;
        }

        public void setBillcode(String billcode) {
            this.billcode = billcode;
        }

        public List<AdvertistingGroupInfoBean> getAdvertistingGroupInfo() {
            return advertistingGroupInfo;
        }

        public void setAdvertistingGroupInfo(List<AdvertistingGroupInfoBean> advertistingGroupInfo) {
            this.advertistingGroupInfo = advertistingGroupInfo;
        }

        /**
         * One advertisement record. Most identifiers (terminalId, locationTypeId, planId, orderId,
         * advertisingId, advertisingCode) are Strings, while planStatus, areaId and contentTypeId
         * are ints. An unset int reads as 0 and cannot be told apart from a real 0.
         */
        public static class AdvertistingGroupInfoBean {

            private String terminalId;
            private String locationTypeId;//广告所在位置
            private int planStatus;
            private int areaId;
            private String planId;
            /**
             * Plan begin and end times are typed Object, so no date parsing or format is applied
             * here and callers get back exactly what was stored.
             */
            private Object planBeginTIMe;
            private Object planEndTime;
            private String orderId;  //广告订单号
            private String advName;  //广告名称
            private String advDesc;  //广告描述
            /**
             * The content type is a bare int, and nothing in this class maps its values to
             * meanings.
             */
            private int contentTypeId;  //广告内容类型
            private String ftpUrl;
            private String advertisingId;  //广告id
            private String advertisingCode;  //广告code
            private String version;
            /**
             * isLink is a String, not a boolean, so callers compare its text rather than testing
             * it as a flag.
             */
            private String isLink;
            private String filesName;   //广告图片名或视频名
            private String url;
            /**
             * filelist is an untyped Object while itemList is a typed list, so only itemList can
             * be iterated without a cast.
             */
            private Object filelist;
            private List<ItemListBean> itemList;

            public String getTerminalId() {
                return terminalId;
            }

            public void setTerminalId(String terminalId) {
                this.terminalId = terminalId;
            }

            public String getLocationTypeId() {
                return locationTypeId;
            }

            public void setLocationTypeId(String locationTypeId) {
                this.locationTypeId = locationTypeId;
            }

            public int getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(int planStatus) {
                this.planStatus = planStatus;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public Object getPlanBeginTIMe() {
                return planBeginTIMe;
            }

            public void setPlanBeginTIMe(Object planBeginTIMe) {
                this.planBeginTIMe = planBeginTIMe;
            }

            public Object getPlanEndTime() {
                return planEndTime;
            }

            public void setPlanEndTime(Object planEndTime) {
                this.planEndTime = planEndTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getAdvName() {
                return advName;
            }

            public void setAdvName(String advName) {
                this.advName = advName;
            }

            public String getAdvDesc() {
                return advDesc;
            }

            public void setAdvDesc(String advDesc) {
                this.advDesc = advDesc;
            }

            public int getContentTypeId() {
                return contentTypeId;
            }

            public void setContentTypeId(int contentTypeId) {
                this.contentTypeId = contentTypeId;
            }

            public String getFtpUrl() {
                return ftpUrl;
            }

            public void setFtpUrl(String ftpUrl) {
                this.ftpUrl = ftpUrl;
            }

            public String getAdvertisingId() {
                return advertisingId;
            }

            public void setAdvertisingId(String advertisingId) {
                this.advertisingId = advertisingId;
            }

            public String getAdvertisingCode() {
                return advertisingCode;
            }

            public void setAdvertisingCode(String advertisingCode) {
                this.advertisingCode = advertisingCode;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getIsLink() {
                return isLink;
            }

            public void setIsLink(String isLink) {
                this.isLink = isLink;
            }

            public String getFilesName() {
                return filesName;
            }

            public void setFilesName(String filesName) {
                this.filesName = filesName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public Object getFilelist() {
                return filelist;
            }

            public void setFilelist(Object filelist) {
                this.filelist = filelist;
            }

            public List<ItemListBean> getItemList() {
                return itemList;
            }

            public void setItemList(List<ItemListBean> itemList) {
                this.itemList = itemList;
            }

            /**
             * Single property/value pair attached to an advertisement. Both parts are Strings and
             * neither is checked, so duplicates and nulls are kept as given.
             */
            public static class ItemListBean {
                private String itemPropetry;
                private String itemValue;

                public String getItemPropetry() {
                    return itemPropetry;
                }

                public void setItemPropetry(String itemPropetry) {
                    this.itemPropetry = itemPropetry;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }
            }
        }
    }
}
