/*
 * Groups a client string, a list of AppDatas entries and a Parametes object, all as public fields
 * with no accessors. Each AppDatas entry holds page code, client id, business id and visited date
 * strings, and Parametes holds mobile type and version.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class AppDatasInfo implements Serializable {

    public String Client;
    public List<AppDatas> AppDatas;
    public Parametes Parametes;

    public static class Parametes implements Serializable{

        public String mobileType;
        public String version;
    }

    public static class AppDatas implements Serializable{

        public String AppPageCode;
        public String UserClientId;
        public String VisitBusinessId;
        public String VisitedDate;
    }
}
