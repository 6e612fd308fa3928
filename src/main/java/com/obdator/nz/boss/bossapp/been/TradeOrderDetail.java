/*
 * Groups what a retail order detail holds: the TradeOrder itself, the delivery address, the
 * operations done on the order and the courier tracking. Each part is its own nested type read
 * through getters, and the tracking part nests a list of trace entries.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 零售交易订单详情：订单、收货地址、操作记录和物流跟踪。
 */
public class TradeOrderDetail {
    /**
     * The same TradeOrder type as the list rows, so it can be handed on as Serializable. The
     * nested types here do not implement Serializable.
     */
    private TradeOrder tradeOrder;
    private Address address;
    private List<OperationRecord> operationRecordList;
    private PreciseExpress express;

    public TradeOrder getTradeOrder() {
        return tradeOrder;
    }

    public Address getAddress() {
        return address;
    }

    public List<OperationRecord> getOperationRecordList() {
        return operationRecordList;
    }

    public PreciseExpress getExpress() {
        return express;
    }

    /** 收货地址 */
    public static class Address {
        /**
         * Province, city and area names and the detail line are separate strings and must be
         * joined for display.
         */
        private String name;
        private String tel;
        private String provinceAreaName;
        private String cityAreaName;
        private String areaName;
        private String detailAddress;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getProvinceAreaName() {
            return provinceAreaName;
        }

        public String getCityAreaName() {
            return cityAreaName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }
    }

    /** 操作记录：1 创建订单，2 支付订单，3 发货，4 修改订单金额，5 完成收货，6 失效 */
    public static class OperationRecord {
        /**
         * Holds one of the operation codes listed above; for example, 3 means shipped.
         */
        private int operation;
        private String operatorName;
        /** 毫秒时间戳 */
        private long operateTime;

        public int getOperation() {
            return operation;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public long getOperateTime() {
            return operateTime;
        }
    }

    /** 物流跟踪：快递公司代码、运单号和途经记录 */
    public static class PreciseExpress {
        /**
         * Check success before reading traces.
         */
        private boolean success;
        private String shipperCode;
        private String logisticCode;
        private List<PreciseExpressItem> traces;

        public boolean isSuccess() {
            return success;
        }

        public String getShipperCode() {
            return shipperCode;
        }

        public String getLogisticCode() {
            return logisticCode;
        }

        public List<PreciseExpressItem> getTraces() {
            return traces;
        }
    }

    /** 一条物流记录："yyyy-MM-dd HH:mm:ss" 时间、站点描述和备注 */
    public static class PreciseExpressItem {
        /**
         * acceptTime is text in the pattern above and must be parsed before any date arithmetic.
         */
        private String acceptTime;
        private String acceptStation;
        private String remark;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getRemark() {
            return remark;
        }
    }
}
