package com.obdator.nz.boss.bossapp.been;

/**
 * 订单支付下单的回答：只看 status。
 */
public class RspPayResult2 {
    private RspState status;

    public RspState getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "RspPayResult2 [status=" + status + "]";
    }
}
