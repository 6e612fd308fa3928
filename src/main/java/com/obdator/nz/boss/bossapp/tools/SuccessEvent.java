/*
 * Callback that reports a successful result as a single string.
 */
package com.obdator.nz.boss.bossapp.tools;

public interface SuccessEvent {
    void success(String model);
}
