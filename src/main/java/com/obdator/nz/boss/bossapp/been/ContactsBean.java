/*
 * A mutable holder with a getter and setter per field. It stores values only and derives nothing.
 */
package com.obdator.nz.boss.bossapp.been;

/**
 * 手机通讯录中的一个联系人：姓名、号码、姓名拼音、索引字母，以及是否选中导入
 */
public class ContactsBean {
    private String name;
    private String number;
    /**
     * Not computed from name here. Whoever sets name must also set pinyin and headerWord, or those
     * stay null.
     */
    private String pinyin;
    private String headerWord;
    /**
     * Defaults to false, so a new contact starts unselected.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHeaderWord() {
        return headerWord;
    }

    public void setHeaderWord(String headerWord) {
        this.headerWord = headerWord;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
