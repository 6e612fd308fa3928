/*
 * Plain holder for the package state: remaining days as an int, an overdue flag with an int type
 * code, and the price, price explanation and charge id as strings. Setters store values unchanged.
 * Until set, the numeric fields are 0, the flag is false and the strings are null.
 */
package com.obdator.nz.boss.bossapp.model;

/**
 * The account's package state as the server answers it (getBusResidueDay) and as it is stored locally.
 */
public class UserChargeState {
    private int residueDay;
    private boolean overDueStatus;
    private int overDueType;
    private String price;
    private String priceExplain;
    private String chargeBusId;

    public int getResidueDay() {
        return residueDay;
    }

    public void setResidueDay(int residueDay) {
        this.residueDay = residueDay;
    }

    public boolean isOverDueStatus() {
        return overDueStatus;
    }

    public void setOverDueStatus(boolean overDueStatus) {
        this.overDueStatus = overDueStatus;
    }

    public int getOverDueType() {
        return overDueType;
    }

    public void setOverDueType(int overDueType) {
        this.overDueType = overDueType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceExplain() {
        return priceExplain;
    }

    public void setPriceExplain(String priceExplain) {
        this.priceExplain = priceExplain;
    }

    public String getChargeBusId() {
        return chargeBusId;
    }

    public void setChargeBusId(String chargeBusId) {
        this.chargeBusId = chargeBusId;
    }
}
