/*
 * Wraps user info: a status, one UserInfo payload and a paging object, with plain accessors and a
 * toString for logging.
 */
package com.obdator.nz.boss.bossapp.been;

// 用户信息 --- 返回
public class RspUserInfo {

    private RspState status;
    private UserInfo data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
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
        return "RspUserInfo{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }
}
