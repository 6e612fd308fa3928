/*
 * Holds a single image address and is Serializable, so it can be put into an Intent or Bundle.
 */
package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 商品标签图片（轮播图中的一张）的地址。
 */
public class ProductLabelData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
