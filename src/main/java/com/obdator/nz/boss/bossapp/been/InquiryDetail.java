/*
 * Groups everything about one inquiry: the Inquiry itself, its Product, the Publisher, a list of
 * InquiryReplyDetail replies and a list of attachments. Accessors store and return references
 * directly. toString concatenates each part's own toString, so printing one instance walks into
 * the Product and every reply.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * Because it implements Serializable, Java serialization also writes every non-transient field.
 * Each referenced type must therefore be serializable too, or writing fails with
 * NotSerializableException.
 */
public class InquiryDetail implements Serializable {
    private Inquiry inquiry;

    private Product product;
    private Publisher publisher;
    private List<InquiryReplyDetail> inquiryReplyDetail;
    private List<Attachment> inquiryAttachments;

    public List<Attachment> getInquiryAttachments() {
        return inquiryAttachments;
    }

    public void setInquiryAttachments(List<Attachment> inquiryAttachments) {
        this.inquiryAttachments = inquiryAttachments;
    }

    public List<InquiryReplyDetail> getInquiryReplyDetail() {
        return inquiryReplyDetail;
    }

    public void setInquiryReplyDetail(List<InquiryReplyDetail> inquiryReplyDetail) {
        this.inquiryReplyDetail = inquiryReplyDetail;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Inquiry getInquiry() {
        return inquiry;
    }

    public void setInquiry(Inquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public String toString() {
        // The lists print through List.toString, so a null list shows as null and an empty one as
        // [].
        return "InquiryDetail{" +
                "inquiry=" + inquiry +
                ", product=" + product +
                ", publisher=" + publisher +
                ", inquiryReplyDetail=" + inquiryReplyDetail +
                ", inquiryAttachments=" + inquiryAttachments +
                '}';
    }
}
