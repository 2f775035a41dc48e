/*
 * Carries the result of a sign-in request: a success flag and error details, the running sign-in
 * count, progress toward the next reward node, whether to show a popup, and the list of reward
 * rules. The class has plain getters and setters. Unlike the sibling beans it is not Serializable,
 * so it cannot be passed as a Serializable Intent extra.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class ProductShelfSignData {

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * IsSuccess is text rather than a boolean.
     */
    private String IsSuccess;
    private int SignInCount;//累计签到人数
    /**
     * DifferenceCount is a string while SignInCount is an int, so comparing them needs parsing
     * first.
     */
    private String DifferenceCount;    //距离下一个节点的天数
    private boolean ShowWindow;
    private String Award;
    /**
     * As an int field it is 0 until setCurrentNode is called.
     */
    private int CurrentNode; //默认0
    private List<QuanDouItem> QuanDouActivityRule;


    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.ErrorMsg = errorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.IsSuccess = isSuccess;
    }

    public int getSignInCount() {
        return SignInCount;
    }

    public void setSignInCount(int signInCount) {
        this.SignInCount = signInCount;
    }

    public String getDifferenceCount() {
        return DifferenceCount;
    }

    public void setDifferenceCount(String differenceCount) {
        this.DifferenceCount = differenceCount;
    }

    public boolean isShowWindow() {
        return ShowWindow;
    }

    public void setShowWindow(boolean showWindow) {
        this.ShowWindow = showWindow;
    }

    public String getAward() {
        return Award;
    }

    public void setAward(String award) {
        this.Award = award;
    }

    public int getCurrentNode() {
        return CurrentNode;
    }

    public void setCurrentNode(int currentNode) {
        this.CurrentNode = currentNode;
    }

    public List<QuanDouItem> getQuanDouActivityRule() {
        return QuanDouActivityRule;
    }

    public void setQuanDouActivityRule(List<QuanDouItem> quanDouActivityRule) {
        this.QuanDouActivityRule = quanDouActivityRule;
    }

    /**
     * One reward rule that pairs the Award text with the day count AwardDays. It is not
     * Serializable either.
     */
    public static class QuanDouItem {
        private String Award; //文案描述
        private int AwardDays; //奖励要走的天数

        public String getAward() {
            return Award;
        }

        public void setAward(String award) {
            this.Award = award;
        }

        public int getAwardDays() {
            return AwardDays;
        }

        public void setAwardDays(int awardDays) {
            this.AwardDays = awardDays;
        }
    }

}
