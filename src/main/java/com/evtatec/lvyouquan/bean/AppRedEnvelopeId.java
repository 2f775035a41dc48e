/*
 * Holds three status strings and a public list of entries, each with three id strings; all fields
 * are public and directly assigned, with no accessors or logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class AppRedEnvelopeId implements Serializable {

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public List<AppRedEnvelopeIdList> AppRedEnvelopeIdList;

    public static class AppRedEnvelopeIdList implements Serializable{

        public String AppRedEnvelopeId;
        public String AppRedEnvelopeNoId;
        public String AppSkbUserId;
    }
}
