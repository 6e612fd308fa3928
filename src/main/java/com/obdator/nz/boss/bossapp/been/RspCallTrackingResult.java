/*
 * Holds one page of visit-tracking records in the status/data/pagger envelope. Each record names
 * the visited customer with the client-list row type and adds the visit content and the next
 * planned visit time as text.
 */
package com.obdator.nz.boss.bossapp.been;

import java.util.List;

/**
 * 拜访跟踪列表
 */
public class RspCallTrackingResult {
    private RspState status;
    private List<CallTrackingData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public List<CallTrackingData> getData() {
        return data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    /**
     * Prints all three parts; data prints through the list's toString. CallTrackingData defines no
     * toString, so its rows print as default object strings.
     */
    @Override
    public String toString() {
        return "RspCallTrackingResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing RspCallTrackingResult and
     * cannot be created without one.
     */
    public class CallTrackingData {
        private String id;
        private RspClientList.ClientData customer;
        private String content;
        private String nextVisitTime;

        public String getId() {
            return id;
        }

        public RspClientList.ClientData getCustomer() {
            return customer;
        }

        public String getContent() {
            return content;
        }

        public String getNextVisitTime() {
            return nextVisitTime;
        }
    }
}
