/*
 * Reply wrapper that pairs an RspState status with a UserChargeState body from the model package,
 * plus an RspPagger. Accessors store and return status and data. pagger has no accessors, so it is
 * visible only through toString.
 */
package com.obdator.nz.boss.bossapp.been;

import com.obdator.nz.boss.bossapp.model.UserChargeState;

public class RspChargStateResult {
    private RspState status;
    private UserChargeState data;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public UserChargeState getData() {
        return data;
    }

    public void setData(UserChargeState data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RspChargStateResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Although it is declared after toString, this is still a field of every instance. With no
     * getter or setter, it stays null unless code writes the field directly.
     */
    private RspPagger pagger;
}
