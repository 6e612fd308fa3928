/*
 * Unlike the status/data answers, the sso login answer uses a flat int code and msg, and data is
 * read as a UserState.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 统一登录(sso)的返回：code 200 成功，300 该账号需走旧登录接口，其它为失败并带 msg；
 * data 为账号的套餐/到期状态。
 */
public class RspLoginState {
    private int code;
    private String msg;
    private UserState data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserState getData() {
        return data;
    }
}
