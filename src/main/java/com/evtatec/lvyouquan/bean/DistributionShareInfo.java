/*
 * Holds share content as three strings (a background map URL, a QR code URL and a remark) plus a
 * success flag, an error message and an error code. All are reached through plain accessors.
 */
package com.evtatec.lvyouquan.bean;

/**
 * Unlike most classes in this package, it does not implement Serializable. Passing an instance to
 * Java serialization therefore throws NotSerializableException.
 */
public class DistributionShareInfo {

    private String BackgroundMapUrl;
    private String QrCodeUrl;
    private String Remark;
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;

    public String getBackgroundMapUrl() {
        return BackgroundMapUrl;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getQrCodeUrl() {
        return QrCodeUrl;
    }

    public String getRemark() {
        return Remark;
    }

    public void setBackgroundMapUrl(String BackgroundMapUrl) {
        this.BackgroundMapUrl = BackgroundMapUrl;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setQrCodeUrl(String QrCodeUrl) {
        this.QrCodeUrl = QrCodeUrl;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
