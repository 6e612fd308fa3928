package com.obdator.nz.boss.bossapp.been;

/**
 * 广告链接：type "0" 指向店铺（id 为店铺 id），"1" 指向商品（id 为商品 id），活动图的 id 为活动 id。
 */
public class AdvertistingUrlBean {
    private String type;
    private String id;
    private String userType;
    private String busEntName;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public String getBusEntName() {
        return busEntName;
    }
}
