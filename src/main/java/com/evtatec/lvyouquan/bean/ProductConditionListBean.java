/*
 * Holds a tree of filter data in three levels: a named group of ListChildBean filters; each filter
 * with a flat list of ChildListBean options and a list of SecondListBean entries; and each
 * SecondListBean with its own ChildListBean options. Every class in the tree implements
 * Serializable, so the whole group can be put into an intent or a Bundle and read back. Screens
 * change selection flags, chosen text and positions on these objects directly through the setters.
 * ListChildBean.clone gives a copy whose scalar fields can be edited apart from the original while
 * the option lists stay shared.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of search filters in ProductSearchInfo.ProductConditionList. Each ListChildBean is one
 * filter (its Type is the request key, Text/Value the chosen option); ChildList holds its options
 * and SecondList a two-level option tree. Selected, SavaPosition and TypeInt are kept by the
 * filter screens and travel with the bean through intents.
 */
public class ProductConditionListBean implements Serializable {

    /**
     * Key and Name are plain data here; no code in this class reads them.
     */
    private String Key;
    private String Name;
    private List<ListChildBean> ListChild;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<ListChildBean> getListChild() {
        return ListChild;
    }

    public void setListChild(List<ListChildBean> ListChild) {
        this.ListChild = ListChild;
    }

    /**
     * Holds both the data of one filter and the chosen state for it, so a changed bean passed back
     * through an intent carries the user's choice.
     */
    public static class ListChildBean implements Serializable, Cloneable {

        private String Name;
        private String SearKey;
        private String Type;
        private String Text;
        private String Value;
        /**
         * These three fields are plain stored values; no code in this class reads or checks them.
         */
        private int TypeInt;
        private int SavaPosition;
        private boolean isSelected;
        /**
         * Options may be missing, so either list can be null until it is set.
         */
        private List<ChildListBean> ChildList;
        private List<SecondListBean> SecondList;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSearKey() {
            return SearKey;
        }

        public void setSearKey(String SearKey) {
            this.SearKey = SearKey;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public int getTypeInt() {
            return TypeInt;
        }

        public void setTypeInt(int TypeInt) {
            this.TypeInt = TypeInt;
        }

        public int getSavaPosition() {
            return SavaPosition;
        }

        public void setSavaPosition(int SavaPosition) {
            this.SavaPosition = SavaPosition;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public List<ChildListBean> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBean> ChildList) {
            this.ChildList = ChildList;
        }

        public List<SecondListBean> getSecondList() {
            return SecondList;
        }

        public void setSecondList(List<SecondListBean> SecondList) {
            this.SecondList = SecondList;
        }

        /**
         * A shallow copy: its own Text, Value and selection, the option lists shared with this one.
         */
        @Override
        public ListChildBean clone() {
            // Object.clone copies every field as is. For example, clone.setText("x") leaves the
            // original's Text unchanged, but clone.getChildList().get(0).setSelected(true) also
            // changes the original's first option, because both hold the same list.
            try {
                return (ListChildBean) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen, because the class implements Cloneable; the unchecked error keeps
                // the override free of a throws clause.
                throw new AssertionError(e);
            }
        }

        /**
         * Serialized with its parent, so every field added here must itself be serializable, or
         * writing the bean throws NotSerializableException.
         */
        public static class ChildListBean implements Serializable {

            private String Text;
            private String Value;
            private boolean isSelected;

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }

        /**
         * A first-level node of the two-level option tree; its ChildList holds the second-level
         * options under it.
         */
        public static class SecondListBean implements Serializable {

            private String Name;
            private String SearKey;
            private boolean isSelected;
            private List<ChildListBean> ChildList;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSearKey() {
                return SearKey;
            }

            public void setSearKey(String SearKey) {
                this.SearKey = SearKey;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public List<ChildListBean> getChildList() {
                return ChildList;
            }

            public void setChildList(List<ChildListBean> ChildList) {
                this.ChildList = ChildList;
            }
        }
    }
}
