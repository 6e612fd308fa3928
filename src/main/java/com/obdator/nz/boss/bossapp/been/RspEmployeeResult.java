/*
 * Holds one page of employee accounts in the status/data/pagger envelope. Each row carries the
 * employee's user id, login account, password and name as plain strings.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;
import java.util.List;

/**
 * 员工列表
 */
public class RspEmployeeResult {
    private RspState status;
    private List<EmoloyeeData> data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public List<EmoloyeeData> getData() {
        return data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    /**
     * Inner, non-static class, so every instance is tied to an enclosing RspEmployeeResult.
     */
    public class EmoloyeeData implements Serializable {
        private String userId;      //员工用户ID
        private String loginName;   //登录账号
        private String password;    //密码
        private String userName;    //员工姓名

        public String getUserId() {
            return userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }
    }
}
