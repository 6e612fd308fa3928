/*
 * Exposes one custom permission name as a string constant for other code.
 */
package com.obdator.nz.boss.bossapp;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.obdator.nz.boss.bossapp.permission.JPUSH_MESSAGE";
    }
}
