/*
 * Holds the figures for a user's personal center: counts and an amount as int, a deposit as text,
 * plus Organization and User objects. Accessors are plain field reads and writes.
 */
package com.obdator.nz.boss.bossapp.been;

public class RspUserInquiryCenter {

    /**
     * Primitive int fields read as 0 when never set, so a missing value and a real zero look the
     * same.
     */
    private int registerDays;
    /**
     * Text rather than a number, unlike tradeAmount, so any arithmetic needs it parsed first.
     */
    private String supplierDeposit;
    private int buyOrderCount;
    private int tradeAmount;
    private Organization organization;
    private User user;
    private int tradeOrderCount;

    public int getTradeOrderCount() {
        return tradeOrderCount;
    }

    public void setTradeOrderCount(int tradeOrderCount) {
        this.tradeOrderCount = tradeOrderCount;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public String getSupplierDeposit() {
        return supplierDeposit;
    }

    public void setSupplierDeposit(String supplierDeposit) {
        this.supplierDeposit = supplierDeposit;
    }

    public int getRegisterDays() {
        return registerDays;
    }

    public void setRegisterDays(int registerDays) {
        this.registerDays = registerDays;
    }

    public int getBuyOrderCount() {
        return buyOrderCount;
    }

    public void setBuyOrderCount(int buyOrderCount) {
        this.buyOrderCount = buyOrderCount;
    }

    public int getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(int tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
