package com.obdator.nz.boss.bossapp.been;

/**
 * Prescription data a sale line may carry; the app reads none of its fields.
 */
public class PrescriptionInfoData {
}
