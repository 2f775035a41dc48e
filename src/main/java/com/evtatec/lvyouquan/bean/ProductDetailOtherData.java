/*
 * Holds a response envelope (error code, error and plain messages, success flag) around an
 * OtherInfo payload of per-product extras such as supplier name and favorite and praise flags. All
 * fields are plain values set through setters. IsSuccess is a String rather than a boolean, so
 * callers must compare its text.
 */
package com.evtatec.lvyouquan.bean;

public class ProductDetailOtherData {

    private String ErrorCode;
    /**
     * ErrorMsg and Message are separate fields; neither is derived from ErrorCode.
     */
    private String ErrorMsg;
    private String IsSuccess;
    private String Message;
    private OtherInfo ProductOtherData;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setMessage(String message) {
        Message = message;
    }
    public OtherInfo getProductOtherData() {
        return ProductOtherData;
    }

    public void setProductOtherData(OtherInfo productOtherData) {
        ProductOtherData = productOtherData;
    }

    /**
     * Same type that ProductDetailBean.otherData holds. IsFavorites, IsPraised and IsShowLiveRoom
     * are ints, not booleans, and this class defines no meanings for their values; each is 0 when
     * unset.
     */
    public static class OtherInfo {
        private String ProductId;
        private String SupplierName;
        private String WxAppletId;
        private int IsFavorites;
        private int IsPraised;
        private int IsShowLiveRoom;
        private String Path;

        public String getProductId() {
            return ProductId;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public String getWxAppletId() {
            return WxAppletId;
        }

        public int getIsFavorites() {
            return IsFavorites;
        }

        public int getIsPraised() {
            return IsPraised;
        }

        public int getIsShowLiveRoom() {
            return IsShowLiveRoom;
        }

        public String getPath() {
            return Path;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public void setSupplierName(String supplierName) {
            SupplierName = supplierName;
        }

        public void setWxAppletId(String wxAppletId) {
            WxAppletId = wxAppletId;
        }

        public void setIsFavorites(int isFavorites) {
            IsFavorites = isFavorites;
        }

        public void setIsPraised(int isPraised) {
            IsPraised = isPraised;
        }

        public void setIsShowLiveRoom(int isShowLiveRoom) {
            IsShowLiveRoom = isShowLiveRoom;
        }

        public void setPath(String path) {
            Path = path;
        }
    }
}
