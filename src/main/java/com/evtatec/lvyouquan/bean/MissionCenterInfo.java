/*
 * Models a task center response with public fields and no accessors: user name, avatar, level,
 * growth values, sign-in state, daily counts, reward totals, links, share data and two task lists.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MissionCenterInfo implements Serializable{

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public String ShowName;
    public String HeadPic;
    public Level Level;
    public String Totalgrowthvalue;
    public String Currentgrowthvalue;
    public String NextLevel;
    /**
     * Primitive fields such as IsSign and the three counts below default to false and 0 when not
     * set, while the string fields stay null.
     */
    public boolean IsSign;
    public String QFBUrlLink;
    public String HitEggWinPacketUrlLink;
    public int TodayVisitCount;
    public int TodayShareCount;
    public int TotalTaskCompleteReward;
    public String OpenAppUrlLink;
    public String ShareUrlLink;
    /**
     * Inside this class the name ShareInfo resolves to the nested MissionCenterInfo.ShareInfo
     * declared below, not to any top-level type of that name in the package.
     */
    public ShareInfo ShareInfo;
    public String GrowthReward;
    public String MarketingSaleInfo;
    public String ConsultantlevelCount;
    public List<UserCenterMarketingTasksList> UserCenterMarketingTasksList;
    public List<BeginnerTaskList> BeginnerTaskList;

    /**
     * Here TaskType, TaskState and the reward are ints, whereas TaskState in
     * UserCenterMarketingTasksList is a string, so the two task lists need different comparisons.
     */
    public static class BeginnerTaskList implements Serializable {

        public int TaskType;
        public int TaskState;
        public int SendRewardValue;
    }

    public static class UserCenterMarketingTasksList implements Serializable {

        public String BottomTime;
        public String Title;
        public String Description;
        public String Category;
        public String ButtonText;
        public String TaskState;
        public String TaskReward;
        public String StartTime;
        public String EndTime;
        public String TaskId;
        public String CompleteTime;
        public String Substations;
        public String CustomLink;
        public String MarketingMaterialId;
        public String OperationState;
        public String IsNew;
        public String TaskRecordId;
        public String Content;
    }

    public static class ShareInfo implements Serializable {

        public String Title;
        public String Desc;
        public String Pic;
        public String Url;
        public String IMProductMsgValue;
        public String ProductId;
        public String SubstationId;
    }

    public static class Level implements Serializable {

        public String Value;
        public String Text;
    }
}
