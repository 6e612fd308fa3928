/*
 * Callback interface reporting a progress value and its maximum.
 */
package com.obdator.nz.boss.bossapp.xchart;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
