/*
 * Checks how Gson fills ProductSearchInfo from a search reply and how
 * ProductConditionListBean.ListChildBean.clone behaves. Both tests parse the same REPLY string
 * with a fresh Gson, so neither sees the other's changes. The first follows the nested filter tree
 * down to a second-level group's option. The second shows that a clone's selected flag and text
 * change apart from the original while both still hold one option list.
 */
package com.evtatec.lvyouquan.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** The search filters that the product search reply carries and the filter screens edit. */
public class ProductConditionListBeanTest {

    /**
     * One condition group holding one child filter. That filter has one ChildList option and one
     * SecondList group with one option of its own. No key sets an option's selected flag.
     */
    private static final String REPLY = "{\"TotalCount\":\"2\",\"ProductConditionList\":[{\"Key\":\"k\",\"Name\":\"筛选\","
            + "\"ListChild\":[{\"Name\":\"出发日期\",\"SearKey\":\"GoDate\",\"Type\":\"GoDate\",\"Text\":\"不限\",\"Value\":\"\","
            + "\"ChildList\":[{\"Text\":\"一周内\",\"Value\":\"2024-01-01,2024-01-07\"}],"
            + "\"SecondList\":[{\"Name\":\"亚洲\",\"SearKey\":\"Destination\",\"ChildList\":[{\"Text\":\"日本\",\"Value\":\"12\"}]}]}]}]}";

    @Test
    public void searchReplyFillsTheFilterTree() {
        ProductSearchInfo info = new Gson().fromJson(REPLY, ProductSearchInfo.class);
        ProductConditionListBean.ListChildBean date = info.getProductConditionList().get(0).getListChild().get(0);

        assertEquals("GoDate", date.getType());
        assertEquals("GoDate", date.getSearKey());
        assertEquals("2024-01-01,2024-01-07", date.getChildList().get(0).getValue());
        assertEquals("12", date.getSecondList().get(0).getChildList().get(0).getValue());
        // REPLY has no selected key, so the option keeps the flag's unset value, which is asserted
        // to be false.
        assertFalse(date.getChildList().get(0).isSelected());
    }

    @Test
    public void cloneKeepsItsOwnChoiceButSharesTheOptions() {
        ProductSearchInfo info = new Gson().fromJson(REPLY, ProductSearchInfo.class);
        ProductConditionListBean.ListChildBean held = info.getProductConditionList().get(0).getListChild().get(0);

        // The clone is only partly deep: text and selected are set on chip without reaching held,
        // but the assertSame below shows that the ChildList is the very same object, so an edit to
        // one's options shows in the other.
        ProductConditionListBean.ListChildBean chip = held.clone();
        chip.setSelected(true);
        chip.setText("一周内");

        assertFalse(held.isSelected());
        assertEquals("不限", held.getText());
        assertTrue(chip.isSelected());
        assertSame(held.getChildList(), chip.getChildList());
    }
}
