/*
 * Carries a list of goods with their points settings, wrapped with a RspState and a RspPagger.
 * Each GoodData row holds id, name, spec, producer, an int points switch and an int exchange
 * ratio. Both the result and its rows override toString, so logging the whole result prints every
 * row's fields.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

public class RspGoodResult {
    private RspState status;
    private List<GoodData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public List<GoodData> getData() {
        return data;
    }

    public void setData(List<GoodData> data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Prints the rows through List.toString, which calls GoodData.toString on each.
     */
    @Override
    public String toString() {
        return "RspGoodResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Non-static inner class, so code that creates one uses result.new GoodData().
     */
    public class GoodData {
        private String id;//id,
        private String goodsName;//商品名称,
        private String packSpec;//规格,
        private String proEntName;//生产企业,
        /**
         * Here 0 means no points and 1 means points, a different coding from the 1/2 scheme of
         * ClientData2, so checks cannot be shared; an unset value reads 0, meaning not allowed.
         */
        private int isIntegral;//是否可积分(0:不可积分 1:可积分),
        /**
         * Per its comment, 10 means 10 spent per point, so a spend of 50 maps to 5 points. As an
         * int it cannot hold a fractional ratio, and when unset it is 0, so integer division by it
         * throws ArithmeticException.
         */
        private int integralExchangeRatio;//积分兑换比例(10:10元1分),

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getProEntName() {
            return proEntName;
        }

        public void setProEntName(String proEntName) {
            this.proEntName = proEntName;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public void setIsIntegral(int isIntegral) {
            this.isIntegral = isIntegral;
        }

        public int getIntegralExchangeRatio() {
            return integralExchangeRatio;
        }

        public void setIntegralExchangeRatio(int integralExchangeRatio) {
            this.integralExchangeRatio = integralExchangeRatio;
        }

        /**
         * Wraps the String fields in single quotes so that empty and null stay distinguishable: an
         * empty name prints goodsName='' and a null one prints goodsName='null'.
         */
        @Override
        public String toString() {
            return "GoodData{" +
                    "id='" + id + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    ", packSpec='" + packSpec + '\'' +
                    ", proEntName='" + proEntName + '\'' +
                    ", isIntegral=" + isIntegral +
                    ", integralExchangeRatio=" + integralExchangeRatio +
                    '}';
        }
    }
}
