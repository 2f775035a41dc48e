/*
 * Status strings plus a list of SubstationItem value/text pairs, null until assigned.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class SubstationAll implements Serializable {

    public String IsSuccess;
    public String ErrorCode;
    public String ErrorMsg;
    public List<SubstationItem> Substation;
}
