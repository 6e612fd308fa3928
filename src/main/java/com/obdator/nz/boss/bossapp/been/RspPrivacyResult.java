/*
 * Holds the privacy statement answer in the status/data envelope. Unlike most answers here it has
 * setters, so it can also be built or changed in code.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * Answer carrying the privacy statement's HTML.
 */
public class RspPrivacyResult {
    private RspState status;
    private PrivacyData data;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public PrivacyData getData() {
        return data;
    }

    public void setData(PrivacyData data) {
        this.data = data;
    }

    public static class PrivacyData {
        private String privacyContent;

        public String getPrivacyContent() {
            return privacyContent;
        }
    }
}
