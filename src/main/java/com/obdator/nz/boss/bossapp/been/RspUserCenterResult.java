/*
 * Wraps a user center result: a status, a single RspUserInquiryCenter payload and a paging object,
 * read and written through plain accessors. Nothing is validated, and unset fields stay null.
 */
package com.obdator.nz.boss.bossapp.been;

// 个人中心 信息 --- 返回
public class RspUserCenterResult {

    private RspState status;
    private RspUserInquiryCenter data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public RspUserInquiryCenter getData() {
        return data;
    }

    public void setData(RspUserInquiryCenter data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

}
