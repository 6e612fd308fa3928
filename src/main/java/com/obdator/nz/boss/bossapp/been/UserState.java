/*
 * Carries one user's session flags and account details as a mutable bean. These cover cache and
 * debug switches, overdue status and type, print and production-batch permissions, area-pricing
 * and administrator flags, user and order roles, remaining days, price values and several
 * identifiers. Getters and setters only read or write the matching field, with no validation and
 * no derived values.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * It does not implement Serializable, so unlike StockData it cannot be put into a Bundle as a
 * Serializable value.
 */
public class UserState {

    private boolean clearCache;
    private boolean deBugState;
    /**
     * OverDueStatus and OverDueType begin with a capital letter, so their setters assign them
     * without this, because the parameter names differ only in case.
     */
    private boolean OverDueStatus;
    private boolean userPrintStatus;
    private boolean userProductionBatchStatus; // 是否有生产批号权限
    private boolean hasAreaCombo; // 是区域定价套餐
    private boolean administrator;
    private int OverDueType;
    private int userType;

    /**
     * A plain int, so it reads 0 until set; no range is enforced.
     */
    private int residueDay;

    /**
     * A boxed Double, so it is null until set, and unboxing it unchecked would throw.
     */
    private Double regulatePrice;//申请调价的差价金额
    private String priceExplain;

    private String busAreaCode;
    private String id;
    private String userId;
    private String busId;
    private String chargeBusId;
    /**
     * Also a boxed Double that stays null until setPrice is called.
     */
    private Double price;
    private int userOdrRole;
    /**
     * Leaves every boolean false, every int 0 and every object field null.
     */
    public UserState() {}
    public String getBusAreaCode() {
        return busAreaCode;
    }

    public void setBusAreaCode(String busAreaCode) {
        this.busAreaCode = busAreaCode;
    }
    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    public boolean isUserPrintStatus() {
        return userPrintStatus;
    }

    public void setUserPrintStatus(boolean userPrintStatus) {
        this.userPrintStatus = userPrintStatus;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean isDeBugState() {
        return deBugState;
    }

    public void setDeBugState(boolean deBugState) {
        this.deBugState = deBugState;
    }

    public boolean isUserProductionBatchStatus() {
        return userProductionBatchStatus;
    }

    public void setUserProductionBatchStatus(boolean userProductionBatchStatus) {
        this.userProductionBatchStatus = userProductionBatchStatus;
    }

    public int getResidueDay() {
        return residueDay;
    }

    public void setResidueDay(int residueDay) {
        this.residueDay = residueDay;
    }

    public boolean isOverDueStatus() {
        return OverDueStatus;
    }

    /**
     * Writes the capitalised field directly; the lower-case parameter is a separate name.
     */
    public void setOverDueStatus(boolean overDueStatus) {
        OverDueStatus = overDueStatus;
    }

    public int getOverDueType() {
        return OverDueType;
    }

    public void setOverDueType(int overDueType) {
        OverDueType = overDueType;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public boolean isHasAreaCombo() {
        return hasAreaCombo;
    }

    public void setHasAreaCombo(boolean hasAreaCombo) {
        this.hasAreaCombo = hasAreaCombo;
    }

    public boolean isAdministrator() {
        return administrator;
    }

    public void setAdministrator(boolean administrator) {
        this.administrator = administrator;
    }

    public String getChargeBusId() {
        return chargeBusId;
    }

    public void setChargeBusId(String chargeBusId) {
        this.chargeBusId = chargeBusId;
    }

    public Double getRegulatePrice() {
        return regulatePrice;
    }

    public void setRegulatePrice(Double regulatePrice) {
        this.regulatePrice = regulatePrice;
    }

    public String getPriceExplain() {
        return priceExplain;
    }

    public void setPriceExplain(String priceExplain) {
        this.priceExplain = priceExplain;
    }

    public int getUserOdrRole() {
        return userOdrRole;
    }

    public void setUserOdrRole(int userOdrRole) {
        this.userOdrRole = userOdrRole;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
