/*
 * Extends BaseBean with a total count, two lists of text/value options and a list of order rows.
 * Each row carries its own code list and link buttons. The nested classes are static and
 * Serializable, so a whole bean can be serialized as one graph, rows and buttons included.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderStateBean extends BaseBean implements Serializable {
    public String TotalCount;
    public List<TextValueBean>DateTime;
    public List<TextValueBean>OrderState;

    public List<OrderSateInfoListBean> OrderSateInfoList;

    public static class OrderSateInfoListBean implements Serializable{
        public String OrderCode;
        public String DetailUrl;
        public String Code;
        public String ProductName;

        public List<TextValueBean> OrderCodeList;
        /**
         * Qualified as OrderSateInfoListBean.ButtonBean, so the element type resolves to the
         * nested class below.
         */
        public List<OrderSateInfoListBean.ButtonBean> ButtonList;

        public String CauseOfComplaint;
        public String OrderState;
        public String OrderUrl;
        public String OrderMoney;
        public String OrderCreatedDateTime;
        public String OrderMoneyFPTotal;

        public static class ButtonBean implements Serializable {
            public String Color;
            public String LinkUrl;
            public String Text;
        }
    }
}
