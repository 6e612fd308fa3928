/*
 * Holds the user who replied to a quotation as three strings. It is Serializable so it can be
 * passed in an Intent with the quotation.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 报价的回复人：用户 id、头像地址和注册时间。
 */
public class User implements Serializable {
    private String userId;
    private String headimgurl;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
