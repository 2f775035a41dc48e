/*
 * Checks the toneless pinyin that PinyinHelper2 makes from names, then sorts customers by the
 * first letter of that pinyin with CustomerInfoComparator. A name whose pinyin does not start with
 * A to Z is filed under "#".
 */
package com.evtatec.lvyouquan.util;

import static org.junit.Assert.assertEquals;

import com.evtatec.lvyouquan.bean.CustomerInfoNew;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Customer names become pinyin, whose first letter files each customer under the side bar. */
public class PinyinHelper2Test {

    @Test
    public void namesBecomeTonelessPinyin() {
        // Non-Chinese characters pass through unchanged, Latin case is kept, and null gives an
        // empty string rather than an exception.
        PinyinHelper2 helper = PinyinHelper2.getInstance();
        assertEquals("zhangsan", helper.toPinyin("张三"));
        assertEquals("liA", helper.toPinyin("李A"));
        assertEquals("123", helper.toPinyin("123"));
        assertEquals("", helper.toPinyin(null));
    }

    @Test
    public void customersSortByTheirPinyinLetter() {
        List<CustomerInfoNew> customers = new ArrayList<>();
        for (String name : Arrays.asList("王五", "8号", "安然", "张三")) {
            CustomerInfoNew c = new CustomerInfoNew();
            c.setName(name);
            // The letter rule of CustomerListFragment.assignSortLetters.
            String first = PinyinHelper2.getInstance().toPinyin(name).substring(0, 1).toUpperCase();
            // For "8号" the first character is the digit 8, which fails [A-Z], so that customer is
            // filed under "#".
            c.setSortLetters(first.matches("[A-Z]") ? first : "#");
            customers.add(c);
        }
        Collections.sort(customers, new CustomerInfoComparator());
        List<String> names = new ArrayList<>();
        for (CustomerInfoNew c : customers) {
            names.add(c.getName());
        }
        // Letters sort A, W, Z, and the "#" group comes after every letter.
        assertEquals(Arrays.asList("安然", "王五", "张三", "8号"), names);
    }
}
