/*
 * Plain serializable record of an enterprise: an id, the enterprise name, an address, several
 * business-licence numbers and URLs, a business-scope name and fddbr. Every field is a String and
 * every accessor reads or writes it directly, so values are stored exactly as given, with no
 * trimming, format checks or URL checks.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * Used as replierOrg in InquiryReplyDetail. It defines no toString, so printing that reply shows
 * this object as its class name and hash code.
 */
public class Organization implements Serializable {
    private String id;
    private String fddbr;
    private String enterpriseName;
    /**
     * busLicenseNo and busLicRegNum are separate fields, as are busLicRegUrl and busLicenseUrl.
     * Nothing keeps either pair in step, so callers must set each one they need.
     */
    private String busLicenseNo;
    private String busLicRegUrl;
    private String busScopeName;
    private String busLicRegNum ;
    private String addressDetail;
    private String busLicenseUrl;

    public String getFddbr() {
        return fddbr;
    }

    public void setFddbr(String fddbr) {
        this.fddbr = fddbr;
    }

    public String getBusScopeName() {
        return busScopeName;
    }

    public void setBusScopeName(String busScopeName) {
        this.busScopeName = busScopeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusLicenseNo() {
        return busLicenseNo;
    }

    public void setBusLicenseNo(String busLicenseNo) {
        this.busLicenseNo = busLicenseNo;
    }

    public String getBusLicRegUrl() {
        return busLicRegUrl;
    }

    public void setBusLicRegUrl(String busLicRegUrl) {
        this.busLicRegUrl = busLicRegUrl;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getBusLicRegNum() {
        return busLicRegNum;
    }

    public void setBusLicRegNum(String busLicRegNum) {
        this.busLicRegNum = busLicRegNum;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getBusLicenseUrl() {
        return busLicenseUrl;
    }

    public void setBusLicenseUrl(String busLicenseUrl) {
        this.busLicenseUrl = busLicenseUrl;
    }
}
