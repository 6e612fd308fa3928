/*
 * Serializable, so an attachment can be put in an Intent extra or a Bundle.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 求购的附件图片：名称和图片地址。
 */
public class Attachment implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
