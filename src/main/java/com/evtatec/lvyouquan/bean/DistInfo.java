/*
 * Holds a response with an integer code, a message, and a nested Data record of display strings: a
 * background link, a title and five description texts. Values reach Data through setters and leave
 * through getters, and no logic links the fields. Unlike most classes in this package, neither
 * DistInfo nor Data implements Serializable. Their field names are also lower case.
 */
package com.evtatec.lvyouquan.bean;

public class DistInfo {
    /**
     * This is a primitive int, so it reads 0 when never set. That value cannot be told apart from
     * a real code of 0.
     */
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Because it is static and final, it needs no DistInfo instance and cannot be subclassed.
     */
    public static final class Data {
        /**
         * 背景链接
         */
        private String background;

        /**
         * The five desc_ fields keep the underscores in their names, and their accessors repeat
         * them, as in getDesc_count_customer.
         */
        private String desc_count_customer;

        private String desc_count_order;

        private String desc_list_customer;

        private String desc_list_order;

        private String desc_my_distribution;

        private String title;

        public String getBackground() {
            return background;
        }

        public String getDesc_count_customer() {
            return desc_count_customer;
        }

        public String getDesc_count_order() {
            return desc_count_order;
        }

        public String getDesc_list_customer() {
            return desc_list_customer;
        }

        public String getDesc_list_order() {
            return desc_list_order;
        }

        public String getDesc_my_distribution() {
            return desc_my_distribution;
        }

        public String getTitle() {
            return title;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDesc_count_customer(String desc_count_customer) {
            this.desc_count_customer = desc_count_customer;
        }

        public void setDesc_count_order(String desc_count_order) {
            this.desc_count_order = desc_count_order;
        }

        public void setDesc_list_customer(String desc_list_customer) {
            this.desc_list_customer = desc_list_customer;
        }

        public void setDesc_list_order(String desc_list_order) {
            this.desc_list_order = desc_list_order;
        }

        public void setDesc_my_distribution(String desc_my_distribution) {
            this.desc_my_distribution = desc_my_distribution;
        }

    }
}
