/*
 * Holds an ID card recognition answer as four flat strings. Unlike the status/data envelope of
 * other answers, the outcome is the errormsg text itself. The class is Serializable so it can be
 * passed between screens.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 身份证识别服务的返回：errormsg 为 "OK" 时识别成功，带姓名、住址和身份证号
 */
public class RspIdCardResult implements Serializable {
    private String errormsg;
    private String name;
    private String address;
    private String id;

    public String getErrormsg() {
        return errormsg;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }
}
