/*
 * Plain pair of user name and password strings with no checks; both stay null until set.
 */
package com.obdator.nz.boss.bossapp.model;

/**
 * The remembered account: user name and password.
 */
public class UserInfoData {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
