/*
 * Holds a warning list result: a status, a paging object and a list of WarningData rows, each
 * describing one goods item with a stock count and a warning count. Accessors are plain field
 * reads and writes, and both classes provide toString for logging. WarningData is a non-static
 * inner class, so each row is tied to an enclosing RspWarningResult instance.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspWarningResult {

    private RspState status;
    private RspPagger pagger;
    private List<WarningData> data;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<WarningData> getData() {
        return data;
    }

    public void setData(List<WarningData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    @Override
    public String toString() {
        return "RspWarningResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    public class WarningData {

        private String goodsId;
        private String warningId;
        private String goodsName;
        private String packSpec;
        private String minNetWt;
        /**
         * Both counts are double and read 0.0 when unset. No comparison between them happens in
         * this class, so callers decide what the two values mean together.
         */
        private double inventoryCount;
        private double warningCount;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getWarningId() {
            return warningId;
        }

        public void setWarningId(String warningId) {
            this.warningId = warningId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPackSpec() {
            return packSpec;
        }

        public void setPackSpec(String packSpec) {
            this.packSpec = packSpec;
        }

        public String getMinNetWt() {
            return minNetWt;
        }

        public void setMinNetWt(String minNetWt) {
            this.minNetWt = minNetWt;
        }

        public double getInventoryCount() {
            return inventoryCount;
        }

        public void setInventoryCount(double inventoryCount) {
            this.inventoryCount = inventoryCount;
        }

        public double getWarningCount() {
            return warningCount;
        }

        public void setWarningCount(double warningCount) {
            this.warningCount = warningCount;
        }

        @Override
        public String toString() {
            return "WarningData{" +
                    "goodsId='" + goodsId + '\'' +
                    ", warningId='" + warningId + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", packSpec='" + packSpec + '\'' +
                    ", minNetWt='" + minNetWt + '\'' +
                    ", inventoryCount=" + inventoryCount +
                    ", warningCount=" + warningCount +
                    '}';
        }
    }
}
