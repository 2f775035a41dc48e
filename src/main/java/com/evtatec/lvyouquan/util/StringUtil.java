package com.evtatec.lvyouquan.util;

/**
 * Text from the server made ready for a TextView.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * For Html.fromHtml: line breaks become &lt;br&gt; so they survive. Null gives "".
     */
    public static String toHtmlText(String text) {
        return text == null ? "" : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * For plain text: &lt;br&gt; tags become line breaks and &amp;nbsp; a space. Null gives "".
     */
    public static String toDisplayText(String text) {
        return text == null ? "" : text.replaceAll("(?i)<br\\s*/?>", "\n").replace("&nbsp;", " ");
    }
}
