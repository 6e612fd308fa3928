/*
 * Holds one page of shops in the status/data/pagger envelope; each row gives a shop's organisation
 * id, its name and its seller type.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 店铺列表：status、一页店铺和分页。
 */
public class OrderShopListResult {
    private RspState status;
    private List<DataBean> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public static class DataBean {
        /**
         * Organisation id of the shop; orgName is the text that goes with it.
         */
        private String orgId;
        private String orgName;
        /** 1 厂家直销，2 农资服务商 */
        private int userType;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public int getUserType() {
            return userType;
        }
    }
}
