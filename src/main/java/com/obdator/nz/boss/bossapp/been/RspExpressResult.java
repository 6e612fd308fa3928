/*
 * The list can name more than one courier; each entry pairs a shipper code with a shipper name.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 按运单号识别快递公司的返回：是否识别成功，以及可能的快递公司（代码和名称）。
 */
public class RspExpressResult {
    private boolean success;
    /**
     * Read success first; the list is only filled by parsing and can be null.
     */
    private List<shipers> shippers;

    public boolean isSuccess() {
        return success;
    }

    public List<shipers> getShippers() {
        return shippers;
    }

    public static class shipers {
        private String shipperCode;
        private String shipperName;

        public String getShipperCode() {
            return shipperCode;
        }

        public String getShipperName() {
            return shipperName;
        }
    }
}
