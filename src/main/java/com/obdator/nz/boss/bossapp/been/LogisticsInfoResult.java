package com.obdator.nz.boss.bossapp.been;

/**
 * 订单物流信息。
 */
public class LogisticsInfoResult {
    /**
     * Wraps a status and one read-only delivery record; no field is assigned inside the class.
     */
    private RspState status;
    private DataBean data;

    public RspState getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 2 厂商已发货，3 服务点已签收，4 服务点已发货，5 已签收 */
        private int orderState;
        private String companyName;
        private String logisticsNum;
        private String servePhone;
        /**
         * The delivery contact name and phone are separate from servePhone, and each may be null
         * on its own.
         */
        private String deliveryName;
        private String deliveryPhone;

        /**
         * Returns 0 when the state was never set, which is outside the documented 2–5 range.
         */
        public int getOrderState() {
            return orderState;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getLogisticsNum() {
            return logisticsNum;
        }

        public String getServePhone() {
            return servePhone;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryPhone() {
            return deliveryPhone;
        }
    }
}
