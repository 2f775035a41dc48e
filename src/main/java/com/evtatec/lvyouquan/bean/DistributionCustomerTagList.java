/*
 * Holds a list of customer tags along with a success flag, an error message and an error code.
 * Each DistributionCustomerTag pairs an id, a creation date and a customer id with an integer tag
 * type, a name and a boolean that marks system tags. Both classes have toString methods that nest,
 * so printing the outer object prints every tag through its own toString. Fields are set and read
 * through accessors with no logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class DistributionCustomerTagList implements Serializable {

    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    private List<DistributionCustomerTag> DistributionCustomerTagList;

    public List<DistributionCustomerTag> getDistributionCustomerTagList() {
        return DistributionCustomerTagList;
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

    /**
     * Setter parameters share their fields' names, so this. is required. Without it, each
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setDistributionCustomerTagList(List<DistributionCustomerTag> DistributionCustomerTagList) {
        this.DistributionCustomerTagList = DistributionCustomerTagList;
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

    @Override
    public String toString() {
        // List.toString prints each element with DistributionCustomerTag.toString. A null list
        // prints as null, so this method does not throw on an unset list.
        return "DistributionCustomerTagList{" +
                "DistributionCustomerTagList=" + DistributionCustomerTagList +
                ", IsSuccess='" + IsSuccess + '\'' +
                ", ErrorMsg='" + ErrorMsg + '\'' +
                ", ErrorCode='" + ErrorCode + '\'' +
                '}';
    }

    public static class DistributionCustomerTag implements Serializable{

        private String Id;
        private String CreatedDate;
        private String DistributionCustomerId;
        /**
         * TagType and IsSystemTag are primitives, so an unset tag reads 0 and false rather than
         * null.
         */
        private int TagType;
        private String TagName;
        private boolean IsSystemTag;

        public String getCreatedDate() {
            return CreatedDate;
        }

        public String getDistributionCustomerId() {
            return DistributionCustomerId;
        }

        public String getId() {
            return Id;
        }

        public String getTagName() {
            return TagName;
        }

        public int getTagType() {
            return TagType;
        }

        /**
         * The boolean getter adds the is prefix to a field that already starts with Is, which
         * gives isIsSystemTag.
         */
        public boolean isIsSystemTag() {
            return IsSystemTag;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public void setDistributionCustomerId(String DistributionCustomerId) {
            this.DistributionCustomerId = DistributionCustomerId;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIsSystemTag(boolean IsSystemTag) {
            this.IsSystemTag = IsSystemTag;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public void setTagType(int TagType) {
            this.TagType = TagType;
        }

        @Override
        public String toString() {
            // String values are wrapped in quotes while TagType and IsSystemTag are not, so the
            // output shows which values are text.
            return "DistributionCustomerTag{" +
                    "Id='" + Id + '\'' +
                    ", CreatedDate='" + CreatedDate + '\'' +
                    ", DistributionCustomerId='" + DistributionCustomerId + '\'' +
                    ", TagType=" + TagType +
                    ", TagName='" + TagName + '\'' +
                    ", IsSystemTag=" + IsSystemTag +
                    '}';
        }
    }

}
