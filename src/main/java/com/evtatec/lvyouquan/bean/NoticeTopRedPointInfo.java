/*
 * Carries a customer-management home result: a status triple, a list of submenu entries with
 * red-point counts, a latest-dynamic summary and a block of top-line customer, visitor and VIP
 * figures. Each accessor only reads or writes its field, with no validation. Boolean fields use
 * is/set accessors named without the Is prefix, so bean tools see properties named show and
 * sendCardPower rather than IsShow and IsSendCardPower. All types implement Serializable without a
 * declared serialVersionUID.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result. The list and nested objects are null until set, and the three status fields
 * are plain strings.
 */
public class NoticeTopRedPointInfo implements Serializable {

    /**
     * The getter returns the stored list itself, so sorting or editing it in place changes this
     * object.
     */
    private List<NoticeTopRedPointList> CustomerManagementSubmenuList;
    private CustomerManagementHomeCustomerDynamicInfo CustomerManagementHomeCustomerDynamic;
    private CustomerManagementHomeTopDataInfo CustomerManagementHomeTopData;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;

    public List<NoticeTopRedPointList> getCustomerManagementSubmenuList() {
        return CustomerManagementSubmenuList;
    }

    public void setCustomerManagementSubmenuList(List<NoticeTopRedPointList> customerManagementSubmenuList) {
        CustomerManagementSubmenuList = customerManagementSubmenuList;
    }

    public CustomerManagementHomeCustomerDynamicInfo getCustomerManagementHomeCustomerDynamic() {
        return CustomerManagementHomeCustomerDynamic;
    }

    public void setCustomerManagementHomeCustomerDynamic(CustomerManagementHomeCustomerDynamicInfo customerManagementHomeCustomerDynamic) {
        CustomerManagementHomeCustomerDynamic = customerManagementHomeCustomerDynamic;
    }

    public CustomerManagementHomeTopDataInfo getCustomerManagementHomeTopData() {
        return CustomerManagementHomeTopData;
    }

    public void setCustomerManagementHomeTopData(CustomerManagementHomeTopDataInfo customerManagementHomeTopData) {
        CustomerManagementHomeTopData = customerManagementHomeTopData;
    }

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

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * One submenu entry. An entry that was never filled has Sort 0, RedPointNum 0, IsShow false
     * and null strings.
     */
    public static class NoticeTopRedPointList implements Serializable {

        private String MenuLinkUrl;
        /**
         * The field and its accessors use the spelling MenuTitile. Renaming it changes the bean
         * property name seen by reflection-based tools and the derived serialVersionUID.
         */
        private String MenuTitile;
        private String MenuIconUrl;
        /**
         * Sort is only stored and no ordering is applied here, so any list order comes from how
         * the list was built.
         */
        private int Sort;
        private int RedPointNum;
        private boolean IsShow;

        public String getMenuLinkUrl() {
            return MenuLinkUrl;
        }

        public void setMenuLinkUrl(String menuLinkUrl) {
            MenuLinkUrl = menuLinkUrl;
        }

        public String getMenuTitile() {
            return MenuTitile;
        }

        public void setMenuTitile(String menuTitile) {
            MenuTitile = menuTitile;
        }

        public String getMenuIconUrl() {
            return MenuIconUrl;
        }

        public void setMenuIconUrl(String menuIconUrl) {
            MenuIconUrl = menuIconUrl;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int sort) {
            Sort = sort;
        }

        public int getRedPointNum() {
            return RedPointNum;
        }

        public void setRedPointNum(int redPointNum) {
            RedPointNum = redPointNum;
        }

        /**
         * Named isShow rather than isIsShow, so under JavaBeans rules the property is show even
         * though the field is IsShow.
         */
        public boolean isShow() {
            return IsShow;
        }

        public void setShow(boolean show) {
            IsShow = show;
        }
    }

    /**
     * Latest-dynamic summary. NewDynamicCount defaults to 0, and LastDynamicDate and
     * FormatDateStampDynaimcDate are two unrelated strings with no parsing or formatting done
     * here.
     */
    public static class CustomerManagementHomeCustomerDynamicInfo implements Serializable {

        private int  NewDynamicCount;
        private String LastDynamicTitile;
        private String LastDynamicDate;
        private String FormatDateStampDynaimcDate;

        public int getNewDynamicCount() {
            return NewDynamicCount;
        }

        public void setNewDynamicCount(int newDynamicCount) {
            NewDynamicCount = newDynamicCount;
        }

        public String getLastDynamicTitile() {
            return LastDynamicTitile;
        }

        public void setLastDynamicTitile(String lastDynamicTitile) {
            LastDynamicTitile = lastDynamicTitile;
        }

        public String getLastDynamicDate() {
            return LastDynamicDate;
        }

        public void setLastDynamicDate(String lastDynamicDate) {
            LastDynamicDate = lastDynamicDate;
        }

        public String getFormatDateStampDynaimcDate() {
            return FormatDateStampDynaimcDate;
        }

        public void setFormatDateStampDynaimcDate(String formatDateStampDynaimcDate) {
            FormatDateStampDynaimcDate = formatDateStampDynaimcDate;
        }
    }

    /**
     * The top-line counts are ints that default to 0, and none is derived from another here; for
     * example, CustomerNewAddQuantity is not added into CustomerQuantity.
     */
    public static class CustomerManagementHomeTopDataInfo implements Serializable {

        private int CustomerQuantity;
        private int CustomerNewAddQuantity;
        private int VisitorNewAddQuantity;
        private int VisitorQuantity;
        /**
         * An int, so it holds whole numbers only.
         */
        private int VipRebate;
        private String VipLinkUrl;
        private int VipQuantity;
        private boolean IsSendCardPower;

        public int getCustomerQuantity() {
            return CustomerQuantity;
        }

        public void setCustomerQuantity(int customerQuantity) {
            CustomerQuantity = customerQuantity;
        }

        public int getCustomerNewAddQuantity() {
            return CustomerNewAddQuantity;
        }

        public void setCustomerNewAddQuantity(int customerNewAddQuantity) {
            CustomerNewAddQuantity = customerNewAddQuantity;
        }

        public int getVisitorNewAddQuantity() {
            return VisitorNewAddQuantity;
        }

        public void setVisitorNewAddQuantity(int visitorNewAddQuantity) {
            VisitorNewAddQuantity = visitorNewAddQuantity;
        }

        public int getVisitorQuantity() {
            return VisitorQuantity;
        }

        public void setVisitorQuantity(int visitorQuantity) {
            VisitorQuantity = visitorQuantity;
        }

        public int getVipRebate() {
            return VipRebate;
        }

        public void setVipRebate(int vipRebate) {
            VipRebate = vipRebate;
        }

        public String getVipLinkUrl() {
            return VipLinkUrl;
        }

        public void setVipLinkUrl(String vipLinkUrl) {
            VipLinkUrl = vipLinkUrl;
        }

        public int getVipQuantity() {
            return VipQuantity;
        }

        public void setVipQuantity(int vipQuantity) {
            VipQuantity = vipQuantity;
        }

        /**
         * Follows the same naming pattern as isShow: the property is sendCardPower, backed by the
         * IsSendCardPower field and defaulting to false.
         */
        public boolean isSendCardPower() {
            return IsSendCardPower;
        }

        public void setSendCardPower(boolean sendCardPower) {
            IsSendCardPower = sendCardPower;
        }
    }
}
