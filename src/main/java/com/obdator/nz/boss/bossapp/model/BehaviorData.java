/*
 * Plain holder for one behaviour record. Its six string fields are filled by setters and read back
 * through getters. Nothing is parsed or validated, so any field left unset stays null.
 */
package com.obdator.nz.boss.bossapp.model;

/**
 * One page or operation record of the behaviour statistics, sent to the server as JSON.
 */
public class BehaviorData {
    private String uid;
    private String tid;
    private String fid;
    private String operationDescription;
    private String bd;
    private String ed;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getOperationDescription() {
        return operationDescription;
    }

    public void setOperationDescription(String operationDescription) {
        this.operationDescription = operationDescription;
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }
}
