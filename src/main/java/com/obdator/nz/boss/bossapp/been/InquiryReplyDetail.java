/*
 * Bundles one reply to an inquiry: the InquiryReply record, the replying Organization, the
 * replying User and the list of ReplyProduct items. It is the element type of InquiryDetail's
 * reply list, and its toString nests into each part's own toString.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

public class InquiryReplyDetail implements Serializable {
    private InquiryReply inquiryReply;
    private Organization replierOrg;
    private User replier;
    /**
     * Null until it is set; toString then prints replyProductList=null rather than failing.
     */
    private List<ReplyProduct> replyProductList;

    public InquiryReply getInquiryReply() {
        return inquiryReply;
    }

    public void setInquiryReply(InquiryReply inquiryReply) {
        this.inquiryReply = inquiryReply;
    }

    public List<ReplyProduct> getReplyProductList() {
        return replyProductList;
    }

    public void setReplyProductList(List<ReplyProduct> replyProductList) {
        this.replyProductList = replyProductList;
    }

    public Organization getReplierOrg() {
        return replierOrg;
    }

    public void setReplierOrg(Organization replierOrg) {
        this.replierOrg = replierOrg;
    }

    public User getReplier() {
        return replier;
    }

    public void setReplier(User replier) {
        this.replier = replier;
    }

    @Override
    public String toString() {
        return "InquiryReplyDetail{" +
                "inquiryReply=" + inquiryReply +
                ", replierOrg=" + replierOrg +
                ", replier=" + replier +
                ", replyProductList=" + replyProductList +
                '}';
    }
}
