/*
 * Holds the version-check answer in the status/data envelope; both levels have setters, so the
 * object can be filled in code as well as by parsing.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * Answer of the app version check: the newest version code and where to download it.
 */
public class RspResult2 {
    private RspState status;
    private VersionData data;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    public static class VersionData {
        /**
         * The version is a string; convert it before comparing it with the installed version,
         * since string order differs from number order: "10" sorts before "9".
         */
        private String version;
        private String downLoadUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }
    }
}
