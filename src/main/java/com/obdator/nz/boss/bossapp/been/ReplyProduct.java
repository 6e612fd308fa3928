package com.obdator.nz.boss.bossapp.been;

import java.io.Serializable;

/**
 * 报价中供应的商品。页面不读取它的内容，只随报价一起传递。
 */
public class ReplyProduct implements Serializable {
}
