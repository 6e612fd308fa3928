/*
 * Reply wrapper that pairs an RspState status and an RspPagger with a single InquiryDetail body,
 * so one reply describes one inquiry with its product, publisher, replies and attachments.
 * toString nests into InquiryDetail's own toString.
 */
package com.obdator.nz.boss.bossapp.been;

public class RspBuyDetailtResult {
    private RspState status;
    private InquiryDetail data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public InquiryDetail getData() {
        return data;
    }

    public void setData(InquiryDetail data) {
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
        return "RspBuyDetailtResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }
}
