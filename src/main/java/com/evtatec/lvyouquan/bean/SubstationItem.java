/*
 * A public Value and Text string pair, both null until assigned.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SubstationItem implements Serializable {

    public String Value;
    public String Text;

}
