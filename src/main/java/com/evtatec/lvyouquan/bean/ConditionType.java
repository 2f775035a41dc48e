/*
 * Adds no members; every field and method comes from MultiInfo.
 */
package com.evtatec.lvyouquan.bean;

public class ConditionType extends MultiInfo {

}
