/*
 * Callback that hands back a chosen type together with a model description.
 */
package com.obdator.nz.boss.bossapp.tools;

public interface TypeDialogEvent {
    void Choose(String type, String modelDescribe);
}
