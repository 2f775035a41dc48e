/*
 * Holds the response for the home page's extra data. String error and success fields wrap one
 * OtherData, which carries a head picture, a VIP flag and a viewer count for each live room.
 * HomeData keeps an OtherData in its otherData field, so these values can travel with the main
 * home payload.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class HomeOtherBean {

    public static class OtherData {

        private String HeadPic;
        /**
         * A raw int; this class defines no values for it.
         */
        private int IsVipBusiness;
        private List<LiveRoomBean> LiveRoomData;
        public String getHeadPic() {
            return HeadPic;
        }
        public void setHeadPic(String headPic) {
            HeadPic = headPic;
        }
        public int getIsVipBusiness() {
            return IsVipBusiness;
        }
        public void setIsVipBusiness(int isVipBusiness) {
            IsVipBusiness = isVipBusiness;
        }
        public List<LiveRoomBean> getLiveRoomData() {
            return LiveRoomData;
        }
        public void setLiveRoomData(List<LiveRoomBean> liveRoomData) {
            LiveRoomData = liveRoomData;
        }

    }

    private String ErrorCode;
    private String ErrorMsg;
    private OtherData HomeOtherData;
    /**
     * A String, not a boolean, so callers have to compare its text rather than test it directly.
     */
    private String IsSuccess;
    private String Message;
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
    public OtherData getHomeOtherData() {
        return HomeOtherData;
    }
    public void setHomeOtherData(OtherData homeOtherData) {
        HomeOtherData = homeOtherData;
    }
    public String getIsSuccess() {
        return IsSuccess;
    }
    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }
    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        Message = message;
    }

    /**
     * A viewer count keyed by RoomId, an int like HomeData.LiveRoomData.RoomId, so counts can be
     * matched to configured rooms by that number.
     */
    public static class LiveRoomBean {

        private int NumberOfViewers;
        private int RoomId;

        public int getNumberOfViewers() {
            return NumberOfViewers;
        }
        public void setNumberOfViewers(int numberOfViewers) {
            NumberOfViewers = numberOfViewers;
        }
        public int getRoomId() {
            return RoomId;
        }
        public void setRoomId(int roomId) {
            RoomId = roomId;
        }

    }

}
