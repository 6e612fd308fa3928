package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * List response of the child stores a report can be narrowed to, in the status/data/pagger envelope.
 */
public class RspStroreResult {

    private RspState status;
    private List<StoreData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public List<StoreData> getData() {
        return data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    /**
     * One store; passed back to the report screen in an Intent extra.
     */
    public static class StoreData implements Serializable {
        private String id;
        private String busEntName;

        public String getId() {
            return id;
        }

        public String getBusEntName() {
            return busEntName;
        }
    }
}
