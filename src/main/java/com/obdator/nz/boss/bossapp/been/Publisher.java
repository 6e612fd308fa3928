/*
 * Holds the publisher of a purchase request as four strings. createTime stays text and is not
 * parsed. The class is Serializable, so it can travel in an Intent with the request it belongs to.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 求购的发布人：用户 id、昵称、头像地址和注册时间。
 */
public class Publisher implements Serializable {
    private String userId;
    private String nickname;
    private String headimgurl;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
