/*
 * Carries the result of a request that lists users to choose from: success and error fields, two
 * string flags, a list of SkbList entries and a list of VIP-level dictionary entries. The fields
 * are public and also have plain getters and setters, so either path reads or writes the same
 * value.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseUser implements Serializable {

    /**
     * A fixed value keeps Java serialization treating stored or passed instances as this class
     * after fields change, as long as the change stays compatible.
     */
    private static final long serialVersionUID = 2494839021366592575L;

    /**
     * Success is a string, not a boolean, so callers must compare its text.
     */
    public String IsSuccess;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsShowSkbBtn;
    public String IsOpenSkb;
    /**
     * The field shares its name with the SkbList type; the declared type decides which is meant.
     */
    public List<SkbList> SkbList;
    public List<CommonDictionaryDTO> SKBViplevelDict;


    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsOpenSkb() {
        return IsOpenSkb;
    }

    public String getIsShowSkbBtn() {
        return IsShowSkbBtn;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<CommonDictionaryDTO> getSKBViplevelDict() {
        return SKBViplevelDict;
    }

    public List<SkbList> getSkbList() {
        return SkbList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setIsOpenSkb(String isOpenSkb) {
        IsOpenSkb = isOpenSkb;
    }

    public void setIsShowSkbBtn(String isShowSkbBtn) {
        IsShowSkbBtn = isShowSkbBtn;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setSKBViplevelDict(List<CommonDictionaryDTO> SKBViplevelDict) {
        this.SKBViplevelDict = SKBViplevelDict;
    }

    /**
     * In this assignment the name SkbList refers to the field, not the type, because a variable
     * name takes precedence in an expression.
     */
    public void setSkbList(List<SkbList> skbList) {
        SkbList = skbList;
    }
}
