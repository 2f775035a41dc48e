/*
 * Holds a name, a QQ number and a telephone as plain strings with getters and setters; the setters
 * use this. because each parameter shares its field's name.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class FollowPerson implements Serializable {

    private String Name;
    private String QQ;
    private String Tel;

    public String getName() {
        return Name;
    }

    public String getQQ() {
        return QQ;
    }

    public String getTel() {
        return Tel;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }
}
