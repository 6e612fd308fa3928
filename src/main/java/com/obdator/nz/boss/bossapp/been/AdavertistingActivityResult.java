/*
 * Represents a promotion at three levels: the activity itself, the businesses taking part, and
 * each business's goods. Only getters exist, and nothing in the class assigns a field. Each field
 * stays null, or 0.0 for goodsPrice, unless filled by other means.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 促销活动：头图、起止时间（毫秒）、说明和参会厂家及其商品。
 */
public class AdavertistingActivityResult {
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgUrl;
        /**
         * Both time fields are kept as strings, so any numeric use needs parsing by the reader.
         */
        private String startTime;
        private String endTime;
        private String explainInfo;
        /**
         * The getter returns this field directly, so it may be null as well as empty.
         */
        private List<ActivityBusBean> activityBus;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExplainInfo() {
            return explainInfo;
        }

        public List<ActivityBusBean> getActivityBus() {
            return activityBus;
        }

        public static class ActivityBusBean {
            private String busEntName;
            private List<ActivityGoodsBean> activityGoods;

            public String getBusEntName() {
                return busEntName;
            }

            public List<ActivityGoodsBean> getActivityGoods() {
                return activityGoods;
            }

            public static class ActivityGoodsBean {
                private String goodsId;
                private String goodsImgUrl;
                /**
                 * A double, so price comparisons and sums carry floating-point rounding.
                 */
                private double goodsPrice;

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsImgUrl() {
                    return goodsImgUrl;
                }

                public double getGoodsPrice() {
                    return goodsPrice;
                }
            }
        }
    }
}
