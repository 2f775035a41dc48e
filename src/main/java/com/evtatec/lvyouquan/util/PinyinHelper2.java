package com.evtatec.lvyouquan.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to toneless lower-case pinyin, for sorting names by letter.
 */
public class PinyinHelper2 {

    private static PinyinHelper2 instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper2() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinHelper2 getInstance() {
        if (instance == null) {
            instance = new PinyinHelper2();
        }
        return instance;
    }

    /**
     * Each Chinese character becomes its first reading; other characters stay as they are, so
     * "李A" gives "liA". Null gives "".
     */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings == null || readings.length == 0) {
                sb.append(c);
            } else {
                sb.append(readings[0]);
            }
        }
        return sb.toString();
    }
}
