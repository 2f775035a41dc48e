/*
 * Models a chat content response: status strings, copywriting text, several URLs, and two nested
 * groups. DataCard holds card copy and image cards, and DataLabel holds labels. IMCardBean and
 * IMLabelBean implement Comparable on their order fields, so a list of them passed to
 * Collections.sort comes out in ascending order. CopywritingBean has an order field but defines no
 * ordering of its own. Every nested class is Serializable, so the whole tree can be serialized
 * along with the outer object.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天内容
 */
public class GetIMMessageInfo implements Serializable {


    private String AnswerCopywriting;
    /**
     * AnswerToB is returned as stored, so a caller gets the same list instance, or null if nothing
     * was set.
     */
    private List<String> AnswerToB;
    private String AppBarginDetailForBUrl;
    private String AppBarginSelfConfigListUrl;
    /**
     * DataCard and DataLabel are nested holders, and either may be null. Reach into them only
     * after a null check.
     */
    private DataCardBean DataCard;
    private DataLabelBean DataLabel;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String MembershipCardUrl;
    private String MembershipCopywritingOne;
    private String MembershipCopywritingTwo;

    public String getAnswerCopywriting() {
        return AnswerCopywriting;
    }

    public void setAnswerCopywriting(String AnswerCopywriting) {
        this.AnswerCopywriting = AnswerCopywriting;
    }

    public List<String> getAnswerToB() {
        return AnswerToB;
    }

    public void setAnswerToB(List<String> AnswerToB) {
        this.AnswerToB = AnswerToB;
    }

    public String getAppBarginDetailForBUrl() {
        return AppBarginDetailForBUrl;
    }

    public void setAppBarginDetailForBUrl(String AppBarginDetailForBUrl) {
        this.AppBarginDetailForBUrl = AppBarginDetailForBUrl;
    }

    public String getAppBarginSelfConfigListUrl() {
        return AppBarginSelfConfigListUrl;
    }

    public void setAppBarginSelfConfigListUrl(String AppBarginSelfConfigListUrl) {
        this.AppBarginSelfConfigListUrl = AppBarginSelfConfigListUrl;
    }

    public DataCardBean getDataCard() {
        return DataCard;
    }

    public void setDataCard(DataCardBean DataCard) {
        this.DataCard = DataCard;
    }

    public DataLabelBean getDataLabel() {
        return DataLabel;
    }

    public void setDataLabel(DataLabelBean DataLabel) {
        this.DataLabel = DataLabel;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMembershipCardUrl() {
        return MembershipCardUrl;
    }

    public void setMembershipCardUrl(String MembershipCardUrl) {
        this.MembershipCardUrl = MembershipCardUrl;
    }

    public String getMembershipCopywritingOne() {
        return MembershipCopywritingOne;
    }

    public void setMembershipCopywritingOne(String MembershipCopywritingOne) {
        this.MembershipCopywritingOne = MembershipCopywritingOne;
    }

    public String getMembershipCopywritingTwo() {
        return MembershipCopywritingTwo;
    }

    public void setMembershipCopywritingTwo(String MembershipCopywritingTwo) {
        this.MembershipCopywritingTwo = MembershipCopywritingTwo;
    }

    public static class DataCardBean implements Serializable {


        /**
         * Copywriting and IMCard are separate lists. Nothing ties an entry in one to an entry in
         * the other beyond each having its own CardOrder value.
         */
        private List<CopywritingBean> Copywriting;
        private List<IMCardBean> IMCard;

        public List<CopywritingBean> getCopywriting() {
            return Copywriting;
        }

        public void setCopywriting(List<CopywritingBean> Copywriting) {
            this.Copywriting = Copywriting;
        }

        public List<IMCardBean> getIMCard() {
            return IMCard;
        }

        public void setIMCard(List<IMCardBean> IMCard) {
            this.IMCard = IMCard;
        }

        public static class CopywritingBean implements Serializable {
            private String CardCopywriting;
            /**
             * CardOrder is an int, so an unset value reads as 0 rather than null.
             */
            private int CardOrder;

            public String getCardCopywriting() {
                return CardCopywriting;
            }

            public void setCardCopywriting(String CardCopywriting) {
                this.CardCopywriting = CardCopywriting;
            }

            public int getCardOrder() {
                return CardOrder;
            }

            public void setCardOrder(int CardOrder) {
                this.CardOrder = CardOrder;
            }
        }

        /**
         * Cards sort by CardOrder alone; Type, CardPic and CardUrl play no part. Two cards with
         * the same order compare as equal, and a stable sort such as Collections.sort keeps them
         * in their existing relative position.
         */
        public static class IMCardBean implements Serializable,Comparable<IMCardBean> {
            private int CardOrder;
            private String CardPic;
            private String CardUrl;
            /**
             * Type is a plain int code with no constants defined here, and an unset Type reads as
             * 0.
             */
            private int Type;

            public int getCardOrder() {
                return CardOrder;
            }

            public void setCardOrder(int CardOrder) {
                this.CardOrder = CardOrder;
            }

            public String getCardPic() {
                return CardPic;
            }

            public void setCardPic(String CardPic) {
                this.CardPic = CardPic;
            }

            public String getCardUrl() {
                return CardUrl;
            }

            public void setCardUrl(String CardUrl) {
                this.CardUrl = CardUrl;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            @Override
            public int compareTo(IMCardBean imCardBean) {
                // The subtraction gives the sign that Comparable needs. With this card at order 2
                // and the other at 5, the result is -3, so this card sorts first; equal orders
                // give 0.
                return this.CardOrder-imCardBean.CardOrder;
            }
        }
    }

    public static class DataLabelBean implements Serializable {


        /**
         * IMLabel is the only content of DataLabelBean, and it is null until set rather than an
         * empty list.
         */
        private List<IMLabelBean> IMLabel;

        public List<IMLabelBean> getIMLabel() {
            return IMLabel;
        }

        public void setIMLabel(List<IMLabelBean> IMLabel) {
            this.IMLabel = IMLabel;
        }

        /**
         * Labels sort by LabelOrder in the same way cards sort by CardOrder; text, URL and Type
         * play no part.
         */
        public static class IMLabelBean implements Serializable,Comparable<IMLabelBean> {
            private String LabelCopywriting;
            private int LabelOrder;
            private String LabelUrl;
            private int Type;

            public String getLabelCopywriting() {
                return LabelCopywriting;
            }

            public void setLabelCopywriting(String LabelCopywriting) {
                this.LabelCopywriting = LabelCopywriting;
            }

            public int getLabelOrder() {
                return LabelOrder;
            }

            public void setLabelOrder(int LabelOrder) {
                this.LabelOrder = LabelOrder;
            }

            public String getLabelUrl() {
                return LabelUrl;
            }

            public void setLabelUrl(String LabelUrl) {
                this.LabelUrl = LabelUrl;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            @Override
            public int compareTo(IMLabelBean imLabelBean) {
                // For a label at order 4 compared with one at order 1, the result is 3, a positive
                // value, so this label is placed after the other in ascending order.
                return this.LabelOrder-imLabelBean.LabelOrder;
            }
        }
    }
}
