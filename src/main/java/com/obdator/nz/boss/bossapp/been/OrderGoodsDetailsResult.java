/*
 * Wraps a status and one goods record. DataBean and both of its nested element types implement
 * Serializable, but the wrapper does not, so only the data object can be written out. Serializing
 * DataBean walks into its lists, which is why their element types must be Serializable too.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 订货商品详情；data 作为 Serializable 传给确认订单页。
 */
public class OrderGoodsDetailsResult {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String goodsId;
        private String goodsName;
        private String goodsImgUrl;
        /**
         * Each entry wraps one image URL string; the single goodsImgUrl field is separate from
         * this list.
         */
        private List<ImgUrlBean> goodsImgUrlList;
        private String goodsDetailUrl;
        /**
         * Two doubles bounding a price range; nothing here checks that the minimum is not above
         * the maximum.
         */
        private double goodsMinPrice;
        private double goodsMaxPrice;
        /**
         * Each group price holds only a money amount, as a double.
         */
        private List<GroupPriceBean> groupPrice;
        private String saleUnit;
        /** 1 厂家直销，2 农资服务商 */
        private int userType;
        private String goodsType;
        private String proEntName;
        private String productRegNum;
        private String busEntName;
        private String orgBusEntId;
        /** 最小购买数量 */
        private double minBayNum;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public List<ImgUrlBean> getGoodsImgUrlList() {
            return goodsImgUrlList;
        }

        public String getGoodsDetailUrl() {
            return goodsDetailUrl;
        }

        public double getGoodsMinPrice() {
            return goodsMinPrice;
        }

        public double getGoodsMaxPrice() {
            return goodsMaxPrice;
        }

        public List<GroupPriceBean> getGroupPrice() {
            return groupPrice;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        /**
         * Returns 0 when unset, which is neither of the documented values 1 and 2.
         */
        public int getUserType() {
            return userType;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getProEntName() {
            return proEntName;
        }

        public String getProductRegNum() {
            return productRegNum;
        }

        public String getBusEntName() {
            return busEntName;
        }

        public String getOrgBusEntId() {
            return orgBusEntId;
        }

        /**
         * A double, so the minimum quantity may be fractional; it reads 0.0 when never set.
         */
        public double getMinBayNum() {
            return minBayNum;
        }

        /**
         * Must stay Serializable, or writing a DataBean with a non-empty image list fails.
         */
        public static class ImgUrlBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class GroupPriceBean implements Serializable {
            private double groupMoney;

            public double getGroupMoney() {
                return groupMoney;
            }
        }
    }
}
