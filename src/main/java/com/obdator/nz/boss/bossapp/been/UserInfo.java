/*
 * Holds the logged-in user's profile as flat strings. Only the user id, names, area code and phone
 * have setters; email, enterprise name and id, and head portrait are read-only here and are filled
 * only when the answer is parsed.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * The logged-in user's summary (getSummary).
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String loginName;
    private String areaCode;
    private String tel;
    private String email;
    private String busEntName;
    /**
     * Id of the business enterprise the user belongs to, held next to its name.
     */
    private String busEntId;
    private String headPortrait;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public String getBusEntName() {
        return busEntName;
    }

    public String getBusEntId() {
        return busEntId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
