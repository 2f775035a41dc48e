/*
 * Holds the list of departure areas returned with a status inherited from BaseBean, and decides
 * success from that status.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.util.List;

public class DepartureModel extends BaseBean {
    private List<DepartureBean> ListSubstationArea;//各个区域列表

    public List<DepartureBean> getListSubstationArea() {
        return ListSubstationArea;
    }

    public void setListSubstationArea(List<DepartureBean> listSubstationArea) {
        ListSubstationArea = listSubstationArea;
    }

    @Override
    public boolean isSuccess() {
        // Only the exact string "1" counts as success. Calling equals on the literal makes a null
        // status return false instead of throwing.
        return "1".equals(getIsSuccess());
    }}
