/*
 * Holds a version-check result in public fields with no accessors. The flags IsHaveNewVersion and
 * IsMustUpdate are ints that default to 0, while the rest are strings or a list.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class NewVersionInfo implements Serializable {

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public NewVersion NewVersion;

    public static class NewVersion implements Serializable{
        public String IOSUpdateType;
        public String VersionCode;
        public int IsHaveNewVersion;
        public int IsMustUpdate;
        public String LinkUrl;
        public String RemindType;
        public String Size;
        public List<String> VersionInfo;
    }


}
