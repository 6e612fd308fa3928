/*
 * Carries one GuideStepOne record beside a RspState and a RspPagger. The record is a flat set of
 * business details: proposer name, addresses, storage place and area, founding time, credit code,
 * assets, capital, headcount and two contact pairs. Every GuideStepOne field is a String,
 * including the numeric-looking ones, and accessors pass references straight through with no
 * trimming or validation. GuideStepOne is a non-static inner class with no toString, so it needs
 * an enclosing RspGuideOneResult to be created.
 */
package com.obdator.nz.boss.bossapp.been;

public class RspGuideOneResult {
    private RspState status;
    /**
     * A single record rather than a list; null until set.
     */
    private GuideStepOne data;
    private RspPagger pagger;

    public RspState getStatus() {
        return status;
    }

    public void setStatus(RspState status) {
        this.status = status;
    }

    public GuideStepOne getData() {
        return data;
    }

    public void setData(GuideStepOne data) {
        this.data = data;
    }

    public RspPagger getPagger() {
        return pagger;
    }

    public void setPagger(RspPagger pagger) {
        this.pagger = pagger;
    }

    /**
     * Because GuideStepOne has no toString, data prints as class name and hash.
     */
    @Override
    public String toString() {
        return "RspGoodResult{" +
                "status=" + status +
                ", data=" + data +
                ", pagger=" + pagger +
                '}';
    }

    /**
     * Create with result.new GuideStepOne(); each field starts null.
     */
    public class GuideStepOne {
        private String proposerName;//申请方经济名称
        private String domicile;//地址
        private String busAddress;//详细地址
        /**
         * Area values are free text with no unit fixed here, so any size comparison needs parsing
         * and a unit agreed with the source.
         */
        private String busArea;//主要经营场所
        private String storagePlace;
        private String storageArea;
        /**
         * A raw string; date logic must parse it first.
         */
        private String foundingTime;
        /**
         * Stored as given, with no length or checksum validation in this class.
         */
        private String socialCreditCode;
        /**
         * fixedAssets, registerMoney and employeeNumber are Strings, so "100".compareTo("20") is
         * negative; parse them before sorting or summing.
         */
        private String fixedAssets;
        private String registerMoney;
        private String employeeNumber;
        private String legalRepresentative;
        /**
         * Phone numbers as Strings keep leading zeros and a "+" prefix that a numeric type would
         * drop.
         */
        private String legalPersonPhone;
        private String contacts;
        private String contactsPhone;

        public String getProposerName() {
            return proposerName;
        }

        public void setProposerName(String proposerName) {
            this.proposerName = proposerName;
        }

        public String getDomicile() {
            return domicile;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public String getBusAddress() {
            return busAddress;
        }

        public void setBusAddress(String busAddress) {
            this.busAddress = busAddress;
        }

        public String getBusArea() {
            return busArea;
        }

        public void setBusArea(String busArea) {
            this.busArea = busArea;
        }

        public String getStoragePlace() {
            return storagePlace;
        }

        public void setStoragePlace(String storagePlace) {
            this.storagePlace = storagePlace;
        }

        public String getStorageArea() {
            return storageArea;
        }

        public void setStorageArea(String storageArea) {
            this.storageArea = storageArea;
        }

        public String getFoundingTime() {
            return foundingTime;
        }

        public void setFoundingTime(String foundingTime) {
            this.foundingTime = foundingTime;
        }

        public String getSocialCreditCode() {
            return socialCreditCode;
        }

        public void setSocialCreditCode(String socialCreditCode) {
            this.socialCreditCode = socialCreditCode;
        }

        public String getFixedAssets() {
            return fixedAssets;
        }

        public void setFixedAssets(String fixedAssets) {
            this.fixedAssets = fixedAssets;
        }

        public String getRegisterMoney() {
            return registerMoney;
        }

        public void setRegisterMoney(String registerMoney) {
            this.registerMoney = registerMoney;
        }

        public String getEmployeeNumber() {
            return employeeNumber;
        }

        public void setEmployeeNumber(String employeeNumber) {
            this.employeeNumber = employeeNumber;
        }

        public String getLegalRepresentative() {
            return legalRepresentative;
        }

        public void setLegalRepresentative(String legalRepresentative) {
            this.legalRepresentative = legalRepresentative;
        }

        public String getLegalPersonPhone() {
            return legalPersonPhone;
        }

        public void setLegalPersonPhone(String legalPersonPhone) {
            this.legalPersonPhone = legalPersonPhone;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }
    }
}
