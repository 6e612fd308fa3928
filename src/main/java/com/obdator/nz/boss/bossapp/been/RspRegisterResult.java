/*
 * Uses the flat code/msg form of the sso answers instead of the status/data envelope.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 统一登录(sso)注册接口的返回：code 200 为注册成功，否则 msg 为原因。
 */
public class RspRegisterResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
