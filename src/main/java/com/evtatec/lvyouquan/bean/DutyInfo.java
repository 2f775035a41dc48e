/*
 * Carries a list of duty contact entries, each with a name, phone numbers, a manager type code and
 * its name, and an area.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 值班信息
 */

public class DutyInfo implements Serializable {

    public List<Duty> EmployeeDutyDetailList;

    public static class Duty implements Serializable {
        public String Name;
        public String Mobile;
        public String Managertype;
        public String ManagertypeName;
        public String Telephone;
        public String Area;
    }
}
