/*
 * Groups departure places under one area: an area code and name plus the list of DistrictBean
 * entries in that area. It has accessors and a toString for logging.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出发港口分组Model
 */

public class DepartureBean implements Serializable {
    private String AreaCode;//区域编码
    private String AreaName;//区域名称
    private List<DistrictBean> SubstationList;//各个地区列表

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every new
     * DepartureBean must supply all three values. The list is stored by reference, not copied.
     */
    public DepartureBean(String areaCode, String areaName, List<DistrictBean> substationList) {
        AreaCode = areaCode;
        AreaName = areaName;
        SubstationList = substationList;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public List<DistrictBean> getSubstationList() {
        return SubstationList;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public void setSubstationList(List<DistrictBean> substationList) {
        SubstationList = substationList;
    }

    @Override
    public String toString() {
        // The list part prints through List.toString, which calls DistrictBean.toString for each
        // element. An unset list prints as null.
        return "DepartureBean{" +
                "AreaCode='" + AreaCode + '\'' +
                ", AreaName='" + AreaName + '\'' +
                ", SubstationList=" + SubstationList +
                '}';
    }
}
