package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * A contact read from the phone book (AddressListActivity): its id, name, number, the pinyin of
 * the name and the section letter taken from it, and whether it is checked in the list.
 */
public class Person implements Serializable {

    private String id;
    private String name;
    private String number;
    private String pinyin;
    private String sortletter;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getSortletter() {
        return sortletter;
    }

    public void setSortletter(String sortletter) {
        this.sortletter = sortletter;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
