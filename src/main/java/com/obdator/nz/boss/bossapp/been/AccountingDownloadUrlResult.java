/*
 * Holds a response status plus a nested object that carries one download URL string, with a getter
 * and setter for each.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * Answer giving the download address of the bookkeeping app.
 */
public class AccountingDownloadUrlResult {
    private RspState status;
    private DownloadData data;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public DownloadData getData() {
        return data;
    }

    public void setData(DownloadData data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer result instance.
     */
    public static class DownloadData {
        private String downLoadUrl;

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }
    }
}
