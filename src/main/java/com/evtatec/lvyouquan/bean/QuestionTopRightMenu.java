/*
 * Holds a menu entry's display text and link URL in two public fields that are set directly.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class QuestionTopRightMenu implements Serializable {

    public String Text;
    public String Url;
}
