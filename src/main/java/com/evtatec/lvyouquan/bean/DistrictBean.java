/*
 * Describes one departure place with string fields: its id and name, its start city id and name,
 * and three redirect flags. DepartureBean groups a list of these under an area, and its toString
 * prints each entry through the toString here.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 出发地列表Model
 */

public class DistrictBean implements Serializable {
    /**
     * The substation and the start city are separate id and name pairs, and nothing here checks
     * that they agree.
     */
    private String SubstationId;//出发地列表ID
    private String SubstationName;//出发地名称
    private String StartCityId;//出发地城市ID
    private String StartCityName;//出发地城市名称
    /**
     * The three redirect flags are strings rather than booleans, so callers must compare text.
     * Each flag is null until set.
     */
    private String RedirectToCruiseShip;//是否跳转到邮轮产品
    private String RedirectToSelf;//是否直接跳转简约版
    private String RedirectToVisa;//是否跳转到护照申办

    public String getRedirectToCruiseShip() {
        return RedirectToCruiseShip;
    }

    public String getRedirectToSelf() {
        return RedirectToSelf;
    }

    public String getRedirectToVisa() {
        return RedirectToVisa;
    }

    public String getStartCityId() {
        return StartCityId;
    }

    public String getStartCityName() {
        return StartCityName;
    }

    public String getSubstationId() {
        return SubstationId;
    }

    public String getSubstationName() {
        return SubstationName;
    }

    public void setRedirectToCruiseShip(String redirectToCruiseShip) {
        RedirectToCruiseShip = redirectToCruiseShip;
    }

    public void setRedirectToSelf(String redirectToSelf) {
        RedirectToSelf = redirectToSelf;
    }

    public void setRedirectToVisa(String redirectToVisa) {
        RedirectToVisa = redirectToVisa;
    }

    public void setStartCityId(String startCityId) {
        StartCityId = startCityId;
    }

    public void setStartCityName(String startCityName) {
        StartCityName = startCityName;
    }

    public void setSubstationId(String substationId) {
        SubstationId = substationId;
    }

    public void setSubstationName(String substationName) {
        SubstationName = substationName;
    }

    @Override
    public String toString() {
        // All seven fields print, each wrapped in quotes. A null field therefore shows as 'null'
        // and cannot be told apart from the text null.
        return "DistrictBean{" +
                "SubstationId='" + SubstationId + '\'' +
                ", SubstationName='" + SubstationName + '\'' +
                ", StartCityId='" + StartCityId + '\'' +
                ", StartCityName='" + StartCityName + '\'' +
                ", RedirectToCruiseShip='" + RedirectToCruiseShip + '\'' +
                ", RedirectToSelf='" + RedirectToSelf + '\'' +
                ", RedirectToVisa='" + RedirectToVisa + '\'' +
                '}';
    }
}
