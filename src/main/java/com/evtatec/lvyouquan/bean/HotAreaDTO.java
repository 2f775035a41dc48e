/*
 * Wraps a hot destination list response: string error and success fields plus a list of
 * HotAreaLatelyDTO entries, all plain fields with accessors.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class HotAreaDTO implements Serializable {

    /**
     * A fixed serialization id, so Java serialization does not derive one from the class shape;
     * field changes then have to stay compatible by hand.
     */
    private static final long serialVersionUID = 1L;

    private String ErrorCode;

    private String ErrorMsg;

    /**
     * Elements are Serializable too, so they serialize along with this object as long as the List
     * implementation itself is serializable.
     */
    private List<HotAreaLatelyDTO> HotAreaList;

    private String IsSuccess;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public List<HotAreaLatelyDTO> getHotAreaList() {
        return HotAreaList;
    }

    public void setHotAreaList(List<HotAreaLatelyDTO> hotAreaList) {
        HotAreaList = hotAreaList;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

}
