package com.obdator.nz.boss.bossapp.been;

/**
 * Arrears list response as the arrears screen names it: the same envelope and rows as RspArearsList.
 */
public class RspArrearsResult extends RspArearsList {
}
