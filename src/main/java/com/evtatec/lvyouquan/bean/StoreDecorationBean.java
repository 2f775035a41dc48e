/*
 * Declares an empty serializable class with no fields or behavior.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class StoreDecorationBean implements Serializable{
}
